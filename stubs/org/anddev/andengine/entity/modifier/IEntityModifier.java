/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity modifier; entities keep them, nothing animates. */
package org.anddev.andengine.entity.modifier;

public interface IEntityModifier {
}
