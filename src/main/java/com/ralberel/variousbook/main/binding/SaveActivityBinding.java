/*
 * Holds the views of one layout as public final fields, so screen code reaches each view directly
 * instead of looking it up by id. The class is abstract: a concrete binding finds the views in the
 * inflated layout and hands them to the protected constructor. That constructor passes the root
 * and the observed-field count to ViewDataBinding and stores each view.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.noober.background.view.BLTextView;

/**
 * Views of the result screen (main_activity_save); videoView is the view of id player.
 */
public abstract class SaveActivityBinding extends ViewDataBinding {
  public final CardView cvImgContent;

  public final ImageView ivBack;

  public final LinearLayout llMore;

  public final LinearLayout llQq;

  public final LinearLayout llSaveDesc;

  public final LinearLayout llShare;

  public final LinearLayout llWechat;

  public final LinearLayout llWechatMoment;

  public final StyledPlayerView videoView;

  public final ConstraintLayout rlTitle;

  public final TextView tvBackFirst;

  public final BLTextView tvSave;

  public final TextView tvTitle;

  /**
   * Arguments are matched by position, not by type, so the views must be passed in this exact
   * order; several are LinearLayouts, and swapping two would still compile but wire the wrong row.
   */
  protected SaveActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvImgContent, ImageView ivBack, LinearLayout llMore, LinearLayout llQq, LinearLayout llSaveDesc, LinearLayout llShare, LinearLayout llWechat, LinearLayout llWechatMoment, StyledPlayerView videoView, ConstraintLayout rlTitle, TextView tvBackFirst, BLTextView tvSave, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvImgContent = cvImgContent;
    this.ivBack = ivBack;
    this.llMore = llMore;
    this.llQq = llQq;
    this.llSaveDesc = llSaveDesc;
    this.llShare = llShare;
    this.llWechat = llWechat;
    this.llWechatMoment = llWechatMoment;
    this.videoView = videoView;
    this.rlTitle = rlTitle;
    this.tvBackFirst = tvBackFirst;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }
}
