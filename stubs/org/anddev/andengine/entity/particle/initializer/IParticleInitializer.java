/* Stand-in for the AndEngine GLES1 engine (no registry serves it): sets up each new particle; kept, not applied. */
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
