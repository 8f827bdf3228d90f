/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a particle system, an entity that spawns while enabled;
 * initializers and modifiers are kept, and no particle is drawn. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Keeps its initializers, modifiers, spawn flag and blend functions but never makes a particle,
 * where AndEngine's system spawns them at the given rate, up to the maximum.
 */
public class ParticleSystem extends Entity {
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private boolean mParticlesSpawnEnabled = true;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public ParticleSystem(final float pX, final float pY, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		super(pX, pY);
	}

	public boolean isParticlesSpawnEnabled() { return this.mParticlesSpawnEnabled; }
	public void setParticlesSpawnEnabled(final boolean pEnabled) { this.mParticlesSpawnEnabled = pEnabled; }
	public void addParticleInitializer(final IParticleInitializer pInitializer) { this.mParticleInitializers.add(pInitializer); }
	public void addParticleModifier(final IParticleModifier pModifier) { this.mParticleModifiers.add(pModifier); }

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}
}
