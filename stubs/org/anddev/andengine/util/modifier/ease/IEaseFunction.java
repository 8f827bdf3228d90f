/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an ease function, passed to modifiers and not applied. */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
}
