/*
 * Maps this module's data binding layouts to their binding classes. getDataBinder converts a
 * layout resource id to a small local index, checks the root view's tag string and builds the
 * matching binding; getLayoutId goes the other way, from tag to layout id. Variable ids map to
 * names, and collectDependencies lists the mappers of other modules this one builds on.
 */
package com.brareto.aitext;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.brareto.aitext.binding.TextStyleBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because the lookup returns 0 for an unknown layout.
   */
  private static final int LAYOUT_AITEXTDIALOGPAYCONCH = 1;

  private static final int LAYOUT_AITEXTDIALOGSAMETIP = 2;

  private static final int LAYOUT_AITEXTENTERACTIVITY = 3;

  private static final int LAYOUT_AITEXTENTERITEM = 4;

  private static final int LAYOUT_AITEXTMAINACTIVITY = 5;

  private static final int LAYOUT_AITEXTSELECTCHECKITEM = 6;

  private static final int LAYOUT_AITEXTSELECTCHECKVIEW = 7;

  private static final int LAYOUT_AITEXTSELECTITEM = 8;

  private static final int LAYOUT_AITEXTSELECTVIEW = 9;

  private static final int LAYOUT_AITEXTTEXTINPUTVIEW = 10;

  /**
   * Keys are layout resource ids, and values are the local indexes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each of the ten layouts gets its own index, so this table, the switch below and the tag
    // table must stay in step when a layout is added.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_dialog_pay_conch, LAYOUT_AITEXTDIALOGPAYCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_dialog_same_tip, LAYOUT_AITEXTDIALOGSAMETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_enter_activity, LAYOUT_AITEXTENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_enter_item, LAYOUT_AITEXTENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_main_activity, LAYOUT_AITEXTMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_select_check_item, LAYOUT_AITEXTSELECTCHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_select_check_view, LAYOUT_AITEXTSELECTCHECKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_select_item, LAYOUT_AITEXTSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_select_view, LAYOUT_AITEXTSELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_text_text_input_view, LAYOUT_AITEXTTEXTINPUTVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts from other modules are not in the table and come back as 0, so this method returns
    // null for them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout, and the binding is chosen from it, so a view without that tag
      // cannot be bound.
      final Object tag = view.getTag();
      // A missing tag fails loudly instead of falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers every index from 1 to 10, and each case either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_AITEXTDIALOGPAYCONCH: {
          // The tag must match exactly, for example layout/ai_text_dialog_pay_conch_0; any other
          // tag throws rather than returning a wrong binding.
          if("layout/ai_text_dialog_pay_conch_0".equals(tag)) {
            return new com.brareto.aitext.binding.PayDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_dialog_pay_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTDIALOGSAMETIP: {
          if("layout/ai_text_dialog_same_tip_0".equals(tag)) {
            return new com.brareto.aitext.binding.ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_dialog_same_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTENTERACTIVITY: {
          if("layout/ai_text_enter_activity_0".equals(tag)) {
            return new com.brareto.aitext.binding.ListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_enter_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTENTERITEM: {
          if("layout/ai_text_enter_item_0".equals(tag)) {
            return new com.brareto.aitext.binding.ItemPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_enter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTMAINACTIVITY: {
          if("layout/ai_text_main_activity_0".equals(tag)) {
            return new com.brareto.aitext.binding.AiTextMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTSELECTCHECKITEM: {
          if("layout/ai_text_select_check_item_0".equals(tag)) {
            return new com.brareto.aitext.binding.AiTextSelectCheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_select_check_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTSELECTCHECKVIEW: {
          if("layout/ai_text_select_check_view_0".equals(tag)) {
            return new com.brareto.aitext.binding.AiTextSelectCheckViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_select_check_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTSELECTITEM: {
          if("layout/ai_text_select_item_0".equals(tag)) {
            return new com.brareto.aitext.binding.AiTextSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTSELECTVIEW: {
          if("layout/ai_text_select_view_0".equals(tag)) {
            return new com.brareto.aitext.binding.AiTextSelectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AITEXTTEXTINPUTVIEW: {
          if("layout/ai_text_text_input_view_0".equals(tag)) {
            return new TextStyleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_text_text_input_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table.
    return null;
  }

  /**
   * Overload for layouts with several root views. It checks the first view's tag but builds no
   * binding, so it returns null unless it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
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

  /**
   * Turns a root tag string into a layout resource id, for example layout/ai_text_select_item_0
   * into the select item layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a local variable id, or null for ids outside 0 to 3.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the binding mappers of the libraries and modules this one builds on, so their layouts
   * can be resolved too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of variable ids to names, used by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "selectBean");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Table of tags to layout ids, used by getLayoutId. Each key is the layout path plus _0, the
   * same form the root tags must match in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/ai_text_dialog_pay_conch_0", com.brareto.ai_generate.R.layout.ai_text_dialog_pay_conch);
      sKeys.put("layout/ai_text_dialog_same_tip_0", com.brareto.ai_generate.R.layout.ai_text_dialog_same_tip);
      sKeys.put("layout/ai_text_enter_activity_0", com.brareto.ai_generate.R.layout.ai_text_enter_activity);
      sKeys.put("layout/ai_text_enter_item_0", com.brareto.ai_generate.R.layout.ai_text_enter_item);
      sKeys.put("layout/ai_text_main_activity_0", com.brareto.ai_generate.R.layout.ai_text_main_activity);
      sKeys.put("layout/ai_text_select_check_item_0", com.brareto.ai_generate.R.layout.ai_text_select_check_item);
      sKeys.put("layout/ai_text_select_check_view_0", com.brareto.ai_generate.R.layout.ai_text_select_check_view);
      sKeys.put("layout/ai_text_select_item_0", com.brareto.ai_generate.R.layout.ai_text_select_item);
      sKeys.put("layout/ai_text_select_view_0", com.brareto.ai_generate.R.layout.ai_text_select_view);
      sKeys.put("layout/ai_text_text_input_view_0", com.brareto.ai_generate.R.layout.ai_text_text_input_view);
    }
  }
}
