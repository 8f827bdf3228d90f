/* Stand-in for the AndEngine GLES1 engine's Box2D extension (no registry serves it): the connectors of a physics world. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector connector : this) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}
}
