/* Stand-in for the AndEngine GLES1 engine (no registry serves it): something the engine updates every tick. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
