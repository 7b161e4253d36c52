/*
 * Holds direct references to a shadow settings panel's controls. These are two CircleImageViews, a
 * CardView, a ColorMoreView and a RecyclerView, plus three SeekBars each with a BLTextView, and a
 * Switch. A concrete layout binding locates the views and passes them to the protected
 * constructor, which stores each one in a public final field.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.rich_text_editor.widget.CircleImageView;
import com.brareto.rich_text_editor.widget.ColorMoreView;
import com.noober.background.view.BLTextView;

public abstract class ShadowPanelBinding extends ViewDataBinding {
  public final CircleImageView selectedColorView;

  public final ColorMoreView colorMoreView;

  public final CardView colorCardView;

  public final CircleImageView moreColorView;

  public final RecyclerView colorRecyclerView;

  public final SeekBar blurSeekBar;

  public final SeekBar xOffsetSeekBar;

  public final SeekBar yOffsetSeekBar;

  public final Switch nameSwitch;

  public final BLTextView blurText;

  public final BLTextView xOffsetText;

  public final BLTextView yOffsetText;

  /**
   * The parameter order fixes the cast order a subclass must follow. Swapping two arguments of the
   * same type, such as xOffsetSeekBar and yOffsetSeekBar, would still compile but would wire the
   * wrong view to each field.
   */
  protected ShadowPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView selectedColorView, ColorMoreView colorMoreView, CardView colorCardView,
      CircleImageView moreColorView, RecyclerView colorRecyclerView, SeekBar blurSeekBar,
      SeekBar xOffsetSeekBar, SeekBar yOffsetSeekBar, Switch nameSwitch, BLTextView blurText,
      BLTextView xOffsetText, BLTextView yOffsetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedColorView = selectedColorView;
    this.colorMoreView = colorMoreView;
    this.colorCardView = colorCardView;
    this.moreColorView = moreColorView;
    this.colorRecyclerView = colorRecyclerView;
    this.blurSeekBar = blurSeekBar;
    this.xOffsetSeekBar = xOffsetSeekBar;
    this.yOffsetSeekBar = yOffsetSeekBar;
    this.nameSwitch = nameSwitch;
    this.blurText = blurText;
    this.xOffsetText = xOffsetText;
    this.yOffsetText = yOffsetText;
  }
}
