package doodle.jewels;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Fragments of one image: a new one is attached to the game's scene, a recycled one is hidden
 * until it is handed out again.
 */
public class ObjectPool extends GenericPool<Shell> {
	private final TextureRegion mTextureRegion;
	private final GameActivity mActivity;

	public ObjectPool(TextureRegion pTextureRegion, GameActivity pActivity) {
		this.mTextureRegion = pTextureRegion;
		this.mActivity = pActivity;
	}

	@Override
	protected Shell onAllocatePoolItem() {
		Shell shell = new Shell(0, 0, mTextureRegion);
		shell.setZIndex(60);
		mActivity.mScene.attachChild(shell);
		return shell;
	}

	@Override
	protected void onHandleRecycleItem(Shell pShell) {
		pShell.setVisible(false);
	}

	public Shell obtainPoolItem(float pX, float pY) {
		Shell shell = obtainPoolItem();
		shell.setPosition(pX, pY);
		shell.setVisible(true);
		return shell;
	}
}
