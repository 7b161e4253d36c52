/*
 * Maps this module's two data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag
 * is checked against the expected string before the binding is built; getLayoutId does the reverse
 * lookup from tag to resource id. Layouts not listed here yield null or 0, which leaves them to
 * the mappers returned by collectDependencies.
 */
package com.brareto.scribe_image_selector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.scribe_image_selector.binding.PicSelectBindingImpl;
import com.brareto.scribe_image_selector.binding.SearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SCRIBEIMAGEACTNEWSEARCHSCRIBEPIC = 1;

  private static final int LAYOUT_SCRIBEIMAGEACTSELECTSCRIBEPIC = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.scribe_image_selector.R.layout.scribe_image_act_new_search_scribe_pic, LAYOUT_SCRIBEIMAGEACTNEWSEARCHSCRIBEPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.scribe_image_selector.R.layout.scribe_image_act_select_scribe_pic, LAYOUT_SCRIBEIMAGEACTSELECTSCRIBEPIC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the local constants start at 1, so any
    // foreign layout id skips the switch and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SCRIBEIMAGEACTNEWSEARCHSCRIBEPIC: {
          // The tag must match exactly: a search-layout view tagged
          // "layout/scribe_image_act_select_scribe_pic_0" throws IllegalArgumentException instead
          // of binding.
          if ("layout/scribe_image_act_new_search_scribe_pic_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scribe_image_act_new_search_scribe_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_SCRIBEIMAGEACTSELECTSCRIBEPIC: {
          if ("layout/scribe_image_act_select_scribe_pic_0".equals(tag)) {
            return new PicSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scribe_image_act_select_scribe_pic is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null; for a listed layout only the first view's tag is
    // checked, and a tagged view still gets null because no multi-view binding is built here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/scribe_image_act_select_scribe_pic_0" returns its layout id, and an
    // unknown tag returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is mapped, to "_all"; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is filled in the static block only when first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/scribe_image_act_new_search_scribe_pic_0", com.brareto.scribe_image_selector.R.layout.scribe_image_act_new_search_scribe_pic);
      sKeys.put("layout/scribe_image_act_select_scribe_pic_0", com.brareto.scribe_image_selector.R.layout.scribe_image_act_select_scribe_pic);
    }
  }
}
