/*
 * Holds final references to the views of an audio screen: a title bar with back controls, a play
 * button inside a frame, a seek bar between start and end time labels, and two save buttons. A
 * subclass maps the inflated layout and hands each view to the constructor, and the references are
 * never reassigned after that.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class AudioBaseBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final ImageView ivPlay;

  public final FrameLayout layoutPlay;

  public final ConstraintLayout rlTitle;

  public final SeekBar seekBar;

  public final TextView tvBackFirst;

  public final BLTextView tvSaveAudio;

  public final BLTextView tvSaveVideo;

  public final TextView tvTimeEnd;

  public final TextView tvTimeStart;

  public final TextView tvTitle;

  protected AudioBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivPlay, FrameLayout layoutPlay, ConstraintLayout rlTitle,
      SeekBar seekBar, TextView tvBackFirst, BLTextView tvSaveAudio, BLTextView tvSaveVideo,
      TextView tvTimeEnd, TextView tvTimeStart, TextView tvTitle) {
    // ViewDataBinding is set up first with the component, root and local field count. Each view is
    // then stored exactly as passed, so a null argument stays null in its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.layoutPlay = layoutPlay;
    this.rlTitle = rlTitle;
    this.seekBar = seekBar;
    this.tvBackFirst = tvBackFirst;
    this.tvSaveAudio = tvSaveAudio;
    this.tvSaveVideo = tvSaveVideo;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvTitle = tvTitle;
  }
}
