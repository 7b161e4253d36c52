/*
 * Adapts ItemTouchHelper to a list whose rows are reordered by long-press drag in vertical
 * directions only. Moves are first checked for matching view types and then handed as adapter
 * positions to the ItemTouchCallback, whose result tells ItemTouchHelper whether the move
 * happened. While a row is being dragged, onSelectedChanged gives it the alternate background,
 * white text and a hidden item_voice_setting icon. clearView restores the normal look when the
 * gesture ends.
 */
package com.brareto.speech.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.speech.R;

public class ItemDragSwipeCallback extends ItemTouchHelper.Callback {

	private final float baseAlpha = 1.0f;
	private boolean dragEnabled = true;
	/**
	 * Receives move and swipe events as adapter positions; it must be non-null because onMove and
	 * onSwiped call it without a check.
	 */
	private ItemTouchCallback callback;

	public ItemDragSwipeCallback(ItemTouchCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Swiping is never enabled; when dragEnabled is false no movement flags remain.
		int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// Dragging starts from a long press on any row, so no drag handle has to call startDrag.
		return true;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// Any non-idle state applies the highlighted styling, and clearView undoes it afterwards.
		// Each item view must contain ll_check_edit, iat_text and item_voice_setting, because the
		// lookups are used without null checks.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			LinearLayout ll_check_edit = viewHolder.itemView.findViewById(R.id.ll_check_edit);
			LinearLayout ll_start_setting = viewHolder.itemView.findViewById(R.id.ll_start_setting);

			CheckBox cb_edit = viewHolder.itemView.findViewById(R.id.cb_edit);
			EditText edit_text = viewHolder.itemView.findViewById(R.id.iat_text);

			ImageView item_start = viewHolder.itemView.findViewById(R.id.item_voice_setting);
			ll_check_edit.setBackgroundResource(R.drawable.ts_round_stork_grey_solid_pink_5);
			edit_text.setTextColor(Color.WHITE);
			item_start.setVisibility(View.GONE);
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// 不同的 item 类型无法移动
		if (source.getItemViewType() != target.getItemViewType()) {
			return false;
		}
		// Both adapter positions are passed through, e.g. dragging row 2 over row 3 calls
		// onItemMoved(2, 3), and the callback's boolean tells ItemTouchHelper whether to treat the
		// move as done.
		return callback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Runs when the gesture ends and reverses each change made in onSelectedChanged (original
		// background, black text, icon shown again), so recycled views don't keep the drag look.
		LinearLayout ll_check_edit = viewHolder.itemView.findViewById(R.id.ll_check_edit);
		LinearLayout ll_start_setting = viewHolder.itemView.findViewById(R.id.ll_start_setting);
		CheckBox cb_edit = viewHolder.itemView.findViewById(R.id.cb_edit);
		EditText edit_text = viewHolder.itemView.findViewById(R.id.iat_text);

		ImageView item_start = viewHolder.itemView.findViewById(R.id.item_voice_setting);

		ll_check_edit.setBackgroundResource(R.drawable.ts_round_stork_grey_solid_white_5);
		edit_text.setTextColor(Color.BLACK);

		item_start.setVisibility(View.VISIBLE);

		super.clearView(recyclerView, viewHolder);
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		// A swipe fades the row as it moves: alpha = 1 - |dX| / width, e.g. width 400 and dX -100
		// give 0.75, reaching 0 at a full-width swipe; other states use the default drawing.
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			float alpha = baseAlpha - Math.abs(dX) / viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		} else {
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// Forwards the swiped row's adapter position; the direction is ignored.
		callback.onItemSwiped(viewHolder.getAdapterPosition());
	}
}
