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
import com.brareto.ai_generate.databinding.AiGenerateDialogCaptionPositionBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateDialogPayConchBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateDialogSelectMaterialBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateDialogVoiceActorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFaceHintBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragAnimationBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragCaptionRichWordBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragFontStyleTagBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextAnimBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextBgColorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextColorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextFontStyleTagBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextShadowColorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextSpacingBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragTextStrokeBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragVoiceActorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateFragmentFontStyleBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemCommentaryDurationBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemCommentaryHistoryBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemCommentaryHistoryTitleBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemHistoryBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemMaterialAudioBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemMaterialImageBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemMaterialNoneBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemMaterialTextBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemVideoDurationBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateItemVoiceActorBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateLayoutTextfontItemLabelBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateTimelineDialogSelectTransitionBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateTimelineFragFilterBindingImpl;
import com.brareto.ai_generate.databinding.AiGenerateViewEmptyLayoutLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds this module's 42 layouts to their binding classes. Three tables have to agree:
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch cases in getDataBinder, and InnerLayoutIdLookup. A layout
 * missing from the first gets null from getDataBinder. A tag missing from the last gives 0 from
 * getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 42 and must stay above 0, because 0 is the value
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

  private static final int LAYOUT_AIGENERATEDIALOGCAPTIONPOSITION = 12;

  private static final int LAYOUT_AIGENERATEDIALOGPAYCONCH = 13;

  private static final int LAYOUT_AIGENERATEDIALOGSELECTMATERIAL = 14;

  private static final int LAYOUT_AIGENERATEDIALOGVOICEACTOR = 15;

  private static final int LAYOUT_AIGENERATEFACEHINT = 16;

  private static final int LAYOUT_AIGENERATEFRAGANIMATION = 17;

  private static final int LAYOUT_AIGENERATEFRAGCAPTIONRICHWORD = 18;

  private static final int LAYOUT_AIGENERATEFRAGFONTSTYLETAG = 19;

  private static final int LAYOUT_AIGENERATEFRAGTEXTANIM = 20;

  private static final int LAYOUT_AIGENERATEFRAGTEXTBGCOLOR = 21;

  private static final int LAYOUT_AIGENERATEFRAGTEXTCOLOR = 22;

  private static final int LAYOUT_AIGENERATEFRAGTEXTFONTSTYLETAG = 23;

  private static final int LAYOUT_AIGENERATEFRAGTEXTSHADOWCOLOR = 24;

  private static final int LAYOUT_AIGENERATEFRAGTEXTSPACING = 25;

  private static final int LAYOUT_AIGENERATEFRAGTEXTSTROKE = 26;

  private static final int LAYOUT_AIGENERATEFRAGVOICEACTOR = 27;

  private static final int LAYOUT_AIGENERATEFRAGMENTFONTSTYLE = 28;

  private static final int LAYOUT_AIGENERATEITEMCOMMENTARYDURATION = 29;

  private static final int LAYOUT_AIGENERATEITEMCOMMENTARYHISTORY = 30;

  private static final int LAYOUT_AIGENERATEITEMCOMMENTARYHISTORYTITLE = 31;

  private static final int LAYOUT_AIGENERATEITEMHISTORY = 32;

  private static final int LAYOUT_AIGENERATEITEMMATERIALAUDIO = 33;

  private static final int LAYOUT_AIGENERATEITEMMATERIALIMAGE = 34;

  private static final int LAYOUT_AIGENERATEITEMMATERIALNONE = 35;

  private static final int LAYOUT_AIGENERATEITEMMATERIALTEXT = 36;

  private static final int LAYOUT_AIGENERATEITEMVIDEODURATION = 37;

  private static final int LAYOUT_AIGENERATEITEMVOICEACTOR = 38;

  private static final int LAYOUT_AIGENERATELAYOUTTEXTFONTITEMLABEL = 39;

  private static final int LAYOUT_AIGENERATETIMELINEDIALOGSELECTTRANSITION = 40;

  private static final int LAYOUT_AIGENERATETIMELINEFRAGFILTER = 41;

  private static final int LAYOUT_AIGENERATEVIEWEMPTYLAYOUTLABEL = 42;

  /**
   * Maps each R.layout id of this module to its local id from 1 to 42. The capacity of 42 equals
   * the number of entries put below. Any layout added here also needs a case in getDataBinder and
   * an entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Worked example: after these puts,
    // INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.ai_generate_act_main) yields 5. The switch then takes
    // the LAYOUT_AIGENERATEACTMAIN case. Any layout id not listed yields 0.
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_dialog_caption_position, LAYOUT_AIGENERATEDIALOGCAPTIONPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_dialog_pay_conch, LAYOUT_AIGENERATEDIALOGPAYCONCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_dialog_select_material, LAYOUT_AIGENERATEDIALOGSELECTMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_dialog_voice_actor, LAYOUT_AIGENERATEDIALOGVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_face_hint, LAYOUT_AIGENERATEFACEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_animation, LAYOUT_AIGENERATEFRAGANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_caption_rich_word, LAYOUT_AIGENERATEFRAGCAPTIONRICHWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_font_style_tag, LAYOUT_AIGENERATEFRAGFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_anim, LAYOUT_AIGENERATEFRAGTEXTANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_bg_color, LAYOUT_AIGENERATEFRAGTEXTBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_color, LAYOUT_AIGENERATEFRAGTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_font_style_tag, LAYOUT_AIGENERATEFRAGTEXTFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_shadow_color, LAYOUT_AIGENERATEFRAGTEXTSHADOWCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_spacing, LAYOUT_AIGENERATEFRAGTEXTSPACING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_text_stroke, LAYOUT_AIGENERATEFRAGTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_frag_voice_actor, LAYOUT_AIGENERATEFRAGVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_fragment_font_style, LAYOUT_AIGENERATEFRAGMENTFONTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_commentary_duration, LAYOUT_AIGENERATEITEMCOMMENTARYDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_commentary_history, LAYOUT_AIGENERATEITEMCOMMENTARYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_commentary_history_title, LAYOUT_AIGENERATEITEMCOMMENTARYHISTORYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_history, LAYOUT_AIGENERATEITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_material_audio, LAYOUT_AIGENERATEITEMMATERIALAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_material_image, LAYOUT_AIGENERATEITEMMATERIALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_material_none, LAYOUT_AIGENERATEITEMMATERIALNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_material_text, LAYOUT_AIGENERATEITEMMATERIALTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_video_duration, LAYOUT_AIGENERATEITEMVIDEODURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_item_voice_actor, LAYOUT_AIGENERATEITEMVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_layout_textfont_item_label, LAYOUT_AIGENERATELAYOUTTEXTFONTITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_timeline_dialog_select_transition, LAYOUT_AIGENERATETIMELINEDIALOGSELECTTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_timeline_frag_filter, LAYOUT_AIGENERATETIMELINEFRAGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_generate_view_empty_layout_label, LAYOUT_AIGENERATEVIEWEMPTYLAYOUTLABEL);
  }

  /**
   * Returns fresh instances of the mappers from the modules this one depends on, built on every
   * call. The initial capacity of 10 matches the ten adds below. A dependency added or removed
   * here should keep that count in step.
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
   * Looks up localId only in InnerBrLookup, so this returns "_all" for 0 and null for every other
   * id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  /**
   * Builds the binding for a single root view. The layout id must be one of this module's layouts,
   * or null is returned. For a known layout, the view's tag must equal that layout's expected tag
   * string, or an exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id absent from the table gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a key it does not hold, so a value of 0 means the layout id
    // does not belong to this module. The local ids therefore start at 1. Such layouts skip the
    // tag check and fall through to the final null, even when view is null.
    if(localizedLayoutId > 0) {
      // This is reached only for layouts this module owns. A null view here throws a
      // NullPointerException from getTag before the tag check runs.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected with a RuntimeException. A tag that
      // is present but different is rejected further down with an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, "layout/<layout name>_0", compared with equals.
      // These must be the same strings used as keys in InnerLayoutIdLookup. A tag of any other
      // type or spelling, including another suffix, throws.
      switch(localizedLayoutId) {
        case  LAYOUT_AIGENERATEACTCOMMENTARYFONT: {
          // Tag match for ai_generate_act_commentary_font. Every case below follows this pattern:
          // on a match it returns the binding class for that layout, built from the given
          // component and view.
          if ("layout/ai_generate_act_commentary_font_0".equals(tag)) {
            return new AiGenerateActCommentaryFontBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag so a wrong or stale layout can be identified.
          // Every case ends in such a throw, so a known layout never returns null from this
          // switch.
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
        case  LAYOUT_AIGENERATEDIALOGCAPTIONPOSITION: {
          if ("layout/ai_generate_dialog_caption_position_0".equals(tag)) {
            return new AiGenerateDialogCaptionPositionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_dialog_caption_position is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEDIALOGPAYCONCH: {
          if ("layout/ai_generate_dialog_pay_conch_0".equals(tag)) {
            return new AiGenerateDialogPayConchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_dialog_pay_conch is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEDIALOGSELECTMATERIAL: {
          if ("layout/ai_generate_dialog_select_material_0".equals(tag)) {
            return new AiGenerateDialogSelectMaterialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_dialog_select_material is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEDIALOGVOICEACTOR: {
          if ("layout/ai_generate_dialog_voice_actor_0".equals(tag)) {
            return new AiGenerateDialogVoiceActorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_dialog_voice_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFACEHINT: {
          if ("layout/ai_generate_face_hint_0".equals(tag)) {
            return new AiGenerateFaceHintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_face_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGANIMATION: {
          if ("layout/ai_generate_frag_animation_0".equals(tag)) {
            return new AiGenerateFragAnimationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGCAPTIONRICHWORD: {
          if ("layout/ai_generate_frag_caption_rich_word_0".equals(tag)) {
            return new AiGenerateFragCaptionRichWordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_caption_rich_word is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGFONTSTYLETAG: {
          if ("layout/ai_generate_frag_font_style_tag_0".equals(tag)) {
            return new AiGenerateFragFontStyleTagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTANIM: {
          if ("layout/ai_generate_frag_text_anim_0".equals(tag)) {
            return new AiGenerateFragTextAnimBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTBGCOLOR: {
          if ("layout/ai_generate_frag_text_bg_color_0".equals(tag)) {
            return new AiGenerateFragTextBgColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTCOLOR: {
          if ("layout/ai_generate_frag_text_color_0".equals(tag)) {
            return new AiGenerateFragTextColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTFONTSTYLETAG: {
          if ("layout/ai_generate_frag_text_font_style_tag_0".equals(tag)) {
            return new AiGenerateFragTextFontStyleTagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTSHADOWCOLOR: {
          if ("layout/ai_generate_frag_text_shadow_color_0".equals(tag)) {
            return new AiGenerateFragTextShadowColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_shadow_color is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTSPACING: {
          if ("layout/ai_generate_frag_text_spacing_0".equals(tag)) {
            return new AiGenerateFragTextSpacingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_spacing is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGTEXTSTROKE: {
          if ("layout/ai_generate_frag_text_stroke_0".equals(tag)) {
            return new AiGenerateFragTextStrokeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_text_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGVOICEACTOR: {
          if ("layout/ai_generate_frag_voice_actor_0".equals(tag)) {
            return new AiGenerateFragVoiceActorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_frag_voice_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEFRAGMENTFONTSTYLE: {
          if ("layout/ai_generate_fragment_font_style_0".equals(tag)) {
            return new AiGenerateFragmentFontStyleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_fragment_font_style is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMCOMMENTARYDURATION: {
          if ("layout/ai_generate_item_commentary_duration_0".equals(tag)) {
            return new AiGenerateItemCommentaryDurationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_commentary_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMCOMMENTARYHISTORY: {
          if ("layout/ai_generate_item_commentary_history_0".equals(tag)) {
            return new AiGenerateItemCommentaryHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_commentary_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMCOMMENTARYHISTORYTITLE: {
          if ("layout/ai_generate_item_commentary_history_title_0".equals(tag)) {
            return new AiGenerateItemCommentaryHistoryTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_commentary_history_title is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMHISTORY: {
          if ("layout/ai_generate_item_history_0".equals(tag)) {
            return new AiGenerateItemHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMMATERIALAUDIO: {
          if ("layout/ai_generate_item_material_audio_0".equals(tag)) {
            return new AiGenerateItemMaterialAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_material_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMMATERIALIMAGE: {
          if ("layout/ai_generate_item_material_image_0".equals(tag)) {
            return new AiGenerateItemMaterialImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_material_image is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMMATERIALNONE: {
          if ("layout/ai_generate_item_material_none_0".equals(tag)) {
            return new AiGenerateItemMaterialNoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_material_none is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMMATERIALTEXT: {
          if ("layout/ai_generate_item_material_text_0".equals(tag)) {
            return new AiGenerateItemMaterialTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_material_text is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMVIDEODURATION: {
          if ("layout/ai_generate_item_video_duration_0".equals(tag)) {
            return new AiGenerateItemVideoDurationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_video_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEITEMVOICEACTOR: {
          if ("layout/ai_generate_item_voice_actor_0".equals(tag)) {
            return new AiGenerateItemVoiceActorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_item_voice_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATELAYOUTTEXTFONTITEMLABEL: {
          if ("layout/ai_generate_layout_textfont_item_label_0".equals(tag)) {
            return new AiGenerateLayoutTextfontItemLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_layout_textfont_item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATETIMELINEDIALOGSELECTTRANSITION: {
          if ("layout/ai_generate_timeline_dialog_select_transition_0".equals(tag)) {
            return new AiGenerateTimelineDialogSelectTransitionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_timeline_dialog_select_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATETIMELINEFRAGFILTER: {
          if ("layout/ai_generate_timeline_frag_filter_0".equals(tag)) {
            return new AiGenerateTimelineFragFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_timeline_frag_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_AIGENERATEVIEWEMPTYLAYOUTLABEL: {
          if ("layout/ai_generate_view_empty_layout_label_0".equals(tag)) {
            return new AiGenerateViewEmptyLayoutLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_generate_view_empty_layout_label is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of this module's 42 layouts. Null signals that
    // this mapper does not handle the id, leaving it to other mappers such as those listed in
    // collectDependencies.
    return null;
  }

  /**
   * Resolves a root view tag to its R.layout id. Both a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same "not found" value an unknown tag gets, so callers need not
    // guard against null.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag not in the table, which is turned into 0. Worked example:
    // "layout/ai_generate_act_main_0" yields R.layout.ai_generate_act_main, while
    // "layout/ai_generate_act_main_1" yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout spread over several root views. Only views[0] is examined, and only its
   * tag being non-null is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] is read only when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For one of this module's layouts, the first view must carry a tag, or a RuntimeException is
    // thrown. A null views[0] throws a NullPointerException here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw returns null, whether or not the layout belongs to this
    // module. No case in this method builds a binding from several views.
    return null;
  }

  /**
   * Holds the single BR id name this mapper knows about. Java initializes this nested class on
   * first access to sKeys, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and is named "_all". SparseArray.get returns null for any other id,
      // so convertBrIdToString returns null for those ids.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string back to its R.layout id. It is the reverse of the tags checked in
   * getDataBinder and holds the same 42 layouts. The nested class is initialized only on first
   * access to sKeys, so the table is built when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 42 matches the number of puts. Every key ends in "_0", the only suffix
     * getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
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
      sKeys.put("layout/ai_generate_dialog_caption_position_0", R.layout.ai_generate_dialog_caption_position);
      sKeys.put("layout/ai_generate_dialog_pay_conch_0", R.layout.ai_generate_dialog_pay_conch);
      sKeys.put("layout/ai_generate_dialog_select_material_0", R.layout.ai_generate_dialog_select_material);
      sKeys.put("layout/ai_generate_dialog_voice_actor_0", R.layout.ai_generate_dialog_voice_actor);
      sKeys.put("layout/ai_generate_face_hint_0", R.layout.ai_generate_face_hint);
      sKeys.put("layout/ai_generate_frag_animation_0", R.layout.ai_generate_frag_animation);
      sKeys.put("layout/ai_generate_frag_caption_rich_word_0", R.layout.ai_generate_frag_caption_rich_word);
      sKeys.put("layout/ai_generate_frag_font_style_tag_0", R.layout.ai_generate_frag_font_style_tag);
      sKeys.put("layout/ai_generate_frag_text_anim_0", R.layout.ai_generate_frag_text_anim);
      sKeys.put("layout/ai_generate_frag_text_bg_color_0", R.layout.ai_generate_frag_text_bg_color);
      sKeys.put("layout/ai_generate_frag_text_color_0", R.layout.ai_generate_frag_text_color);
      sKeys.put("layout/ai_generate_frag_text_font_style_tag_0", R.layout.ai_generate_frag_text_font_style_tag);
      sKeys.put("layout/ai_generate_frag_text_shadow_color_0", R.layout.ai_generate_frag_text_shadow_color);
      sKeys.put("layout/ai_generate_frag_text_spacing_0", R.layout.ai_generate_frag_text_spacing);
      sKeys.put("layout/ai_generate_frag_text_stroke_0", R.layout.ai_generate_frag_text_stroke);
      sKeys.put("layout/ai_generate_frag_voice_actor_0", R.layout.ai_generate_frag_voice_actor);
      sKeys.put("layout/ai_generate_fragment_font_style_0", R.layout.ai_generate_fragment_font_style);
      sKeys.put("layout/ai_generate_item_commentary_duration_0", R.layout.ai_generate_item_commentary_duration);
      sKeys.put("layout/ai_generate_item_commentary_history_0", R.layout.ai_generate_item_commentary_history);
      sKeys.put("layout/ai_generate_item_commentary_history_title_0", R.layout.ai_generate_item_commentary_history_title);
      sKeys.put("layout/ai_generate_item_history_0", R.layout.ai_generate_item_history);
      sKeys.put("layout/ai_generate_item_material_audio_0", R.layout.ai_generate_item_material_audio);
      sKeys.put("layout/ai_generate_item_material_image_0", R.layout.ai_generate_item_material_image);
      sKeys.put("layout/ai_generate_item_material_none_0", R.layout.ai_generate_item_material_none);
      sKeys.put("layout/ai_generate_item_material_text_0", R.layout.ai_generate_item_material_text);
      sKeys.put("layout/ai_generate_item_video_duration_0", R.layout.ai_generate_item_video_duration);
      sKeys.put("layout/ai_generate_item_voice_actor_0", R.layout.ai_generate_item_voice_actor);
      sKeys.put("layout/ai_generate_layout_textfont_item_label_0", R.layout.ai_generate_layout_textfont_item_label);
      sKeys.put("layout/ai_generate_timeline_dialog_select_transition_0", R.layout.ai_generate_timeline_dialog_select_transition);
      sKeys.put("layout/ai_generate_timeline_frag_filter_0", R.layout.ai_generate_timeline_frag_filter);
      sKeys.put("layout/ai_generate_view_empty_layout_label_0", R.layout.ai_generate_view_empty_layout_label);
    }
  }
}
