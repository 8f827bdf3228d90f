/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle modifier, kept by its system and not applied. */
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}
