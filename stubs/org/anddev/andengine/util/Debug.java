/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the engine's log. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "", pThrowable);
	}
}
