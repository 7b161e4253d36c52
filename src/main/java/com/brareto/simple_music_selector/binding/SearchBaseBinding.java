/*
 * Holds final references to the search page's close icon, query field, cancel text and result
 * list, set once by a subclass from the inflated layout. No searching or filtering happens here.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the local music search page.
 */
public abstract class SearchBaseBinding extends ViewDataBinding {
  public final ImageView close;

  public final EditText searchContent;

  public final TextView cancelSearch;

  public final RecyclerView recyclerView;

  /**
   * Each parameter has its own type, so passing them out of order fails to compile.
   */
  protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close,
      EditText searchContent,
      TextView cancelSearch,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.searchContent = searchContent;
    this.cancelSearch = cancelSearch;
    this.recyclerView = recyclerView;
  }
}
