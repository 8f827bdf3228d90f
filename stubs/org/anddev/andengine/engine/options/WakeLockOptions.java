/* Stand-in for the AndEngine GLES1 engine (no registry serves it): wake lock options, only stored. */
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
