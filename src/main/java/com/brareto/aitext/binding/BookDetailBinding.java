/*
 * Holds direct references to the fifteen views of a detail screen together with the
 * AiTextTaskViewModel bound to it. A concrete subclass builds it, passing each view to the
 * constructor, and implements setViewModel for the model. Callers then reach the views through the
 * public fields instead of looking them up by id.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.brareto.aitext.viewmodel.AiTextTaskViewModel;
import com.noober.background.view.BLTextView;

public abstract class BookDetailBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView backButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final BLTextView submitButton;

  @NonNull
  public final BLTextView cancelButton;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final BLTextView saveButton;

  @NonNull
  public final TextView countText;

  /**
   * Assigned only by a subclass and null until then; setViewModel also accepts null, so code
   * reading it must check.
   */
  protected AiTextTaskViewModel mViewModel;

  /**
   * Argument order must match the subclass call exactly, since several parameters share a type and
   * a swap, such as submitButton with cancelButton, would compile yet wire the wrong view.
   */
  protected BookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView backButton, ImageView avatarImage, TextView titleText, LinearLayout contentLayout,
      ConstraintLayout headerLayout, LinearLayout footerLayout, LinearLayout actionLayout,
      LinearLayout buttonLayout, NestedScrollView scrollView, RelativeLayout topLayout,
      BLTextView submitButton, BLTextView cancelButton, TextView tipsText, BLTextView saveButton,
      TextView countText) {
    // ViewDataBinding receives the component, root view and count of observed local fields; the
    // views are then kept as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.buttonLayout = buttonLayout;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.tipsText = tipsText;
    this.saveButton = saveButton;
    this.countText = countText;
  }

  public abstract void setViewModel(@Nullable AiTextTaskViewModel viewModel);
}
