/* Stand-in for the AndEngine GLES1 engine (no registry serves it): changes particles over their life; kept, not applied. */
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
