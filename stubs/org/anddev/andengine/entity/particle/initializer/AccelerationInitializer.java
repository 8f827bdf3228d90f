/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle initializer, kept by its system and not applied. */
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
	public AccelerationInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
