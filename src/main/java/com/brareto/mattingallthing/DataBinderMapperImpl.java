/*
 * Maps layout resource ids and root-view tags to binding classes for six layouts of this module. A
 * static table turns each layout resource id into a local code from 1 to 6, and getDataBinder
 * switches on that code, checks the root view's tag against the one string expected for that
 * layout and constructs the matching binding. getLayoutId goes the other way, from a tag string
 * back to the resource id, through a separate map holding the same six pairs. collectDependencies
 * returns the mappers of other modules so their layouts can be resolved alongside these.
 */
package com.brareto.mattingallthing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.d.CropBinding;
import com.brareto.mattingallthing.d.CutoutMenuBinding;
import com.brareto.mattingallthing.d.EditBinding;
import com.brareto.mattingallthing.d.EraseBinding;
import com.brareto.mattingallthing.d.PreviewBinding;
import com.brareto.mattingallthing.d.PreviewBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean a layout this mapper does not own.
   */
  private static final int LAYOUT_MATTINGALLTHINGACTIVITYCROPPICTUREEVERYTHING = 1;

  private static final int LAYOUT_MATTINGALLTHINGACTIVITYPICTUREPREVIEW = 2;

  private static final int LAYOUT_MATTINGALLTHINGFRAGBACKGROUNDCHANGE = 3;

  private static final int LAYOUT_MATTINGALLTHINGFRAGEDGEMELTING = 4;

  private static final int LAYOUT_MATTINGALLTHINGFRAGMANUALADJUSTCROP = 5;

  private static final int LAYOUT_MATTINGALLTHINGFRAGSMARTCROPPREVIEW = 6;

  /**
   * Maps resource id to local code. Its six entries and the tag map in InnerLayoutIdLookup must
   * list the same layouts, or getLayoutId and getDataBinder will disagree.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_activity_crop_picture_everything, LAYOUT_MATTINGALLTHINGACTIVITYCROPPICTUREEVERYTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_activity_picture_preview, LAYOUT_MATTINGALLTHINGACTIVITYPICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_frag_background_change, LAYOUT_MATTINGALLTHINGFRAGBACKGROUNDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_frag_edge_melting, LAYOUT_MATTINGALLTHINGFRAGEDGEMELTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_frag_manual_adjust_crop, LAYOUT_MATTINGALLTHINGFRAGMANUALADJUSTCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matting_all_thing_frag_smart_crop_preview, LAYOUT_MATTINGALLTHINGFRAGSMARTCROPPREVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh instance of each module's mapper is created on every call, and the list always holds
    // exactly these four.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a layout id from another module the lookup yields 0, so the branch is skipped and null
    // is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MATTINGALLTHINGACTIVITYCROPPICTUREEVERYTHING: {
          // Example: layout matting_all_thing_activity_crop_picture_everything resolves to code 1,
          // so only the tag ending in _0 is accepted and a CropBinding is built. Any other tag on
          // that layout throws IllegalArgumentException.
          if("layout/matting_all_thing_activity_crop_picture_everything_0".equals(tag)) {
            return new CropBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_activity_crop_picture_everything is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTINGALLTHINGACTIVITYPICTUREPREVIEW: {
          if("layout/matting_all_thing_activity_picture_preview_0".equals(tag)) {
            return new CutoutMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_activity_picture_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTINGALLTHINGFRAGBACKGROUNDCHANGE: {
          if("layout/matting_all_thing_frag_background_change_0".equals(tag)) {
            return new PreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_frag_background_change is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTINGALLTHINGFRAGEDGEMELTING: {
          if("layout/matting_all_thing_frag_edge_melting_0".equals(tag)) {
            return new EraseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_frag_edge_melting is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTINGALLTHINGFRAGMANUALADJUSTCROP: {
          if("layout/matting_all_thing_frag_manual_adjust_crop_0".equals(tag)) {
            return new EditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_frag_manual_adjust_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_MATTINGALLTHINGFRAGSMARTCROPPREVIEW: {
          if("layout/matting_all_thing_frag_smart_crop_preview_0".equals(tag)) {
            return new PreviewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for matting_all_thing_frag_smart_crop_preview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, since every known code either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout has a case here, so a tagged array for a
      // known layout still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, and never reaches the HashMap
    // lookup.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which becomes 0 instead of throwing NullPointerException on
    // unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all". Any other id returns null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to resource ids, the inverse of the tag checks in getDataBinder. As a
     * nested class, it is initialised only on first access.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/matting_all_thing_activity_crop_picture_everything_0", R.layout.matting_all_thing_activity_crop_picture_everything);
      sKeys.put("layout/matting_all_thing_activity_picture_preview_0", R.layout.matting_all_thing_activity_picture_preview);
      sKeys.put("layout/matting_all_thing_frag_background_change_0", R.layout.matting_all_thing_frag_background_change);
      sKeys.put("layout/matting_all_thing_frag_edge_melting_0", R.layout.matting_all_thing_frag_edge_melting);
      sKeys.put("layout/matting_all_thing_frag_manual_adjust_crop_0", R.layout.matting_all_thing_frag_manual_adjust_crop);
      sKeys.put("layout/matting_all_thing_frag_smart_crop_preview_0", R.layout.matting_all_thing_frag_smart_crop_preview);
    }
  }
}
