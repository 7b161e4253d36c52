/*
 * Holds final references to the home screen's views: four image views, three linear layouts, a
 * nested scroll view, two recycler views, a text view and a plain view. A subclass casts the
 * mapped views and passes them to the constructor in alphabetical field order. Each reference is
 * set once and never reassigned.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public abstract class HomeContentBinding extends ViewDataBinding {
  public final BLImageView ivAiNumPerson;

  public final BLImageView ivBook;

  public final BLImageView ivCreate;

  public final BLImageView ivPerson;

  public final BLLinearLayout layoutAiText;

  public final BLLinearLayout layoutCutEverything;

  public final BLLinearLayout layoutExtractText;

  public final NestedScrollView nsv;

  public final RecyclerView rvHot;

  public final RecyclerView rvHotTools;

  public final BLTextView tvMake;

  public final View vStatusBar;

  protected HomeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLImageView ivAiNumPerson, BLImageView ivBook, BLImageView ivCreate, BLImageView ivPerson,
      BLLinearLayout layoutAiText, BLLinearLayout layoutCutEverything,
      BLLinearLayout layoutExtractText, NestedScrollView nsv, RecyclerView rvHot,
      RecyclerView rvHotTools, BLTextView tvMake, View vStatusBar) {
    // ViewDataBinding is initialised first with the component, root and local field count. Each
    // view is stored as passed, with no null check, so a missing view leaves its field null.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAiNumPerson = ivAiNumPerson;
    this.ivBook = ivBook;
    this.ivCreate = ivCreate;
    this.ivPerson = ivPerson;
    this.layoutAiText = layoutAiText;
    this.layoutCutEverything = layoutCutEverything;
    this.layoutExtractText = layoutExtractText;
    this.nsv = nsv;
    this.rvHot = rvHot;
    this.rvHotTools = rvHotTools;
    this.tvMake = tvMake;
    this.vStatusBar = vStatusBar;
  }
}
