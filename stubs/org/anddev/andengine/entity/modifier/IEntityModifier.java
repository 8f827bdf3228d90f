/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier, run by its entity on each update
 * until it has finished. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public interface IEntityModifier {
	/** Runs for at most the given seconds and returns how many it used: fewer once it finishes. */
	float onUpdate(float pSecondsElapsed, Entity pEntity);
	boolean isFinished();
	/** Starts it over. */
	void reset();
}
