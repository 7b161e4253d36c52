/*
 * Receiver for ItemDragSwipeCallback, getting the adapter positions of moved and swiped rows.
 */
package com.brareto.speech.weight;

public interface ItemTouchCallback {
	boolean onItemMoved(int from, int to);
	void onItemSwiped(int pos);
}
