/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the sound manager; there is no sound output. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
