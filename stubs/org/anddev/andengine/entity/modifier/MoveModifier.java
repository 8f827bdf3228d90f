/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier, kept by its entity; nothing animates. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier implements IEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
	}
}
