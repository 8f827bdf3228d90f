/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier, kept by its entity; nothing animates. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier implements IEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
	}
}
