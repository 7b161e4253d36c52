/*
 * Maps this module's data-binding layouts to their binding classes for androidx data binding. A
 * layout resource id first goes through layoutCodes to a local code from 1 to 17; getDataBinder
 * then checks the root view's tag against the expected layout/<name>_0 string and builds the
 * matching binding, throwing when the tag is missing or wrong. getLayoutId runs the other way,
 * from tag string to resource id through LayoutIdHolder, and collectDependencies returns four
 * further mappers. The two nested holder classes fill their tables only when first accessed.
 */
package com.brareto.simple_music_selector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.brareto.simple_music_selector.binding.CutMusicBinding;
import com.brareto.simple_music_selector.binding.CutMusicSettingsBinding;
import com.brareto.simple_music_selector.binding.GridBinding;
import com.brareto.simple_music_selector.binding.LinkDialogBinding;
import com.brareto.simple_music_selector.binding.LocalMusicListBinding;
import com.brareto.simple_music_selector.binding.MusicHeadItemBinding;
import com.brareto.simple_music_selector.binding.MusicItemBinding;
import com.brareto.simple_music_selector.binding.MusicItemPlayerBinding;
import com.brareto.simple_music_selector.binding.MusicRowBinding;
import com.brareto.simple_music_selector.binding.MusicSelectListBinding;
import com.brareto.simple_music_selector.binding.MusicSourceBinding;
import com.brareto.simple_music_selector.binding.MusicVolumeCutBinding;
import com.brareto.simple_music_selector.binding.OnlineMusicPagerBinding;
import com.brareto.simple_music_selector.binding.OnlineMusicTabsBinding;
import com.brareto.simple_music_selector.binding.RenameDeleteDialogBinding;
import com.brareto.simple_music_selector.binding.SearchBinding;
import com.brareto.simple_music_selector.binding.TabPagerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes 1 to 17, one per layout; all are positive, so getDataBinder can treat 0, which
   * SparseIntArray returns for a missing key, as a layout this mapper does not handle.
   */
  private static final int LAYOUT_MUSICSELECTORACTLOCALMUSIC = 1;

  private static final int LAYOUT_MUSICSELECTORACTSELECTMUSIC = 2;

  private static final int LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL = 3;

  private static final int LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT = 4;

  private static final int LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT2 = 5;

  private static final int LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECT = 6;

  private static final int LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECTFUNC = 7;

  private static final int LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT = 8;

  private static final int LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT = 9;

  private static final int LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT2 = 10;

  private static final int LAYOUT_MUSICSELECTORFRAGSELECTLOCALMUSIC = 11;

  private static final int LAYOUT_MUSICSELECTORITEMMUSICSELECT = 12;

  private static final int LAYOUT_MUSICSELECTORITEMMUSICSELECT2 = 13;

  private static final int LAYOUT_MUSICSELECTORITEMMUSICSELECTNEW = 14;

  private static final int LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM = 15;

  private static final int LAYOUT_MUSICSELECTORMUSICLAYOUT = 16;

  private static final int LAYOUT_MUSICSELECTORVIDEOEXTRACTMUSIC = 17;

  /**
   * Capacity 17 matches the 17 entries put in the static block below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(17);

  static {
    // Keys are R.layout ids of this module and values are the local codes above; a duplicate id
    // would replace the earlier code.
    layoutCodes.put(R.layout.music_selector_act_local_music, LAYOUT_MUSICSELECTORACTLOCALMUSIC);
    layoutCodes.put(R.layout.music_selector_act_select_music, LAYOUT_MUSICSELECTORACTSELECTMUSIC);
    layoutCodes.put(R.layout.music_selector_dialog_download_music_by_url, LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL);
    layoutCodes.put(R.layout.music_selector_dialog_music_with_cut, LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT);
    layoutCodes.put(R.layout.music_selector_dialog_music_with_cut2, LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT2);
    layoutCodes.put(R.layout.music_selector_frag_local_music_select, LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECT);
    layoutCodes.put(R.layout.music_selector_frag_local_music_select_func, LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECTFUNC);
    layoutCodes.put(R.layout.music_selector_frag_music_with_cut, LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT);
    layoutCodes.put(R.layout.music_selector_frag_online_music_select, LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT);
    layoutCodes.put(R.layout.music_selector_frag_online_music_select2, LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT2);
    layoutCodes.put(R.layout.music_selector_frag_select_local_music, LAYOUT_MUSICSELECTORFRAGSELECTLOCALMUSIC);
    layoutCodes.put(R.layout.music_selector_item_music_select, LAYOUT_MUSICSELECTORITEMMUSICSELECT);
    layoutCodes.put(R.layout.music_selector_item_music_select_2, LAYOUT_MUSICSELECTORITEMMUSICSELECT2);
    layoutCodes.put(R.layout.music_selector_item_music_select_new, LAYOUT_MUSICSELECTORITEMMUSICSELECTNEW);
    layoutCodes.put(R.layout.music_selector_layout_video_music_item, LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM);
    layoutCodes.put(R.layout.music_selector_music_layout, LAYOUT_MUSICSELECTORMUSICLAYOUT);
    layoutCodes.put(R.layout.music_selector_video_extract_music, LAYOUT_MUSICSELECTORVIDEOEXTRACTMUSIC);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added: the androidx base adapters mapper and those from
    // the com.chad.library, dkplayer and ui packages.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get returns 0, no branch runs, and
    // the method returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on a layout root names its layout plus a _0 suffix; each case below accepts only
      // that _0 form.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag can't be matched to a binding, so this throws instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares one exact tag string and builds one binding class; a known layout id
        // with any other tag throws IllegalArgumentException naming the tag received.
        case  LAYOUT_MUSICSELECTORACTLOCALMUSIC: {
          if ("layout/music_selector_act_local_music_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_act_local_music is invalid. Received: " + tag);
        }
        // Binding class names don't follow layout names here: music_selector_act_select_music
        // builds TabPagerBinding, so this switch, not the name, tells which binding a layout gets.
        case  LAYOUT_MUSICSELECTORACTSELECTMUSIC: {
          if ("layout/music_selector_act_select_music_0".equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_act_select_music is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORDIALOGDOWNLOADMUSICBYURL: {
          if ("layout/music_selector_dialog_download_music_by_url_0".equals(tag)) {
            return new LinkDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_dialog_download_music_by_url is invalid. Received: " + tag);
        }
        // The two music_with_cut dialogs build different classes, CutMusicSettingsBinding for the
        // first and CutMusicBinding for cut2, so their bindings are not interchangeable.
        case  LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT: {
          if ("layout/music_selector_dialog_music_with_cut_0".equals(tag)) {
            return new CutMusicSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_dialog_music_with_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORDIALOGMUSICWITHCUT2: {
          if ("layout/music_selector_dialog_music_with_cut2_0".equals(tag)) {
            return new CutMusicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_dialog_music_with_cut2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECT: {
          if ("layout/music_selector_frag_local_music_select_0".equals(tag)) {
            return new MusicSelectListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_local_music_select is invalid. Received: " + tag);
        }
        // The _func variant of the local select fragment builds RenameDeleteDialogBinding, a
        // different class from the MusicSelectListBinding of its sibling layout.
        case  LAYOUT_MUSICSELECTORFRAGLOCALMUSICSELECTFUNC: {
          if ("layout/music_selector_frag_local_music_select_func_0".equals(tag)) {
            return new RenameDeleteDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_local_music_select_func is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORFRAGMUSICWITHCUT: {
          if ("layout/music_selector_frag_music_with_cut_0".equals(tag)) {
            return new MusicVolumeCutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_music_with_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT: {
          if ("layout/music_selector_frag_online_music_select_0".equals(tag)) {
            return new OnlineMusicPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_online_music_select is invalid. Received: " + tag);
        }
        // The second online select fragment builds OnlineMusicTabsBinding, while the first builds
        // OnlineMusicPagerBinding.
        case  LAYOUT_MUSICSELECTORFRAGONLINEMUSICSELECT2: {
          if ("layout/music_selector_frag_online_music_select2_0".equals(tag)) {
            return new OnlineMusicTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_online_music_select2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORFRAGSELECTLOCALMUSIC: {
          if ("layout/music_selector_frag_select_local_music_0".equals(tag)) {
            return new LocalMusicListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_frag_select_local_music is invalid. Received: " + tag);
        }
        // Three item layouts map to three separate classes: item_music_select to MusicRowBinding,
        // item_music_select_2 to MusicItemPlayerBinding and item_music_select_new to
        // MusicItemBinding.
        case  LAYOUT_MUSICSELECTORITEMMUSICSELECT: {
          if ("layout/music_selector_item_music_select_0".equals(tag)) {
            return new MusicRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_item_music_select is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORITEMMUSICSELECT2: {
          if ("layout/music_selector_item_music_select_2_0".equals(tag)) {
            return new MusicItemPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_item_music_select_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORITEMMUSICSELECTNEW: {
          if ("layout/music_selector_item_music_select_new_0".equals(tag)) {
            return new MusicItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_item_music_select_new is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICSELECTORLAYOUTVIDEOMUSICITEM: {
          if ("layout/music_selector_layout_video_music_item_0".equals(tag)) {
            return new MusicHeadItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_layout_video_music_item is invalid. Received: " + tag);
        }
        // music_selector_music_layout builds MusicSourceBinding.
        case  LAYOUT_MUSICSELECTORMUSICLAYOUT: {
          if ("layout/music_selector_music_layout_0".equals(tag)) {
            return new MusicSourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_music_layout is invalid. Received: " + tag);
        }
        // music_selector_video_extract_music builds GridBinding; this is the last of the 17 local
        // codes.
        case  LAYOUT_MUSICSELECTORVIDEOEXTRACTMUSIC: {
          if ("layout/music_selector_video_extract_music_0".equals(tag)) {
            return new GridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_selector_video_extract_music is invalid. Received: " + tag);
        }
      }
    }
    // Only a layout id not present in layoutCodes gets here; every known id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: layout/music_selector_music_layout_0 returns R.layout.music_selector_music_layout;
    // any tag not in the table gives null here and so 0.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered, as _all; SparseArray.get returns null for any other id.
    return BrNameHolder.names.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For a non-empty array with a known layout id only the first view's tag is checked, and no
    // binding is built, so this method returns null whenever it doesn't throw.
    if(views != null && views.length != 0) {
      final int localizedLayoutId = layoutCodes.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  private static class BrNameHolder {
    /**
     * Capacity 1 matches the single _all entry.
     */
    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    /**
     * Holds the same 17 tag strings the getDataBinder switch accepts, each mapped back to its
     * layout resource id; getLayoutId is its only reader in this class.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(17);

    static {
      // Uses the fully qualified R of this package, which the unqualified R.layout references in
      // layoutCodes also resolve to.
      layoutIds.put("layout/music_selector_act_local_music_0", com.brareto.simple_music_selector.R.layout.music_selector_act_local_music);
      layoutIds.put("layout/music_selector_act_select_music_0", com.brareto.simple_music_selector.R.layout.music_selector_act_select_music);
      layoutIds.put("layout/music_selector_dialog_download_music_by_url_0", com.brareto.simple_music_selector.R.layout.music_selector_dialog_download_music_by_url);
      layoutIds.put("layout/music_selector_dialog_music_with_cut_0", com.brareto.simple_music_selector.R.layout.music_selector_dialog_music_with_cut);
      layoutIds.put("layout/music_selector_dialog_music_with_cut2_0", com.brareto.simple_music_selector.R.layout.music_selector_dialog_music_with_cut2);
      layoutIds.put("layout/music_selector_frag_local_music_select_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_local_music_select);
      layoutIds.put("layout/music_selector_frag_local_music_select_func_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_local_music_select_func);
      layoutIds.put("layout/music_selector_frag_music_with_cut_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_music_with_cut);
      layoutIds.put("layout/music_selector_frag_online_music_select_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_online_music_select);
      layoutIds.put("layout/music_selector_frag_online_music_select2_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_online_music_select2);
      layoutIds.put("layout/music_selector_frag_select_local_music_0", com.brareto.simple_music_selector.R.layout.music_selector_frag_select_local_music);
      layoutIds.put("layout/music_selector_item_music_select_0", com.brareto.simple_music_selector.R.layout.music_selector_item_music_select);
      layoutIds.put("layout/music_selector_item_music_select_2_0", com.brareto.simple_music_selector.R.layout.music_selector_item_music_select_2);
      layoutIds.put("layout/music_selector_item_music_select_new_0", com.brareto.simple_music_selector.R.layout.music_selector_item_music_select_new);
      layoutIds.put("layout/music_selector_layout_video_music_item_0", com.brareto.simple_music_selector.R.layout.music_selector_layout_video_music_item);
      layoutIds.put("layout/music_selector_music_layout_0", com.brareto.simple_music_selector.R.layout.music_selector_music_layout);
      layoutIds.put("layout/music_selector_video_extract_music_0", com.brareto.simple_music_selector.R.layout.music_selector_video_extract_music);
    }
  }
}
