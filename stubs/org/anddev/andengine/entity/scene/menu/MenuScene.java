/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a menu scene; the game only declares one. */
package org.anddev.andengine.entity.scene.menu;

public class MenuScene {
}
