/*
 * Builds AndEngine particle systems from one 32-by-32 image and switches their spawning on and
 * off. All four builders go through build(), which sets rate, spread and lifetime and leaves
 * spawning off; the two fire variants also add a pull toward smaller y. start() turns spawning on
 * and registers a one-shot engine timer that turns it off after BURST seconds.
 * connectSpriteToParticle turns spawning on without a timer, so that system runs until stop().
 */
package doodle.jewels.GameServer;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The fire of the hint and the bursts of the bombs. Each system is built stopped; start() lets
 * one spawn for a short burst, after which it stops by itself.
 */
public class MyParticleSystem {
	/* 爆發時間 */
	private static final float BURST = 0.3f;

	private final Engine mEngine;
	private final TextureRegion mParticleTextureRegion;

	public MyParticleSystem(Engine engine, Context context) {
		this.mEngine = engine;
		Texture texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The factory's base path is shared, so asset loads made after this one also resolve under
		// gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParticleTextureRegion = TextureRegionFactory.createFromAsset(texture, context, "particle.png", 0, 0);
		engine.getTextureManager().loadTexture(texture);
	}

	private ParticleSystem build(float rate, float vx, float vy, float life) {
		// Spawns between rate and twice rate particles a second, with at most 200 alive at once.
		ParticleSystem ps = new ParticleSystem(0, 0, rate, rate * 2, 200, mParticleTextureRegion);
		// Additive blending: overlapping particles brighten each other instead of covering.
		ps.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		ps.addParticleInitializer(new VelocityInitializer(-vx, vx, -vy, vy));
		ps.addParticleInitializer(new AlphaInitializer(0.8f));
		// Each particle shrinks from full size to a fifth, fades from 0.8 to 0 over its life and
		// expires at that same age; ExplosionBuild, for example, uses 0.5 s.
		ps.addParticleModifier(new ScaleModifier(1.0f, 0.2f, 0, life));
		ps.addParticleModifier(new AlphaModifier(0.8f, 0, 0, life));
		ps.addParticleModifier(new ExpireModifier(life, life));
		ps.setParticlesSpawnEnabled(false);
		return ps;
	}

	public ParticleSystem sfireBuild() {
		ParticleSystem ps = build(20, 5, 20, 0.6f);
		ps.addParticleInitializer(new AccelerationInitializer(0, -30));
		return ps;
	}

	public ParticleSystem sFastfireBuild() {
		ParticleSystem ps = build(60, 10, 40, 0.4f);
		ps.addParticleInitializer(new AccelerationInitializer(0, -60));
		return ps;
	}

	public ParticleSystem ExplosionBuild() {
		return build(200, 150, 150, 0.5f);
	}

	public ParticleSystem ExplosionBuild2() {
		return build(300, 250, 250, 0.6f);
	}

	public void start(final ParticleSystem ps) {
		ps.setParticlesSpawnEnabled(true);
		// The callback unregisters its own handler, so the timer fires once and is not kept.
		mEngine.registerUpdateHandler(new TimerHandler(BURST, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				ps.setParticlesSpawnEnabled(false);
				mEngine.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	public void stop(ParticleSystem ps) {
		ps.setParticlesSpawnEnabled(false);
	}

	public void setPosition(ParticleSystem ps, float x, float y) {
		ps.setPosition(x, y);
	}

	public void connectSpriteToParticle(mySprite sprite, ParticleSystem ps) {
		// Centres the system on the sprite's box.
		setPosition(ps, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
		ps.setParticlesSpawnEnabled(true);
	}
}
