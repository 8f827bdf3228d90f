package doodle.jewels;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Steps the world by the seconds elapsed, but never by more than one step of 1/stepsPerSecond,
 * so a slow tick can't throw the fragments.
 */
public class MaxStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(Math.min(pSecondsElapsed, this.mStepLength));
	}
}
