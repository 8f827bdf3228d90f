/* Stand-in for the AndEngine GLES1 engine (no registry serves it): runs its modifier the given number of times, as a
 * sequence of that one modifier; the listeners are not called (the game passes none). */
package org.anddev.andengine.entity.modifier;

import java.util.Collections;

public class LoopEntityModifier extends SequenceEntityModifier {
	public LoopEntityModifier(final Object pEntityModifierListener, final int pLoopCount, final Object pLoopModifierListener, final IEntityModifier pEntityModifier) {
		super(Collections.nCopies(pLoopCount, pEntityModifier).toArray(new IEntityModifier[pLoopCount]));
	}
}
