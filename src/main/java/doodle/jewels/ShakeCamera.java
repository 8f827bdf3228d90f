package doodle.jewels;

import java.util.Random;

import org.anddev.andengine.engine.camera.Camera;

/**
 * A camera that shakes: for the given seconds each update moves its centre by a random offset of
 * up to the given pixels, and then puts it back.
 */
public class ShakeCamera extends Camera {
	private final Random mRandom = new Random();
	private boolean mShaking = false;
	private float mDuration;
	private float mIntensity;
	private float mElapsed;
	private float mCenterX;
	private float mCenterY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void shake(float pDuration, float pIntensity) {
		if (!mShaking) {
			mCenterX = getCenterX();
			mCenterY = getCenterY();
			mShaking = true;
		}
		mDuration = pDuration;
		mIntensity = pIntensity;
		mElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mElapsed += pSecondsElapsed;
			if (mElapsed < mDuration) {
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity, mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				setCenter(mCenterX, mCenterY);
				mShaking = false;
			}
		}
	}
}
