/*
 * Shows background choices for a cutout and swaps the whole list in place as the user navigates
 * between three lists. The base list holds reset, pick local image and open colours, plus any tag
 * items added later. The colour list is built from the preset palette, and a per-tag list is
 * fetched over the network. Clicks pass from onItemClick to dispatchItemClick, which either calls
 * the BackgroundListener or replaces the list through setList. Lists other than the base one start
 * with a back item that returns to baseItems.
 */
package com.brareto.mattingallthing.b;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.e.ColorPalette;
import com.brareto.mattingallthing.model.BackgroundItem;
import com.brareto.mattingallthing.model.CropPictureBgBean;
import com.brareto.mattingallthing.model.CropPictureBgTagBean;
import com.brareto.mattingallthing.net.BookInterface;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainDataSubscriber;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends BaseQuickAdapter<BackgroundItem, BaseViewHolder> {

  private BackgroundListener listener;
  /**
   * Compared against each item's id in convert, where the matching row gets a 4px border.
   */
  private String selectedId;

  public interface BackgroundListener {
    void onColorPicked(int color);
    void onCustomImage(String bgImg, String fgImg);
    void onPickImage();
    void onReset();
  }
  /**
   * Kept as fields so the back and colour-entrance items switch to the same instances every time,
   * and so addTagItems can grow baseItems in place.
   */
  private final List<BackgroundItem> baseItems;
  private final List<BackgroundItem> colorItems;
  private final Lifecycle lifecycle;

  public BackgroundAdapter(Lifecycle lifecycle) {
    super(R.layout.matting_all_thing_item_background);
    this.lifecycle = lifecycle;
    setOnItemClickListener(this::onItemClick);
    this.baseItems = new ArrayList<>();
    baseItems.add(BackgroundItem.createByType(BackgroundItem.TYPE_NONE));
    baseItems.add(BackgroundItem.createByType(BackgroundItem.TYPE_LOCAL_IMAGE_ENTRANCE));
    baseItems.add(BackgroundItem.createByType(BackgroundItem.TYPE_COLOR_ENTRANCE));

    colorItems = new ArrayList<>();
    colorItems.add(BackgroundItem.createByType(BackgroundItem.TYPE_BACK));
    List<String> presetColors = ColorPalette.getPresetColors();
    for (int i=0; i<presetColors.size(); i++) {
      // Colour ids are the palette index plus 100 as strings, so the third preset colour gets id
      // "102".
      colorItems.add(BackgroundItem.createByColor("" + (i+100), presetColors.get(i)));
    }
  }

  private void dispatchItemClick(BackgroundItem item) {
    // Without a listener, clicks do nothing at all, including the list switches for the back and
    // colour-entrance items.
    if (listener == null) {
      return;
    }
    switch (item.type) {
      case BackgroundItem.TYPE_NORMAL://normal
        // An empty tagId marks a concrete background, which is applied directly. A tag item
        // instead requests that tag's backgrounds, passing the adapter's lifecycle, and the result
        // replaces the list when onResult runs.
        if (TextUtils.isEmpty(item.tagId)) {
          listener.onCustomImage(item.bgImg, item.fgImg);
        } else {
          Http.create(BookInterface.class, lifecycle)
              .getBackgroundList(item.tagId)
              .subscribe(new MainDataSubscriber<List<CropPictureBgBean>>() {
                @Override
                protected void onResult(List<CropPictureBgBean> backgrounds) {
                  showRemoteBackgrounds(backgrounds);
                }
              });
        }
        break;
      case BackgroundItem.TYPE_LOCAL_IMAGE_ENTRANCE://pick image
        listener.onPickImage();
        break;
      case BackgroundItem.TYPE_COLOR_ENTRANCE://color list
        setList(colorItems);
        break;
      case BackgroundItem.TYPE_NONE://reset image
        listener.onReset();
        break;
      case BackgroundItem.TYPE_BACK://base item list
        setList(baseItems);
        break;
      case BackgroundItem.TYPE_COLOR://solid color
        // Color.parseColor throws IllegalArgumentException for a malformed colour string.
        listener.onColorPicked(Color.parseColor(item.color));
        break;
    }
  }

  private void showRemoteBackgrounds(List<CropPictureBgBean> backgrounds) {
    List<BackgroundItem> items = new ArrayList<>();
    // The back item comes first so the fetched list always leads back to baseItems. An empty
    // response yields a list holding only that item.
    items.add(BackgroundItem.createByType(BackgroundItem.TYPE_BACK));
    for (CropPictureBgBean background : backgrounds) {
      BackgroundItem normal = BackgroundItem.createByNormal(background.id, background.pre_img, background.bg_img, background.fg_img, background.name);
      items.add(normal);
    }
    setList(items);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    BackgroundItem bg = getItem(position);
    dispatchItemClick(bg);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, BackgroundItem bg) {
    // Rows are recycled, so every property the switch may change is reset first: loading null
    // clears an earlier image, and the background, title and visibilities return to their
    // defaults.
    Glide.with(getContext()).load((String) null).into((ImageView) holder.getView(R.id.previewImg));
    holder.setBackgroundResource(R.id.previewImg, android.R.color.transparent);
    holder.setText(R.id.title, "");
    holder.setVisible(R.id.title, false);
    View viewOutline = holder.getView(R.id.view_outline);
    TextView titleTv = holder.getView(R.id.title);
    TextView tvEmpty = holder.getView(R.id.tv_empty);
    ImageView ivBack = holder.getView(R.id.iv_back);
    ImageView previewImg = holder.getView(R.id.previewImg);
    //默认, 隐藏titleTv,tvEmpty,ivBack，显示previewImg
    titleTv.setVisibility(View.GONE);
    tvEmpty.setVisibility(View.GONE);
    ivBack.setVisibility(View.GONE);
    viewOutline.setVisibility(View.GONE);
    previewImg.setVisibility(View.VISIBLE);
    switch (bg.type) {
      case BackgroundItem.TYPE_NORMAL://normal
        Glide.with(getContext()).load(bg.previewImg).into((ImageView) holder.getView(R.id.previewImg));
        holder.setText(R.id.title, bg.title);
        holder.setVisible(R.id.title, true);
        break;
      case BackgroundItem.TYPE_LOCAL_IMAGE_ENTRANCE://pick image
        Glide.with(getContext()).load(R.mipmap.matting_all_thing_cut_bg_local).into((ImageView) holder.getView(R.id.previewImg));
        break;
      case BackgroundItem.TYPE_COLOR_ENTRANCE://color list
        Glide.with(getContext()).load(R.mipmap.matting_all_thing_cut_bg_color).into((ImageView) holder.getView(R.id.previewImg));
        break;
      case BackgroundItem.TYPE_NONE://reset image
        tvEmpty.setVisibility(View.VISIBLE);
        break;
      case BackgroundItem.TYPE_BACK://base item list
        previewImg.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        break;
      case BackgroundItem.TYPE_COLOR://solid color
        holder.setBackgroundColor(R.id.previewImg, Color.parseColor(bg.color));
        // Only the string "#ffffff" in any letter case shows the outline, which keeps a white
        // swatch visible against the row. Other spellings of white, such as "#ffffffff", do not
        // show it.
        if ("#ffffff".equalsIgnoreCase(bg.color)) {
          viewOutline.setVisibility(View.VISIBLE);
        }
        break;
    }
    RoundRectView roundRectView = holder.getView(R.id.roundRectView);
    // TextUtils.equals is null-safe, so a null selectedId matches any item whose id is also null.
    if (TextUtils.equals(selectedId, bg.id)) {
      roundRectView.setBorderWidthPx(4);
    } else {
      roundRectView.setBorderWidthPx(0);
    }
  }

  public void addTagItems(List<CropPictureBgTagBean> tagBeans) {
    for (CropPictureBgTagBean tagBean : tagBeans) {
      // Tag items get ids prefixed with "tag:", which keeps them apart from the numeric colour
      // ids. For a tag id "7" the item id is "tag:7" and tagId is "7".
      BackgroundItem tag = BackgroundItem.createByTag("tag:"+tagBean.id, tagBean.id, tagBean.pre_img, tagBean.name);
      baseItems.add(tag);
    }
    // Each call appends again, so passing the same beans twice lists those tags twice. The base
    // list is shown afterwards even if colours or remote backgrounds were on screen.
    setList(baseItems);
  }

  public void setListener(BackgroundListener listener) {
    this.listener = listener;
  }
}
