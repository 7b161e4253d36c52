/*
 * Shows colour swatches from colour strings, marks one as selected with a border and reports the
 * parsed colour of a tapped swatch to an optional listener.
 */
package com.brareto.mattingallthing.b;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.shapeofview.shapes.CircleView;
import com.brareto.mattingallthing.R;

public class ColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  private ColorSelectListener listener;
  /**
   * Starts at 0, so the first swatch shows as selected before any tap.
   */
  private int selectedPosition = 0;

  public ColorAdapter() {
    super(R.layout.matting_all_thing_item_color);
    setOnItemClickListener(this::onItemClick);
  }

  public interface ColorSelectListener {
    void onColorSelected(int color);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    String color = getItem(position);
    selectedPosition = position;
    // The whole list is redrawn so the old selection loses its border and the new one gains it.
    notifyDataSetChanged();
    if (listener != null) {
      listener.onColorSelected(Color.parseColor(color));
    }
  }

  /**
   * description: 设置选中和非选中效果
   *
   */
  @Override
  protected void convert(@NonNull BaseViewHolder helper, String color) {
    helper.setBackgroundColor(R.id.colorView, Color.parseColor(color));
    CircleView circleView = helper.getView(R.id.circleView);
    // Matches the holder's adapter position against the position stored on the last click.
    if (selectedPosition == helper.getAdapterPosition()) {
      circleView.setBorderWidthPx(4);
    } else {
      circleView.setBorderWidthPx(0);
    }
  }

  public void setOnColorSelectListener(ColorSelectListener listener) {
    this.listener = listener;
  }
}
