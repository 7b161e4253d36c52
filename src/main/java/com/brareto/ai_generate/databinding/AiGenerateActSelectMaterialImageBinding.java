/*
 * Holds the six views of the image-only material screen, including the remain counter, as public
 * final fields that a subclass constructor sets once from the inflated layout.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_select_material_image, set once at construction and never null.
 */
public abstract class AiGenerateActSelectMaterialImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * Views are passed by position, so the parameter order must stay in step with the subclass's
   * super call.
   */
  protected AiGenerateActSelectMaterialImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImage, ImageView back, ImageView image, TextView remain, TextView submit, TextView title) {
    // The superclass gets the component, root and observed field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.back = back;
    this.image = image;
    this.remain = remain;
    this.submit = submit;
    this.title = title;
  }
}
