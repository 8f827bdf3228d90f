/* Stand-in for the AndEngine GLES1 engine (no registry serves it): turns its entity from one rotation to another over its
 * duration. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class RotationModifier extends DurationEntityModifier {
	private final float mFromRotation, mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setRotation(value(this.mFromRotation, this.mToRotation, pPercentage));
	}
}
