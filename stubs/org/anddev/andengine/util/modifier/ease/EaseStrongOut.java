/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an ease function, passed to modifiers and not applied. */
package org.anddev.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}
}
