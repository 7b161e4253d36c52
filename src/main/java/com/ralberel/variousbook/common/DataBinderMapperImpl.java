/*
 * Connects the common module's four layouts to their binding classes. getDataBinder turns a layout
 * resource id into a local code, checks that the root view's tag names that layout, and builds the
 * matching binding. getLayoutId does the reverse lookup from tag to resource id, and
 * convertBrIdToString names variable ids. collectDependencies returns mappers for other modules,
 * three built directly and three requested by class name.
 */
package com.ralberel.variousbook.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.binding.AgreeDialogBinding;
import com.ralberel.variousbook.common.binding.ConfirmDialogBinding;
import com.ralberel.variousbook.common.binding.HeaderBinding;
import com.ralberel.variousbook.common.binding.TitleDescDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONDIALOGALERTTEXT = 1;

  private static final int LAYOUT_COMMONDIALOGDOUBLE = 2;

  private static final int LAYOUT_COMMONDIALOGPRO = 3;

  private static final int LAYOUT_COMMONLAYOUTTITLEBAR = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key. Local codes therefore start at 1, so a result
   * of 0 means the id is not one of these layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_alert_text, LAYOUT_COMMONDIALOGALERTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_double, LAYOUT_COMMONDIALOGDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_pro, LAYOUT_COMMONDIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_titlebar, LAYOUT_COMMONLAYOUTTITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 and the method returns null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONDIALOGALERTTEXT: {
          // The tag must be exactly this layout's string. A missing tag throws RuntimeException,
          // and any other string throws IllegalArgumentException.
          if ("layout/common_dialog_alert_text_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_alert_text is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGDOUBLE: {
          if ("layout/common_dialog_double_0".equals(tag)) {
            return new TitleDescDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_double is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGPRO: {
          if ("layout/common_dialog_pro_0".equals(tag)) {
            return new AgreeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTITLEBAR: {
          if ("layout/common_layout_titlebar_0".equals(tag)) {
            return new HeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_titlebar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. Otherwise the first view's tag must be present for a
    // known layout, yet no layout here is built from several roots, so each path ends in null or
    // an exception.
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
      // A null tag gives 0, the same result as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 covers the three direct mappers plus the three named ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    // These mappers are passed to addIfBuilt by fully qualified class name rather than constructed
    // here.
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.picture.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.ui.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.videocrop.DataBinderMapperImpl");
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Variable ids 0 and 1 are named "_all" and "info".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "info");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings that getDataBinder compares. Change both tables
     * together, or a tag will resolve in one place and fail in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/common_dialog_alert_text_0", com.ralberel.variousbook.common.R.layout.common_dialog_alert_text);
      sKeys.put("layout/common_dialog_double_0", com.ralberel.variousbook.common.R.layout.common_dialog_double);
      sKeys.put("layout/common_dialog_pro_0", com.ralberel.variousbook.common.R.layout.common_dialog_pro);
      sKeys.put("layout/common_layout_titlebar_0", com.ralberel.variousbook.common.R.layout.common_layout_titlebar);
    }
  }
}
