/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an ease function, passed to modifiers and not applied. */
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}
}
