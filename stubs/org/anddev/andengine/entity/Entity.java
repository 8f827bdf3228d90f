/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the scene-tree node: position, visibility, z-index, colour,
 * scale, rotation, user data, children, update handlers and the modifiers it runs on each update. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Holds a scene-tree node's state and ticks its modifiers, handlers and children; colour, scale,
 * rotation and culling are only stored, as nothing is drawn here.
 */
public class Entity implements IUpdateHandler {
	protected float mX;
	protected float mY;
	private boolean mVisible = true;
	private int mZIndex;
	private float mRed = 1, mGreen = 1, mBlue = 1;
	private float mScale = 1;
	private float mRotation;
	private Object mUserData;
	private boolean mCullingEnabled;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setScale(final float pScale) { this.mScale = pScale; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }

	public int getChildCount() { return this.mChildren.size(); }
	public Entity getChild(final int pIndex) { return this.mChildren.get(pIndex); }

	public void attachChild(final Entity pEntity) {
		pEntity.detachSelf();
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** Stable, so children of one z-index keep their order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	/** Runs the modifiers, dropping those that finish, then the update handlers, then the children; any handler may
	 * unregister or detach during the tick. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final Iterator<IEntityModifier> it = this.mEntityModifiers.iterator(); it.hasNext();) {
			final IEntityModifier modifier = it.next();
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				it.remove();
			}
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Empty in this stub, so nothing is restored; AndEngine's reset puts the entity back to its
	 * starting state and resets its modifiers and children.
	 */
	@Override
	public void reset() {
	}
}
