/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier, kept by its entity; nothing animates. */
package org.anddev.andengine.entity.modifier;

public class LoopEntityModifier implements IEntityModifier {
	public LoopEntityModifier(final Object pEntityModifierListener, final int pLoopCount, final Object pLoopModifierListener, final IEntityModifier pEntityModifier) {
	}
}
