/*
 * Lets data binding create the binding for this module's one layout: getDataBinder checks the
 * layout id and the root view's tag and builds VideoLinkBindingImpl, while getLayoutId and
 * convertBrIdToString translate between tags, layout ids and variable names. collectDependencies
 * adds the base adapters mapper so bindings from that library are found too.
 */
package com.brareto.video_text_extract;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.video_text_extract.binding.VideoLinkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's one binding layout, video_extract_act_main, to VideoLinkBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VIDEOEXTRACTACTMAIN = 1;

  /**
   * Maps the resource layout id to local id 1; SparseIntArray returns 0 for unknown keys, which
   * the > 0 tests read as not this module's layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_extract_act_main, LAYOUT_VIDEOEXTRACTACTMAIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag on the root view tells which layout variant was inflated; an untagged root or a
      // different tag is rejected with an exception, so only the video_extract_act_main_0 variant
      // binds.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if("layout/video_extract_act_main_0".equals(tag)) {
        return new VideoLinkBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for video_extract_act_main is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
    // The multi-root form only checks for a tag and returns null in every case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than BR._all and BR.viewModel give null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/video_extract_act_main_0", R.layout.video_extract_act_main);
    }
  }
}
