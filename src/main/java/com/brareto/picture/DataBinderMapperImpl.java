/*
 * Data-binding mapper for a module with no bindable layouts of its own. It hands binding work to
 * two other mappers through collectDependencies. It maps only BR id 0 to a name, resolves every
 * layout tag to 0, and returns null from both getDataBinder overloads.
 */
package com.brareto.picture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty table, so get returns 0 for every layout id and the tag checks below can never throw.
   */
  private static final SparseIntArray emptyIntArray = new SparseIntArray(0);

  private static class BrNames {
    /**
     * Only id 0 has a name here; SparseArray.get returns null for any other id.
     */
    static final SparseArray<String> brNames = new SparseArray<>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    /**
     * Empty map, so getLayoutId answers 0 for every non-null tag as well.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new instances of both dependency mappers on each call; the capacity of 2 matches the
    // two adds.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrNames.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // emptyIntArray.get yields 0, so the condition is false and every layoutId falls through to
    // null.
    if (emptyIntArray.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks come before the index so an empty array never reaches views[0].
    if (views != null && views.length != 0 && emptyIntArray.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
