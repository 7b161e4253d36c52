/*
 * Abstract binding for a hot-item card that exposes the card view and holds the HotBean that the
 * implementation's setHot stores and binds.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.bean.HotBean;

public abstract class HotCardBinding extends ViewDataBinding {
  public final CardView cardView;

  protected HotBean mHotBean;

  protected HotCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setHot(HotBean hot);
}
