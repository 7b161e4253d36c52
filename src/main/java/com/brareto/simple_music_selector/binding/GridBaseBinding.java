/*
 * Exposes the two views of the extract page as final fields, filled once by the subclass
 * constructor from the scanned layout.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the extract-from-video page: the video grid and the commit button.
 */
public abstract class GridBaseBinding extends ViewDataBinding {
  public final RecyclerView grid;

  public final TextView commit;

  /**
   * Argument order is grid then commit, matching GridBinding's bindings[1] and bindings[2].
   */
  protected GridBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView grid,
      TextView commit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.commit = commit;
  }
}
