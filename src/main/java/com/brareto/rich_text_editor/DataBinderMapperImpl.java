/*
 * Resolves the binding class for each of nine editor layouts. A layout resource id is first turned
 * into a local index 1 to 9 through layoutIds. The inflated root view's tag must then match that
 * layout's expected tag string before the matching binding is built; a missing or mismatched tag
 * throws. getLayoutId works the other way, from tag to resource id, through a map in a holder
 * class. collectDependencies lists the mappers of three other modules so the data binding library
 * can consult them as well.
 */
package com.brareto.rich_text_editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.rich_text_editor.binding.ColorPickerBinding;
import com.brareto.rich_text_editor.binding.EditorBinding;
import com.brareto.rich_text_editor.binding.FontTabBinding;
import com.brareto.rich_text_editor.binding.LightPanelScrollBinding;
import com.brareto.rich_text_editor.binding.LineColorBinding;
import com.brareto.rich_text_editor.binding.LocalFontBinding;
import com.brareto.rich_text_editor.binding.ShadowPanelFrameBinding;
import com.brareto.rich_text_editor.binding.TabPagerLinearBinding;
import com.brareto.rich_text_editor.binding.TextStyleBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to the local index used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not handled here, and
   * the indexes must therefore start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(R.layout.rich_text_activity_main, 1);
    layoutIds.put(R.layout.rich_text_fragment_gradient, 2);
    layoutIds.put(R.layout.rich_text_fragment_shadow, 3);
    layoutIds.put(R.layout.rich_text_fragment_text_font, 4);
    layoutIds.put(R.layout.rich_text_fragment_text_font_with_tag, 5);
    layoutIds.put(R.layout.rich_text_fragment_text_setting, 6);
    layoutIds.put(R.layout.rich_text_fragment_txt_set_emoss, 7);
    layoutIds.put(R.layout.rich_text_fragment_txt_set_inner_light, 8);
    layoutIds.put(R.layout.rich_text_fragment_txt_set_more, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; each call builds a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.rich_text_fragment_shadow gives 3, and with the root tag
    // "layout/rich_text_fragment_shadow_0" case 3 returns a ColorPickerBinding. A layout from
    // another module gives 0 and falls through to the null at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only check that the view came from the expected layout file, so an untagged
      // view is rejected before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 form of its own tag; any other value, such as the tag of a
      // different layout, throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/rich_text_activity_main_0".equals(tag)) {
            return new EditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/rich_text_fragment_gradient_0".equals(tag)) {
            return new LineColorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_gradient is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/rich_text_fragment_shadow_0".equals(tag)) {
            return new ColorPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_shadow is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/rich_text_fragment_text_font_0".equals(tag)) {
            return new LocalFontBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_text_font is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/rich_text_fragment_text_font_with_tag_0".equals(tag)) {
            return new FontTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_text_font_with_tag is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/rich_text_fragment_text_setting_0".equals(tag)) {
            return new TextStyleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_text_setting is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/rich_text_fragment_txt_set_emoss_0".equals(tag)) {
            return new LightPanelScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_txt_set_emoss is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/rich_text_fragment_txt_set_inner_light_0".equals(tag)) {
            return new ShadowPanelFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_txt_set_inner_light is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/rich_text_fragment_txt_set_more_0".equals(tag)) {
            return new TabPagerLinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rich_text_fragment_txt_set_more is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from layoutIds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one absent from the map, gives 0, the same not-found value layoutIds uses.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here is what first loads the holder class and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the presence of a tag on the first view is checked. No path in this
    // method builds a binding, so the result is null unless that check throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: the JVM initialises it, and so builds its table, the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of layoutIds, keyed by root tag. Each tag here must equal the one checked in the
   * matching getDataBinder case, or a layout found by tag would then fail when bound.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/rich_text_activity_main_0", R.layout.rich_text_activity_main);
      sKeys.put("layout/rich_text_fragment_gradient_0", R.layout.rich_text_fragment_gradient);
      sKeys.put("layout/rich_text_fragment_shadow_0", R.layout.rich_text_fragment_shadow);
      sKeys.put("layout/rich_text_fragment_text_font_0", R.layout.rich_text_fragment_text_font);
      sKeys.put("layout/rich_text_fragment_text_font_with_tag_0", R.layout.rich_text_fragment_text_font_with_tag);
      sKeys.put("layout/rich_text_fragment_text_setting_0", R.layout.rich_text_fragment_text_setting);
      sKeys.put("layout/rich_text_fragment_txt_set_emoss_0", R.layout.rich_text_fragment_txt_set_emoss);
      sKeys.put("layout/rich_text_fragment_txt_set_inner_light_0", R.layout.rich_text_fragment_txt_set_inner_light);
      sKeys.put("layout/rich_text_fragment_txt_set_more_0", R.layout.rich_text_fragment_txt_set_more);
    }
  }
}
