/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a loaded sound; play() makes no sound here. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;

	public void play() {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
