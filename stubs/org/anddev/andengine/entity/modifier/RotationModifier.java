/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier, kept by its entity; nothing animates. */
package org.anddev.andengine.entity.modifier;

public class RotationModifier implements IEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
	}
}
