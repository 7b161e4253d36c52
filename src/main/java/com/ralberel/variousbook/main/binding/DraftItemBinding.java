/*
 * Declares the views and bound variables for a draft list row: a selection checkbox, a preview
 * card, the title, time and label texts, a more icon and the enclosing layout. Subclasses pass the
 * views in through the constructor and implement the two setters, which store the view model or
 * the draft and schedule a rebind.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.bean.DraftBean;
import com.ralberel.variousbook.main.vm.DraftViewModel;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.noober.background.view.BLTextView;

public abstract class DraftItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final ConstraintLayout layout;

  public final ImageView moreIcon;

  public final RoundRectView previewCard;

  public final TextView createTimeText;

  public final BLTextView moduleLabel;

  public final TextView titleText;

  public final TextView timeText;

  /**
   * The implementation reads its select-mode LiveData to decide whether the checkbox is visible.
   */
  protected DraftViewModel mViewModel;

  /**
   * The row's data: its title, preview image and selection flag feed the views, and checkbox
   * changes are written back into it.
   */
  protected DraftBean mDraft;

  protected DraftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ConstraintLayout layout, ImageView moreIcon, RoundRectView previewCard,
      TextView createTimeText, BLTextView moduleLabel, TextView titleText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.layout = layout;
    this.moreIcon = moreIcon;
    this.previewCard = previewCard;
    this.createTimeText = createTimeText;
    this.moduleLabel = moduleLabel;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public abstract void setViewModel(DraftViewModel viewModel);

  public abstract void setDraft(DraftBean draft);
}
