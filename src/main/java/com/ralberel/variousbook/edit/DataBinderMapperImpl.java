/*
 * Routes the edit module's data binding requests: a layout resource id is translated through
 * INTERNAL_LAYOUT_ID_LOOKUP to a dense local number, the view's tag is checked against the one tag
 * string expected for that layout, and the matching binding class is constructed. getLayoutId runs
 * the reverse direction, turning such a tag back into a resource id, while convertBrIdToString
 * names the two bindable-property ids this module knows. Layouts not in the table yield null or 0,
 * leaving them to the mappers returned by collectDependencies. All tables are static and filled at
 * class initialization, so no setup call is needed.
 */
package com.ralberel.variousbook.edit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.binding.AniSettingsBindingImpl;
import com.ralberel.variousbook.edit.binding.BottomFuncBindingImpl;
import com.ralberel.variousbook.edit.binding.EditItemBgMaterialBindingImpl;
import com.ralberel.variousbook.edit.binding.EditItemEnterAniBindingImpl;
import com.ralberel.variousbook.edit.binding.EditMainBindingImpl;
import com.ralberel.variousbook.edit.binding.EditTextDialogBindingImpl;
import com.ralberel.variousbook.edit.binding.FuncItemBindingImpl;
import com.ralberel.variousbook.edit.binding.IconNameBindingImpl;
import com.ralberel.variousbook.edit.binding.ItemIconNameBindingImpl;
import com.ralberel.variousbook.edit.binding.MediaTypeBindingImpl;
import com.ralberel.variousbook.edit.binding.RefreshListBindingImpl;
import com.ralberel.variousbook.edit.binding.ScrollableListBindingImpl;
import com.ralberel.variousbook.edit.binding.SelectMaskBindingImpl;
import com.ralberel.variousbook.edit.binding.TextAniDlgBindingImpl;
import com.ralberel.variousbook.edit.binding.TextAniTypeBindingImpl;
import com.ralberel.variousbook.edit.binding.ThemeDialogBindingImpl;
import com.ralberel.variousbook.edit.binding.TimeRangeDialogBindingImpl;
import com.ralberel.variousbook.edit.binding.TitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 20 and must stay positive and distinct, because the lookup
   * below returns 0 for any layout id it lacks and getDataBinder treats 0 as unknown.
   */
  private static final int LAYOUT_EDITACTBOOKBACKGROUND = 1;

  private static final int LAYOUT_EDITACTMAIN = 2;

  private static final int LAYOUT_EDITDLGCOMPOSE = 3;

  private static final int LAYOUT_EDITDLGENTERANI = 4;

  private static final int LAYOUT_EDITDLGMOVEANI = 5;

  private static final int LAYOUT_EDITDLGSAVETHEME = 6;

  private static final int LAYOUT_EDITDLGSELECTBGMATERIAL = 7;

  private static final int LAYOUT_EDITDLGSELECTMASK = 8;

  private static final int LAYOUT_EDITDLGTEXTANI = 9;

  private static final int LAYOUT_EDITDLGTHEME = 10;

  private static final int LAYOUT_EDITITEMBGMATERIAL = 11;

  private static final int LAYOUT_EDITITEMENTERANI = 12;

  private static final int LAYOUT_EDITITEMFUNC = 13;

  private static final int LAYOUT_EDITITEMMASKSHAPE = 14;

  private static final int LAYOUT_EDITITEMTEXTTIMESET = 15;

  private static final int LAYOUT_EDITITEMTHEME = 16;

  private static final int LAYOUT_EDITLAYOUTPULLRV = 17;

  private static final int LAYOUT_EDITLAYOUTRECYCLERVIEW = 18;

  private static final int LAYOUT_EDITPOPTEXTANITYPE = 19;

  private static final int LAYOUT_EDITVIEWBTMFUNC = 20;

  /**
   * Maps R.layout resource ids to the local constants above; its capacity of 20 matches the
   * entries put in the static block, which runs once before any method of this class is used.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Every layout put here needs a matching case in getDataBinder, since a local id without a
    // case drops out of the switch and returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_act_book_background, LAYOUT_EDITACTBOOKBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_act_main, LAYOUT_EDITACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_compose, LAYOUT_EDITDLGCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_enter_ani, LAYOUT_EDITDLGENTERANI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_move_ani, LAYOUT_EDITDLGMOVEANI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_save_theme, LAYOUT_EDITDLGSAVETHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_select_bg_material, LAYOUT_EDITDLGSELECTBGMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_select_mask, LAYOUT_EDITDLGSELECTMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_text_ani, LAYOUT_EDITDLGTEXTANI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_theme, LAYOUT_EDITDLGTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_bg_material, LAYOUT_EDITITEMBGMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_enter_ani, LAYOUT_EDITITEMENTERANI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_func, LAYOUT_EDITITEMFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_mask_shape, LAYOUT_EDITITEMMASKSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_text_time_set, LAYOUT_EDITITEMTEXTTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_theme, LAYOUT_EDITITEMTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_layout_pull_rv, LAYOUT_EDITLAYOUTPULLRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_layout_recycler_view, LAYOUT_EDITLAYOUTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_pop_text_ani_type, LAYOUT_EDITPOPTEXTANITYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_view_btm_func, LAYOUT_EDITVIEWBTMFUNC);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.edit_act_main looks up
   * local id 2, and a view tagged "layout/edit_act_main_0" gets an EditMainBindingImpl; the same
   * layout with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get yields 0 for ids it does not hold, so this test separates this module's
    // layouts from foreign ones, which go straight to the null at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding class, so it
      // fails at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with String.equals, so a non-String tag or any other string never
      // matches and reaches that case's throw; every case ends in a return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_EDITACTBOOKBACKGROUND: {
          if("layout/edit_act_book_background_0".equals(tag)) {
            return new com.ralberel.variousbook.edit.binding.EditTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_act_book_background is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITACTMAIN: {
          if("layout/edit_act_main_0".equals(tag)) {
            return new EditMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGCOMPOSE: {
          if("layout/edit_dlg_compose_0".equals(tag)) {
            return new com.ralberel.variousbook.edit.binding.ProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGENTERANI: {
          if("layout/edit_dlg_enter_ani_0".equals(tag)) {
            return new AniSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_enter_ani is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGMOVEANI: {
          if("layout/edit_dlg_move_ani_0".equals(tag)) {
            return new TimeRangeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_move_ani is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGSAVETHEME: {
          if("layout/edit_dlg_save_theme_0".equals(tag)) {
            return new EditTextDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_save_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGSELECTBGMATERIAL: {
          if("layout/edit_dlg_select_bg_material_0".equals(tag)) {
            return new MediaTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_select_bg_material is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGSELECTMASK: {
          if("layout/edit_dlg_select_mask_0".equals(tag)) {
            return new SelectMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_select_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGTEXTANI: {
          if("layout/edit_dlg_text_ani_0".equals(tag)) {
            return new TextAniDlgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_text_ani is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDLGTHEME: {
          if("layout/edit_dlg_theme_0".equals(tag)) {
            return new ThemeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dlg_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMBGMATERIAL: {
          if("layout/edit_item_bg_material_0".equals(tag)) {
            return new EditItemBgMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_bg_material is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMENTERANI: {
          if("layout/edit_item_enter_ani_0".equals(tag)) {
            return new EditItemEnterAniBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_enter_ani is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMFUNC: {
          if("layout/edit_item_func_0".equals(tag)) {
            return new FuncItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_func is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMMASKSHAPE: {
          if("layout/edit_item_mask_shape_0".equals(tag)) {
            return new IconNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_mask_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMTEXTTIMESET: {
          if("layout/edit_item_text_time_set_0".equals(tag)) {
            return new TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_text_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMTHEME: {
          if("layout/edit_item_theme_0".equals(tag)) {
            return new ItemIconNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITLAYOUTPULLRV: {
          if("layout/edit_layout_pull_rv_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_layout_pull_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITLAYOUTRECYCLERVIEW: {
          if("layout/edit_layout_recycler_view_0".equals(tag)) {
            return new ScrollableListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_layout_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPOPTEXTANITYPE: {
          if("layout/edit_pop_text_ani_type_0".equals(tag)) {
            return new TextAniTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_pop_text_ani_type is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIEWBTMFUNC: {
          if("layout/edit_view_btm_func_0".equals(tag)) {
            return new BottomFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_view_btm_func is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in this module's table; null means this mapper does
    // not handle the layout.
    return null;
  }

  /**
   * Variant for bindings built over several root views, where views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, a known layout with a tagged first view falls through to the
      // null below; only an untagged first view of a known layout throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id: "layout/edit_item_func_0" yields
   * R.layout.edit_item_func, while a null tag or an unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup and fills its map, so the
    // table is built only when a tag lookup actually happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable-property id: 0 gives "_all", 1 gives "info", and any other id gives null,
   * because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the libraries and modules this one depends on, so the data binding
    // runtime can also consult them for layouts this class returns null for; the initial capacity
    // of 10 equals the number added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.common.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.rich_text_editor.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-name table; like InnerLayoutIdLookup, its static block runs only on
   * the first access to sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the data binding entry standing for all properties; convertBrIdToString relies on
      // exactly these two keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "info");
    }
  }

  /**
   * Keys are the exact tag strings checked in getDataBinder, each mapped back to its R.layout id;
   * a tag added to one table but not the other makes getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/edit_act_book_background_0", R.layout.edit_act_book_background);
      sKeys.put("layout/edit_act_main_0", R.layout.edit_act_main);
      sKeys.put("layout/edit_dlg_compose_0", R.layout.edit_dlg_compose);
      sKeys.put("layout/edit_dlg_enter_ani_0", R.layout.edit_dlg_enter_ani);
      sKeys.put("layout/edit_dlg_move_ani_0", R.layout.edit_dlg_move_ani);
      sKeys.put("layout/edit_dlg_save_theme_0", R.layout.edit_dlg_save_theme);
      sKeys.put("layout/edit_dlg_select_bg_material_0", R.layout.edit_dlg_select_bg_material);
      sKeys.put("layout/edit_dlg_select_mask_0", R.layout.edit_dlg_select_mask);
      sKeys.put("layout/edit_dlg_text_ani_0", R.layout.edit_dlg_text_ani);
      sKeys.put("layout/edit_dlg_theme_0", R.layout.edit_dlg_theme);
      sKeys.put("layout/edit_item_bg_material_0", R.layout.edit_item_bg_material);
      sKeys.put("layout/edit_item_enter_ani_0", R.layout.edit_item_enter_ani);
      sKeys.put("layout/edit_item_func_0", R.layout.edit_item_func);
      sKeys.put("layout/edit_item_mask_shape_0", R.layout.edit_item_mask_shape);
      sKeys.put("layout/edit_item_text_time_set_0", R.layout.edit_item_text_time_set);
      sKeys.put("layout/edit_item_theme_0", R.layout.edit_item_theme);
      sKeys.put("layout/edit_layout_pull_rv_0", R.layout.edit_layout_pull_rv);
      sKeys.put("layout/edit_layout_recycler_view_0", R.layout.edit_layout_recycler_view);
      sKeys.put("layout/edit_pop_text_ani_type_0", R.layout.edit_pop_text_ani_type);
      sKeys.put("layout/edit_view_btm_func_0", R.layout.edit_view_btm_func);
    }
  }
}
