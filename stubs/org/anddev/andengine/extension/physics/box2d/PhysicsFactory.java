/* Stand-in for the AndEngine GLES1 engine's Box2D extension (no registry serves it): makes fixture definitions and bodies of the real gdx
 * Box2D for shapes, placed at the shape's centre in metres. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Makes gdx Box2D bodies centred on the shape in metres, from its unscaled local position and
 * size, unlike the engine, which uses the shape's scene centre and scaled width and height.
 */
public class PhysicsFactory {
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() / 2 / RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() / 2 / RATIO, pShape.getHeight() / 2 / RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / RATIO, (pShape.getY() + pShape.getHeight() / 2) / RATIO);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pBox2DShape.dispose();
		return body;
	}
}
