/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a pool that hands back recycled items before it allocates. */
package org.anddev.andengine.util.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {
	private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(final T pItem) {
	}

	public T obtainPoolItem() {
		return this.mAvailableItems.isEmpty() ? this.onAllocatePoolItem() : this.mAvailableItems.pop();
	}

	public void recyclePoolItem(final T pItem) {
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.push(pItem);
	}
}
