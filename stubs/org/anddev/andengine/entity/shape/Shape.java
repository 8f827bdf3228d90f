/* Stand-in for the AndEngine GLES1 engine (no registry serves it): an entity with a width and a height. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

public class Shape extends Entity {
	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }
}
