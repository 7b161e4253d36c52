/*
 * Lists crop models with a cover image and a name, and tracks one selected model by id. Either a
 * tap or setSelectedId changes that id, and the whole list is then redrawn.
 */
package com.brareto.mattingallthing.b;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.model.CropPictureItemBean;

public class CropPictureModelAdapter extends BaseQuickAdapter<CropPictureItemBean, BaseViewHolder> {

  private String selectedId;

  @SuppressLint("NotifyDataSetChanged")
  public CropPictureModelAdapter() {
    super(R.layout.matting_all_thing_item_crop_picture_model);
    setOnItemClickListener(this::onItemClick);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    CropPictureItemBean bean = getItem(position);
    // Selection is keyed by id rather than position, so it follows the item if the list is
    // replaced or reordered.
    selectedId = bean.getId();
    notifyDataSetChanged();
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, CropPictureItemBean item) {
    ImageView iv = helper.getView(R.id.iv_crop_picture_item);

    Glide.with(getContext())
        .load(item.getImage_cover())
        .into(iv);

    helper.setText(R.id.tv_model_name, item.getName());
    // setSelected lets the image view's state-based drawables show the highlight. With a null
    // selectedId, only an item whose id is also null is selected.
    iv.setSelected(TextUtils.equals(selectedId, item.getId()));
  }

  public String getSelectedId() {
    return selectedId;
  }

  //屏蔽警告
  @SuppressLint("NotifyDataSetChanged")
  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
    notifyDataSetChanged();
  }
}
