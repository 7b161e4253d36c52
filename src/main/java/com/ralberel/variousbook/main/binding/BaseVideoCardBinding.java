/*
 * Holds a back icon, a StyledPlayerView, a BLTextView action button and a title TextView as public
 * final fields set once by the protected constructor. That constructor forwards the binding
 * component, root and local field count to ViewDataBinding unchanged. HotBinding supplies these
 * views from its mapped slots.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.noober.background.view.BLTextView;

/**
 * Views of the hot sample screen (main_activity_hot).
 */
public abstract class BaseVideoCardBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final StyledPlayerView player;

  public final BLTextView tvMake;

  public final TextView tvTitle;

  protected BaseVideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, StyledPlayerView player, BLTextView tvMake, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.player = player;
    this.tvMake = tvMake;
    this.tvTitle = tvTitle;
  }
}
