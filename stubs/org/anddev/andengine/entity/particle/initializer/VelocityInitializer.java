/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle initializer, kept by its system and not applied. */
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {
	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
