/*
 * Abstract binding for a linear hot-item row that exposes the logo image, the item layout and the
 * name text, plus a protected slot for the row's HotBean.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.bean.HotBean;
import com.noober.background.view.BLLinearLayout;

public abstract class HotLinearItemBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final BLLinearLayout itemLayout;

  public final TextView nameText;

  /**
   * No setter is declared here; the implementation's setHot assigns this field.
   */
  protected HotBean mHotBean;

  protected HotLinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, BLLinearLayout itemLayout, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }
}
