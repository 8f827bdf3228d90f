/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an ease function, passed to modifiers and not applied. */
package org.anddev.andengine.util.modifier.ease;

public class EaseStrongIn implements IEaseFunction {
	private static final EaseStrongIn INSTANCE = new EaseStrongIn();

	public static EaseStrongIn getInstance() {
		return INSTANCE;
	}
}
