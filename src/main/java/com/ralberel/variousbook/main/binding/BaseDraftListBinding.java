/*
 * Declares the draft screen's views as public final fields set once by the protected constructor.
 * It also declares the DraftViewModel variable that subclasses store through setViewModel and
 * expose via getViewModel. That field holds whatever was last set and is null before any call.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberel.variousbook.main.vm.DraftViewModel;

/**
 * Views of the draft box (main_activity_draft); the view model's selectMode switches between the
 * manage button and the check-all / cancel / delete bar.
 */
public abstract class BaseDraftListBinding extends ViewDataBinding {
  public final CheckBox cbCheckAll;

  public final ImageView ivBack;

  public final LinearLayout llCheckAll;

  public final RecyclerView rvDraft;

  public final TextView tvCancel;

  public final TextView tvDelete;

  public final TextView tvManager;

  protected DraftViewModel mViewModel;

  protected BaseDraftListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCheckAll, ImageView ivBack, LinearLayout llCheckAll, RecyclerView rvDraft,
      TextView tvCancel, TextView tvDelete, TextView tvManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheckAll = cbCheckAll;
    this.ivBack = ivBack;
    this.llCheckAll = llCheckAll;
    this.rvDraft = rvDraft;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvManager = tvManager;
  }

  /**
   * Implementations store mViewModel and schedule a rebind; DraftListBinding also marks bit 0x2
   * and notifies BR2.viewModel.
   */
  public abstract void setViewModel(DraftViewModel viewModel);

  /**
   * Returns null until setViewModel runs.
   */
  public DraftViewModel getViewModel() {
    return mViewModel;
  }
}
