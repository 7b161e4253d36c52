/*
 * Supplies the app-level data binding mapper, which binds no layouts of its own.
 * collectDependencies builds the list of module and library mappers. Mappers for optional modules
 * are created by class name through addIfBuilt, so a module missing from the build is skipped.
 * Both getDataBinder overloads look up an empty layout table, so they return null, and getLayoutId
 * returns 0 for every tag. convertBrIdToString resolves binding variable ids through the BrIdNames
 * table.
 */
package com.ralberel.variousbook;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owns no layouts itself. It only chains to the module and library mappers listed in
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The array is empty, so get returns its default of 0 for every key and the tag checks in both
   * getDataBinder overloads never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 matches the number of add calls below. When an optional module is absent,
    // the list simply holds fewer entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.account.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.common.DataBinderMapperImpl());
    // Uses the reflective path instead of a direct constructor call, so this line still works when
    // the edit module is not compiled in.
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.ralberel.variousbook.edit.DataBinderMapperImpl");
    result.add(new com.ralberel.variousbook.main.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.pay.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.permission.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.stats.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.webview.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.wechat_entry.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.picture.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.ui.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.videocrop.DataBinderMapperImpl");
    addIfBuilt(result, "com.brareto.aitext.DataBinderMapperImpl");
    addIfBuilt(result, "com.brareto.ai_generate.DataBinderMapperImpl");
    addIfBuilt(result, "com.brareto.animation_video.DataBinderMapperImpl");
    addIfBuilt(result, "com.brareto.mattingallthing.DataBinderMapperImpl");
    result.add(new com.brareto.rich_text_editor.DataBinderMapperImpl());
    result.add(new com.brareto.scribe_image_selector.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Adds the mapper of a module by name when that module is part of the build; a module left out
   * of the build has no layouts to bind.
   */
  public static void addIfBuilt(List<DataBinderMapper> result, String mapperClass) {
    try {
      // Loads the named class and calls its public no-argument constructor. Any
      // ReflectiveOperationException (class not found, no such constructor, instantiation failure)
      // is swallowed and leaves the list unchanged. A ClassCastException is not caught, so a named
      // class that is not a DataBinderMapper still throws.
      result.add((DataBinderMapper) Class.forName(mapperClass).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      // not in this build
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0..10. For example, 10 gives "vm" and 11 gives
    // null.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(layoutIds.get(layoutId) > 0) {
        final Object tag = view.getTag();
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
    // The map is empty, so every non-null tag ends up here with a null lookup and returns 0.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    if(layoutIds.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  private static class BrIdNames {
    /**
     * Ids 0 to 10, with 0 mapped to "_all". These numbers belong to this table only; the account
     * module assigns its own ids to the same names.
     */
    static final SparseArray<String> names = new SparseArray<String>(11);

    static {
      names.put(0, "_all");
      names.put(1, "bean");
      names.put(2, "contentStr");
      names.put(3, "info");
      names.put(4, "item");
      names.put(5, "leftBtnStr");
      names.put(6, "model");
      names.put(7, "rightBtnStr");
      names.put(8, "selectBean");
      names.put(9, "titleStr");
      names.put(10, "vm");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(0);
  }
}
