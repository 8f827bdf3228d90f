/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle modifier, kept by its system and not applied. */
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}
