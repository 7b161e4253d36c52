/*
 * Resolves data binding for this module's layouts. Given a layout resource id and its inflated
 * root view, getDataBinder turns the resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, switches on that id, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching generated binding. getLayoutId goes the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * names binding variable ids through InnerBrLookup. All tables are static, filled once in static
 * initializers and only read afterwards.
 */
package com.brareto.ai_generate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.databinding.AiGenerateActCommentaryFontBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActCommentaryHistoryBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActComposeTalkManBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActHistoryBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActMainBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActPicturePreviewBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialImageBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialVideoBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActVoiceSplitBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateActWaitBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateDialogPayConchBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFaceHintBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the 13 layouts its screens bind to their binding classes. Three tables have to agree:
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch cases in getDataBinder, and InnerLayoutIdLookup. A layout
 * missing from the first gets null from getDataBinder. A tag missing from the last gives 0 from
 * getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids lie between 1 and 42 and must stay above 0, because 0 is the value
   * INTERNAL_LAYOUT_ID_LOOKUP reports for an unknown layout. Each id must also stay unique, since
   * the switch in getDataBinder dispatches on it.
   */
  private static final int LAYOUT_AIGENERATEACTCOMMENTARYFONT = 1;

  private static final int LAYOUT_AIGENERATEACTCOMMENTARYHISTORY = 2;

  private static final int LAYOUT_AIGENERATEACTCOMPOSETALKMAN = 3;

  private static final int LAYOUT_AIGENERATEACTHISTORY = 4;

  private static final int LAYOUT_AIGENERATEACTMAIN = 5;

  private static final int LAYOUT_AIGENERATEACTPICTUREPREVIEW = 6;

  private static final int LAYOUT_AIGENERATEACTSELECTMATERIAL = 7;

  private static final int LAYOUT_AIGENERATEACTSELECTMATERIALIMAGE = 8;

  private static final int LAYOUT_AIGENERATEACTSELECTMATERIALVIDEO = 9;

  private static final int LAYOUT_AIGENERATEACTVOICESPLIT = 10;

  private static final int LAYOUT_AIGENERATEACTWAIT = 11;

  /**
   * Values 12, 14 and 15 are not used. Only being distinct and above 0 matters to the switch and
   * to the lookup test in getDataBinder.
   */
  private static final int LAYOUT_AIGENERATEDIALOGPAYCONCH = 13;

  private static final int LAYOUT_AIGENERATEFACEHINT = 16;

  /**
   * Maps each R.layout id of this module to its local id from 1 to 42. The capacity of 13 equals
   * the number of entries put below. Any layout added here also needs a case in getDataBinder and
   * an entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // SparseIntArray.get returns 0 for a key that was never put, so any resource id not listed
    // here reads as 0 and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_commentary_font, LAYOUT_AIGENERATEACTCOMMENTARYFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_commentary_history, LAYOUT_AIGENERATEACTCOMMENTARYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_compose_talk_man, LAYOUT_AIGENERATEACTCOMPOSETALKMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_history, LAYOUT_AIGENERATEACTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_main, LAYOUT_AIGENERATEACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_picture_preview, LAYOUT_AIGENERATEACTPICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_select_material, LAYOUT_AIGENERATEACTSELECTMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_select_material_image, LAYOUT_AIGENERATEACTSELECTMATERIALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_select_material_video, LAYOUT_AIGENERATEACTSELECTMATERIALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_voice_split, LAYOUT_AIGENERATEACTVOICESPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_act_wait, LAYOUT_AIGENERATEACTWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_dialog_pay_conch, LAYOUT_AIGENERATEDIALOGPAYCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_face_hint, LAYOUT_AIGENERATEFACEHINT);
  }

  /**
   * Builds a new list on each call. The capacity of 10 matches the ten mappers added, one per
   * other module whose layouts and ids this mapper does not hold.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // The first entry comes from the androidx base adapters package. The rest are mappers from
    // other com.chad and com.brareto packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.engine.avu.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only BR id 0 is known and yields "_all". SparseArray.get returns null for any other id, and
   * that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.ai_generate_act_wait maps to 11 and reaches the
    // LAYOUT_AIGENERATEACTWAIT case. A layout from another module gives 0, skips the whole block
    // and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's own, so a foreign view
      // without a tag gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through to the next one or
      // down to the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_AIGENERATEACTCOMMENTARYFONT: {
          // Calling equals on the literal accepts a tag of any type without a cast. A non-String
          // tag, or a tag with another name or suffix, compares false and reaches the throw.
          if ("layout/ai_generate_act_commentary_font_0".equals(tag)) {
            return new AiGenerateActCommentaryFontBindingImpl(bindingComponent, view);
          }
          // A known layout id paired with a wrong tag is treated as an error, not passed on to
          // other mappers. The message includes the received tag to show what the view actually
          // carried.
          throw new IllegalArgumentException("The tag for ai_generate_act_commentary_font is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTCOMMENTARYHISTORY: {
          if ("layout/ai_generate_act_commentary_history_0".equals(tag)) {
            return new AiGenerateActCommentaryHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_commentary_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTCOMPOSETALKMAN: {
          if ("layout/ai_generate_act_compose_talk_man_0".equals(tag)) {
            return new AiGenerateActComposeTalkManBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_compose_talk_man is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTHISTORY: {
          if ("layout/ai_generate_act_history_0".equals(tag)) {
            return new AiGenerateActHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTMAIN: {
          if ("layout/ai_generate_act_main_0".equals(tag)) {
            return new AiGenerateActMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTPICTUREPREVIEW: {
          if ("layout/ai_generate_act_picture_preview_0".equals(tag)) {
            return new AiGenerateActPicturePreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_picture_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTSELECTMATERIAL: {
          if ("layout/ai_generate_act_select_material_0".equals(tag)) {
            return new AiGenerateActSelectMaterialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_select_material is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTSELECTMATERIALIMAGE: {
          if ("layout/ai_generate_act_select_material_image_0".equals(tag)) {
            return new AiGenerateActSelectMaterialImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_select_material_image is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTSELECTMATERIALVIDEO: {
          if ("layout/ai_generate_act_select_material_video_0".equals(tag)) {
            return new AiGenerateActSelectMaterialVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_select_material_video is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTVOICESPLIT: {
          if ("layout/ai_generate_act_voice_split_0".equals(tag)) {
            return new AiGenerateActVoiceSplitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_voice_split is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEACTWAIT: {
          if ("layout/ai_generate_act_wait_0".equals(tag)) {
            return new AiGenerateActWaitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_act_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEDIALOGPAYCONCH: {
          if ("layout/ai_generate_dialog_pay_conch_0".equals(tag)) {
            return new AiGenerateDialogPayConchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_dialog_pay_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFACEHINT: {
          if ("layout/ai_generate_face_hint_0".equals(tag)) {
            return new AiGenerateFaceHintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_face_hint is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the layouts this module binds. Null signals that
    // this mapper does not handle the id, leaving it to other mappers such as those listed in
    // collectDependencies.
    return null;
  }

  /**
   * A tag string is mapped back to its R.layout id. For example, "layout/ai_generate_act_wait_0"
   * gives R.layout.ai_generate_act_wait, while "layout/ai_generate_act_wait_1" or a tag from
   * another module gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and that is also the first moment
    // InnerLayoutIdLookup could be initialized.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an absent key. Unboxing that null directly would throw
    // NullPointerException, so the ternary turns it into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles a layout whose root is several views. For each layout listed here it only checks that
   * the first view has a tag, and then returns null just as for unknown layouts. No binding is
   * built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Any other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Table from BR variable ids to names, read only by convertBrIdToString. It is loaded on first
   * access and holds a single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string back to its R.layout id. It is the reverse of the tags checked in
   * getDataBinder and holds the same 13 layouts. The nested class is initialized only on first
   * access to sKeys, so the table is built when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 13 matches the number of puts. Every key ends in "_0", the only suffix
     * getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Each key here must match, character for character, the literal checked in the same
      // layout's case in getDataBinder. If they differ, getLayoutId returns an id whose tag
      // getDataBinder then rejects with IllegalArgumentException.
      sKeys.put("layout/ai_generate_act_commentary_font_0", R.layout.ai_generate_act_commentary_font);
      sKeys.put("layout/ai_generate_act_commentary_history_0", R.layout.ai_generate_act_commentary_history);
      sKeys.put("layout/ai_generate_act_compose_talk_man_0", R.layout.ai_generate_act_compose_talk_man);
      sKeys.put("layout/ai_generate_act_history_0", R.layout.ai_generate_act_history);
      sKeys.put("layout/ai_generate_act_main_0", R.layout.ai_generate_act_main);
      sKeys.put("layout/ai_generate_act_picture_preview_0", R.layout.ai_generate_act_picture_preview);
      sKeys.put("layout/ai_generate_act_select_material_0", R.layout.ai_generate_act_select_material);
      sKeys.put("layout/ai_generate_act_select_material_image_0", R.layout.ai_generate_act_select_material_image);
      sKeys.put("layout/ai_generate_act_select_material_video_0", R.layout.ai_generate_act_select_material_video);
      sKeys.put("layout/ai_generate_act_voice_split_0", R.layout.ai_generate_act_voice_split);
      sKeys.put("layout/ai_generate_act_wait_0", R.layout.ai_generate_act_wait);
      sKeys.put("layout/ai_generate_dialog_pay_conch_0", R.layout.ai_generate_dialog_pay_conch);
      sKeys.put("layout/ai_generate_face_hint_0", R.layout.ai_generate_face_hint);
    }
  }
}
