/* Stand-in for the AndEngine GLES1 engine (no registry serves it): touch options; touches always reach the scene on the tick's thread. */
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
