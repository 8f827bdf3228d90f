/*
 * Checks the game's visual helpers on their own: the shaking camera, the step-capped physics
 * world, the two pools and the timed particle burst. Each is driven by calling its update methods
 * with chosen elapsed seconds instead of running the game loop.
 */
package doodle.jewels;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import doodle.jewels.GameServer.MyParticleSystem;
import doodle.jewels.GameServer.ParticleSystemCrashPool;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Box2D's natives load once a JVM, so this runs in the same Robolectric sandbox as the game. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	@Test
	public void shakeStaysWithinItsIntensityAndComesBack() {
		ShakeCamera camera = new ShakeCamera(0, 0, 480, 800);
		// A 480-by-800 camera at 0,0 is centred on 240,400. Five ticks of 0.05 s make 0.25 s,
		// still under the 0.3 s shake, so each offset stays within 5 pixels.
		camera.shake(0.3f, 5);
		for (int i = 0; i < 5; i++) {
			camera.onUpdate(0.05f);
			assertEquals(240, camera.getCenterX(), 5);
			assertEquals(400, camera.getCenterY(), 5);
		}
		// This tick takes the total to 0.45 s, past the duration, so the centre comes back
		// exactly.
		camera.onUpdate(0.2f);
		assertEquals(240, camera.getCenterX(), 0);
		assertEquals(400, camera.getCenterY(), 0);
	}

	@Test
	public void aLongTickIsCutToOneMaxStep() {
		MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(16, new Vector2(0, 16), true);
		Rectangle box = new Rectangle(0, 0, 32, 32);
		Body body = PhysicsFactory.createCircleBody(world, box, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0.8f, 0.1f, false));
		// At 16 steps a second the one-second tick is cut to 1/16 s, so gravity of 16 gives a
		// speed of 16 × 1/16 = 1 instead of 16.
		world.onUpdate(1);
		assertEquals(1, body.getLinearVelocity().y, 0.001);
	}

	@Test
	public void poolsHandBackWhatTheyTookInHiddenAndStopped() {
		GameActivity game = new GameActivity();
		game.mScene = new Scene(1);
		TextureRegion region = new TextureRegion(null, 0, 0, 32, 32);
		ObjectPool shells = new ObjectPool(region, game);
		Shell shell = shells.obtainPoolItem(10, 20);
		shells.recyclePoolItem(shell);
		assertFalse(shell.isVisible());
		assertSame(shell, shells.obtainPoolItem(30, 40));
		assertTrue(shell.isVisible());
		assertEquals(30, shell.getX(), 0);
		ParticleSystemCrashPool crashes = new ParticleSystemCrashPool(region, game);
		ParticleSystem crash = crashes.obtainPoolItem(10, 20);
		assertTrue(crash.isParticlesSpawnEnabled());
		crashes.recyclePoolItem(crash);
		assertFalse(crash.isParticlesSpawnEnabled());
		assertSame(crash, crashes.obtainPoolItem(30, 40));
		// One shell and one crash system: reused items are not attached a second time.
		assertEquals(2, game.mScene.getChildCount());
	}

	@Test
	public void aStartedBurstStopsByItself() {
		Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, null, new ShakeCamera(0, 0, 480, 800)));
		MyParticleSystem particles = new MyParticleSystem(engine, RuntimeEnvironment.getApplication());
		ParticleSystem bomb = particles.ExplosionBuild();
		assertFalse(bomb.isParticlesSpawnEnabled());
		particles.start(bomb);
		// 0.1 s in, the burst is still inside its 0.3 s. After another 0.3 s, 0.4 s in total, the
		// timer has stopped spawning.
		engine.onUpdate(0.1f);
		assertTrue(bomb.isParticlesSpawnEnabled());
		engine.onUpdate(0.3f);
		assertFalse(bomb.isParticlesSpawnEnabled());
	}
}
