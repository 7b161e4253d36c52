/*
 * Holds the detail screen's back icon, cover ImageView, StyledPlayerView, the tvBackFirst TextView
 * and a save BLTextView as public final fields assigned once by the protected constructor. The
 * binding component, root and local field count go unchanged to ViewDataBinding. No variable or
 * observable is declared, so subclasses bind nothing.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.noober.background.view.BLTextView;

/**
 * Views of the material detail screen (main_ms_act_detail).
 */
public abstract class BaseVideoPlayBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final ImageView ivCover;

  public final StyledPlayerView player;

  public final TextView tvBackFirst;

  public final BLTextView tvSave;

  protected BaseVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivCover, StyledPlayerView player, TextView tvBackFirst, BLTextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.player = player;
    this.tvBackFirst = tvBackFirst;
    this.tvSave = tvSave;
  }
}
