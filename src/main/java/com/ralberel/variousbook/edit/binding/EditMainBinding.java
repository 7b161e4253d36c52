/*
 * Holds direct references to the main edit screen's views, so callers use these fields instead of
 * looking views up by id. Among them are the back button, the compose and music buttons, the
 * preview container, the background photo view, the transparency overlay, the text sticker layer
 * and the bottom function bar. A concrete subclass finds the views and passes them to the
 * protected constructor, which stores each one once in a final field.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.widget.FuncBarView;
import com.github.chrisbanes.photoview.PhotoView;
import com.brareto.sticker_controller.TextStickerView;
import com.noober.background.view.BLTextView;

public abstract class EditMainBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flBgTransparency;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FuncBarView layoutBtmFunc;

  @NonNull
  public final FrameLayout layoutCenter;

  @NonNull
  public final PhotoView photoViewBg;

  @NonNull
  public final TextStickerView textStickerView;

  @NonNull
  public final TextView tvCompose;

  @NonNull
  public final BLTextView tvSelectMusic;

  /**
   * The base class gets the binding component, the root view and the observed-field count. Each
   * view argument is then copied to the field of the same name, so argument order must match the
   * field each subclass means to fill.
   */
  protected EditMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBgTransparency, FrameLayout flPreview, ImageView ivBack, FuncBarView layoutBtmFunc,
      FrameLayout layoutCenter, PhotoView photoViewBg, TextStickerView textStickerView,
      TextView tvCompose, BLTextView tvSelectMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBgTransparency = flBgTransparency;
    this.flPreview = flPreview;
    this.ivBack = ivBack;
    this.layoutBtmFunc = layoutBtmFunc;
    this.layoutCenter = layoutCenter;
    this.photoViewBg = photoViewBg;
    this.textStickerView = textStickerView;
    this.tvCompose = tvCompose;
    this.tvSelectMusic = tvSelectMusic;
  }
}
