/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle modifier, kept by its system and not applied. */
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
	}
}
