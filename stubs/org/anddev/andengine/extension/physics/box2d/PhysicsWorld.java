/* Stand-in for the AndEngine GLES1 engine's Box2D extension (no registry serves it): an update handler over the real gdx World, 32 px a
 * metre, that steps the world by the seconds elapsed and moves each connected shape to its body. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
	protected static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	protected static final int POSITION_ITERATIONS_DEFAULT = 8;

	protected final World mWorld;
	protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS_DEFAULT, POSITION_ITERATIONS_DEFAULT);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() { return this.mPhysicsConnectorManager; }
	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectorManager.add(pPhysicsConnector); }
	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectorManager.remove(pPhysicsConnector); }
	public Body createBody(final BodyDef pDef) { return this.mWorld.createBody(pDef); }
	public void destroyBody(final Body pBody) { this.mWorld.destroyBody(pBody); }

	public Array<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		return bodies;
	}
}
