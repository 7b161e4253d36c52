/*
 * Holds the close, content, save and share views of the picture preview screen as public final
 * fields. A subclass constructor fills them once, passing them from the inflated layout.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_picture_preview, set once at construction and never null.
 */
public abstract class AiGenerateActPicturePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final RelativeLayout rlSave;

  @NonNull
  public final RelativeLayout rlShareDy;

  /**
   * Views arrive by position, so the argument order here must match the order the subclass passes
   * them in.
   */
  protected AiGenerateActPicturePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivContent, RelativeLayout rlSave, RelativeLayout rlShareDy) {
    // The superclass gets the component, root and observed field count before the view fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.rlSave = rlSave;
    this.rlShareDy = rlShareDy;
  }
}
