/*
 * Holds the draft action menu's views as public final fields: a top ConstraintLayout and, for each
 * of copy, delete, rename and save, a ConstraintLayout row with its ImageView and TextView. The
 * protected constructor takes all thirteen in grouped order (rows, then icons, then labels) and
 * passes the binding component, root and local field count to ViewDataBinding. With no variables,
 * a subclass only maps views.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the draft action menu (main_dialog_draft_action).
 */
public abstract class DraftActionDialogBinding extends ViewDataBinding {
  public final ConstraintLayout clCopy;

  public final ConstraintLayout clDelete;

  public final ConstraintLayout clRename;

  public final ConstraintLayout clSave;

  public final ConstraintLayout clTop;

  public final ImageView ivCopy;

  public final ImageView ivDelete;

  public final ImageView ivRename;

  public final ImageView ivSave;

  public final TextView tvCopy;

  public final TextView tvDelete;

  public final TextView tvRename;

  public final TextView tvSave;

  /**
   * Argument order matters, because adjacent parameters of the same type would accept swapped
   * views without a compile error.
   */
  protected DraftActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCopy, ConstraintLayout clDelete, ConstraintLayout clRename, ConstraintLayout clSave, ConstraintLayout clTop, ImageView ivCopy, ImageView ivDelete, ImageView ivRename, ImageView ivSave, TextView tvCopy, TextView tvDelete, TextView tvRename, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCopy = clCopy;
    this.clDelete = clDelete;
    this.clRename = clRename;
    this.clSave = clSave;
    this.clTop = clTop;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivRename = ivRename;
    this.ivSave = ivSave;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvSave = tvSave;
  }
}
