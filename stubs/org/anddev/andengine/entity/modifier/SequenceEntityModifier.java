/* Stand-in for the AndEngine GLES1 engine (no registry serves it): runs its modifiers one after another, starting each
 * over as its turn comes and handing it the time the one before left over. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0 && !this.isFinished()) {
			left -= this.mEntityModifiers[this.mCurrent].onUpdate(left, pEntity);
			if (this.mEntityModifiers[this.mCurrent].isFinished()) {
				this.mCurrent++;
				if (!this.isFinished()) {
					this.mEntityModifiers[this.mCurrent].reset();
				}
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent == this.mEntityModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrent = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}
}
