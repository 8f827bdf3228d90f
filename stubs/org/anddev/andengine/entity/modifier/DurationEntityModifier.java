/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a modifier that takes its entity from one value to
 * another over its duration, in a straight line in time (the ease functions are not applied, as nothing is drawn),
 * and stands exactly on the second value when it finishes. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	/** Sets the entity's value at the given part of the way, from 0 to 1. */
	protected abstract void onSetValue(Entity pEntity, float pPercentage);

	/** The value at the given part of the way; exactly pTo at 1. */
	protected static float value(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom * (1 - pPercentage) + pTo * pPercentage;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		final float left = this.mDuration - this.mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, left);
		this.mSecondsElapsed = used == left ? this.mDuration : this.mSecondsElapsed + used;
		this.onSetValue(pEntity, this.mDuration > 0 ? Math.min(1, this.mSecondsElapsed / this.mDuration) : 1);
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
	}
}
