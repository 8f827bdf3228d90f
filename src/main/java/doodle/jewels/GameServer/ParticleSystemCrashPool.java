/*
 * Subclasses AndEngine's GenericPool so that crash particle systems are made once and then reused.
 * The pool decides when to allocate or recycle; these hooks only prepare each system for its next
 * use.
 */
package doodle.jewels.GameServer;

import doodle.jewels.GameActivity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Crash particle systems: a new one is attached to the game's scene, a recycled one is stopped
 * and hidden until the next crash.
 */
public class ParticleSystemCrashPool extends GenericPool<ParticleSystem> {
	private final TextureRegion mTextureRegion;
	private final GameActivity mActivity;

	public ParticleSystemCrashPool(TextureRegion pTextureRegion, GameActivity pActivity) {
		this.mTextureRegion = pTextureRegion;
		this.mActivity = pActivity;
	}

	@Override
	protected ParticleSystem onAllocatePoolItem() {
		// Spawns 30 to 40 particles a second with at most 60 alive; this class adds no
		// initializers or modifiers. The system is attached only on allocation, so a reused one is
		// never attached twice.
		ParticleSystem ps = new ParticleSystem(0, 0, 30, 40, 60, mTextureRegion);
		ps.setZIndex(60);
		mActivity.mScene.attachChild(ps);
		return ps;
	}

	@Override
	protected void onHandleRecycleItem(ParticleSystem pParticleSystem) {
		pParticleSystem.setParticlesSpawnEnabled(false);
		pParticleSystem.setVisible(false);
	}

	/**
	 * Callers use this overload because a recycled system comes back hidden and stopped; only this
	 * method shows it again and restarts spawning at the new spot.
	 */
	public ParticleSystem obtainPoolItem(float pX, float pY) {
		ParticleSystem ps = obtainPoolItem();
		ps.setPosition(pX, pY);
		ps.setVisible(true);
		ps.setParticlesSpawnEnabled(true);
		return ps;
	}
}
