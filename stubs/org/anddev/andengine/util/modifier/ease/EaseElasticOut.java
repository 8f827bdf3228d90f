/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an ease function, passed to modifiers and not applied. */
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}
}
