/*
 * Maps the app's layout resource ids and root-view tag strings to binding classes for the androidx
 * data binding library. A static SparseIntArray turns an R.layout id into a local number from 1 to
 * 65. getDataBinder then switches on that number, checks the root view's tag against the one
 * string expected for that layout, and builds the matching binding from the given component and
 * view. getLayoutId runs the reverse path, from a tag string back to the R.layout id, through a
 * HashMap built on first use, and convertBrIdToString reads a one-entry table. Unknown layouts
 * give null or 0, but a known layout with a missing or wrong tag throws; collectDependencies
 * returns mappers for seven other packages.
 */
package com.brareto.animation_video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.binding.VideoExtraBindingImpl;
import com.brareto.animation_video.binding.ExportSettingBindingImpl;
import com.brareto.animation_video.binding.LicenseDownloadBindingImpl;
import com.brareto.animation_video.binding.TipTabBindingImpl;
import com.brareto.animation_video.binding.TextStrokeBindingImpl;
import com.brareto.animation_video.binding.FixFrameBindingImpl;
import com.brareto.animation_video.binding.ResultTabBindingImpl;
import com.brareto.animation_video.binding.RoleBindingImpl;
import com.brareto.animation_video.binding.FragmentFontStyleBinding;
import com.brareto.animation_video.binding.ActGuideBinding;
import com.brareto.animation_video.binding.DialogImportRoleMotionBinding;
import com.brareto.animation_video.binding.DialogStickerBinding;
import com.brareto.animation_video.binding.FragSceneBackgroundBinding;
import com.brareto.animation_video.binding.ItemAudioLibraryBinding;
import com.brareto.animation_video.binding.EditorBinding;
import com.brareto.animation_video.binding.FrameListBinding;
import com.brareto.animation_video.binding.TimeWheelBinding;
import com.brareto.animation_video.binding.SingleListBinding;
import com.brareto.animation_video.binding.ItemMenuBinding;
import com.brareto.animation_video.binding.RatioBinding;
import com.brareto.animation_video.binding.FixFrameDurationBindingImpl;
import com.brareto.animation_video.binding.SpecialEffectBindingImpl;
import com.brareto.animation_video.binding.ItemSceneStartSceneBinding;
import com.brareto.animation_video.binding.CropFragmentBindingImpl;
import com.brareto.animation_video.binding.AnimationFragmentBindingImpl;
import com.brareto.animation_video.binding.TextAlignFragmentBindingImpl;
import com.brareto.animation_video.binding.ItemSceneStartSquareBinding;
import com.brareto.animation_video.binding.WebPageBindingImpl;
import com.brareto.animation_video.binding.SpeedBarBindingImpl;
import com.brareto.animation_video.binding.AudioLibFragmentBindingImpl;
import com.brareto.animation_video.binding.TextAnimFragmentBindingImpl;
import com.brareto.animation_video.binding.LayoutTextfontItemLabelBinding;
import com.brareto.animation_video.binding.DialogBgBinding;
import com.brareto.animation_video.binding.DialogPipCropBinding;
import com.brareto.animation_video.binding.FragBackgroundBinding;
import com.brareto.animation_video.binding.FragTextBgColorBinding;
import com.brareto.animation_video.binding.PartCheckboxTextEffectAllBinding2;
import com.brareto.animation_video.binding.DialogChangeAlphaBinding;
import com.brareto.animation_video.binding.DialogPipEditBinding;
import com.brareto.animation_video.binding.FragCaptionRichWordBinding;
import com.brareto.animation_video.binding.AnimVideoEffectGridBinding;
import com.brareto.animation_video.binding.AnimVideoDurationBinding;
import com.brareto.animation_video.binding.AnimVideoActivityBinding;
import com.brareto.animation_video.binding.AnimVideoColorBinding;
import com.brareto.animation_video.binding.AnimVideoDiyRoleBinding;
import com.brareto.animation_video.binding.AnimVideoTextColorBinding;
import com.brareto.animation_video.binding.TimelineFragFilterBinding;
import com.brareto.animation_video.binding.AnimVideoKeyBoardBinding;
import com.brareto.animation_video.binding.SearchPanelBindingImpl;
import com.brareto.animation_video.binding.FragFilterAdjustBinding;
import com.brareto.animation_video.binding.TabPagerBindingImpl2;
import com.brareto.animation_video.binding.PlayerControlBindingImpl;
import com.brareto.animation_video.binding.SpeedBarBindingImpl2;
import com.brareto.animation_video.binding.SearchBindingImpl;
import com.brareto.animation_video.binding.FontStyleBindingImpl;
import com.brareto.animation_video.binding.FragTextShadowColorBinding;
import com.brareto.animation_video.binding.ViewEmptyLayoutLabelBinding;
import com.brareto.animation_video.binding.WheelDialogBindingImpl;
import com.brareto.animation_video.binding.TabPagerBindingImpl3;
import com.brareto.animation_video.binding.ImportRoleBindingImpl;
import com.brareto.animation_video.binding.TextSpacingBindingImpl;
import com.brareto.animation_video.binding.PreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the first getDataBinder switch, and a key in
 * InnerLayoutIdLookup. The tag string in the case and the key in InnerLayoutIdLookup must be
 * identical, because one is matched with equals and the other by exact map key. A layout
 * registered in only some of these places makes one path return null or 0 while the other still
 * works.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 and run without gaps to 65, one per layout. They must stay positive,
   * because getDataBinder treats a lookup result of 0 as a layout outside this table, so a
   * constant of 0 would never reach its case. They must stay distinct, because two layouts sharing
   * a number cannot both have a case; duplicate case labels do not compile.
   */
  private static final int LAYOUT_ANIMVIDEOACTAUDIOLIB = 1;

  /**
   * The constants follow the alphabetical order of the layout resource names, and the static
   * block, the switch and InnerLayoutIdLookup use the same order. Inserting a layout in that order
   * means renumbering every later constant. Renumbering is harmless because these private numbers
   * are used only inside this class and never stored or passed out.
   */
  private static final int LAYOUT_ANIMVIDEOACTGUIDE = 2;

  private static final int LAYOUT_ANIMVIDEOACTINITPROPERTY = 3;

  private static final int LAYOUT_ANIMVIDEOACTMAIN = 4;

  private static final int LAYOUT_ANIMVIDEOACTSCENESTART = 5;

  private static final int LAYOUT_ANIMVIDEOACTIVITYCROP = 6;

  private static final int LAYOUT_ANIMVIDEOACTIVITYROLECHANGE = 7;

  /**
   * Numbers 8 to 30 belong to the layouts whose resource names start with anim_video_dialog; the
   * switch later handles them in the same block order.
   */
  private static final int LAYOUT_ANIMVIDEODIALOGBG = 8;

  private static final int LAYOUT_ANIMVIDEODIALOGCHANGEALPHA = 9;

  private static final int LAYOUT_ANIMVIDEODIALOGCHANGEANIMATION = 10;

  private static final int LAYOUT_ANIMVIDEODIALOGCHANGECAPTION = 11;

  private static final int LAYOUT_ANIMVIDEODIALOGCHANGEROLESPEED = 12;

  private static final int LAYOUT_ANIMVIDEODIALOGDURATIONTYPE = 13;

  private static final int LAYOUT_ANIMVIDEODIALOGEXPORTSETTING = 14;

  private static final int LAYOUT_ANIMVIDEODIALOGFIXFRAMETYPE = 15;

  private static final int LAYOUT_ANIMVIDEODIALOGIMPORTROLEMOTION = 16;

  private static final int LAYOUT_ANIMVIDEODIALOGLAYERLEVEL = 17;

  private static final int LAYOUT_ANIMVIDEODIALOGLOCALMEDIA = 18;

  private static final int LAYOUT_ANIMVIDEODIALOGLOCALROLECROP = 19;

  private static final int LAYOUT_ANIMVIDEODIALOGPIPCHANGESPEED = 20;

  private static final int LAYOUT_ANIMVIDEODIALOGPIPCROP = 21;

  private static final int LAYOUT_ANIMVIDEODIALOGPIPEDIT = 22;

  private static final int LAYOUT_ANIMVIDEODIALOGPIPKEYINGVIDEO = 23;

  private static final int LAYOUT_ANIMVIDEODIALOGROLEMOTION = 24;

  private static final int LAYOUT_ANIMVIDEODIALOGSELECTROLE = 25;

  private static final int LAYOUT_ANIMVIDEODIALOGSELECTSCENE = 26;

  private static final int LAYOUT_ANIMVIDEODIALOGSHOWBUSINESSLICENSE = 27;

  private static final int LAYOUT_ANIMVIDEODIALOGSPECIALEFFECTS = 28;

  private static final int LAYOUT_ANIMVIDEODIALOGSTICKER = 29;

  private static final int LAYOUT_ANIMVIDEODIALOGTIME = 30;

  private static final int LAYOUT_ANIMVIDEOFIXFRAMEDURATION = 31;

  /**
   * Numbers 32 to 53 cover the anim_video_frag_ layouts; number 54,
   * anim_video_fragment_font_style, follows them because the underscore sorts before the letter m.
   */
  private static final int LAYOUT_ANIMVIDEOFRAGANIMATION = 32;

  private static final int LAYOUT_ANIMVIDEOFRAGAUDIOLIB = 33;

  private static final int LAYOUT_ANIMVIDEOFRAGBACKGROUND = 34;

  private static final int LAYOUT_ANIMVIDEOFRAGCAPTIONRICHWORD = 35;

  private static final int LAYOUT_ANIMVIDEOFRAGDIYROLE = 36;

  private static final int LAYOUT_ANIMVIDEOFRAGFILTERADJUST = 37;

  private static final int LAYOUT_ANIMVIDEOFRAGFONTSTYLETAG = 38;

  private static final int LAYOUT_ANIMVIDEOFRAGMYIMPORTROLE = 39;

  private static final int LAYOUT_ANIMVIDEOFRAGMYROLE = 40;

  private static final int LAYOUT_ANIMVIDEOFRAGROLE = 41;

  private static final int LAYOUT_ANIMVIDEOFRAGSCENE = 42;

  private static final int LAYOUT_ANIMVIDEOFRAGSCENEBACKGROUND = 43;

  private static final int LAYOUT_ANIMVIDEOFRAGSPECIALEFFECT = 44;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTALIGN = 45;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTANIM = 46;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTBGCOLOR = 47;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTBUBBLE = 48;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTCOLOR = 49;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTFONTSTYLETAG = 50;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTSHADOWCOLOR = 51;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTSPACING = 52;

  private static final int LAYOUT_ANIMVIDEOFRAGTEXTSTROKE = 53;

  private static final int LAYOUT_ANIMVIDEOFRAGMENTFONTSTYLE = 54;

  /**
   * Numbers 55 to 58 are the anim_video_item_ layouts; each is bound by a class whose name starts
   * with Item, unlike most layouts in this table.
   */
  private static final int LAYOUT_ANIMVIDEOITEMAUDIOLIBRARY = 55;

  private static final int LAYOUT_ANIMVIDEOITEMMENU = 56;

  private static final int LAYOUT_ANIMVIDEOITEMSCENESTARTSCENE = 57;

  private static final int LAYOUT_ANIMVIDEOITEMSCENESTARTSQUARE = 58;

  private static final int LAYOUT_ANIMVIDEOLAYOUTTEXTFONTITEMLABEL = 59;

  private static final int LAYOUT_ANIMVIDEOPARTCHECKBOXTEXTEFFECTALL = 60;

  private static final int LAYOUT_ANIMVIDEOTIMELINEDIALOGSELECTTRANSITION = 61;

  private static final int LAYOUT_ANIMVIDEOTIMELINEFRAGFILTER = 62;

  private static final int LAYOUT_ANIMVIDEOVIEWCENTERBAR = 63;

  private static final int LAYOUT_ANIMVIDEOVIEWEMPTYLAYOUTLABEL = 64;

  /**
   * 65 is both the highest local number and the count of layouts, which is why
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup are both created with capacity 65.
   */
  private static final int LAYOUT_ANIMVIDEOVIEWPREVIEW = 65;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants. SparseIntArray.get
   * returns 0 for an absent key, which is why the local numbers begin at 1. The capacity of 65
   * matches the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Runs once when the class is initialized, before any method of this class can run, so
    // getDataBinder never reads a partly filled table. Distinct layout resources have distinct
    // ids, so none of the 65 puts overwrites an earlier entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_act_audio_lib, LAYOUT_ANIMVIDEOACTAUDIOLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_act_guide, LAYOUT_ANIMVIDEOACTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_act_init_property, LAYOUT_ANIMVIDEOACTINITPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_act_main, LAYOUT_ANIMVIDEOACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_act_scene_start, LAYOUT_ANIMVIDEOACTSCENESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_activity_crop, LAYOUT_ANIMVIDEOACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_activity_role_change, LAYOUT_ANIMVIDEOACTIVITYROLECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_bg, LAYOUT_ANIMVIDEODIALOGBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_change_alpha, LAYOUT_ANIMVIDEODIALOGCHANGEALPHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_change_animation, LAYOUT_ANIMVIDEODIALOGCHANGEANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_change_caption, LAYOUT_ANIMVIDEODIALOGCHANGECAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_change_role_speed, LAYOUT_ANIMVIDEODIALOGCHANGEROLESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_duration_type, LAYOUT_ANIMVIDEODIALOGDURATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_export_setting, LAYOUT_ANIMVIDEODIALOGEXPORTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_fix_frame_type, LAYOUT_ANIMVIDEODIALOGFIXFRAMETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_import_role_motion, LAYOUT_ANIMVIDEODIALOGIMPORTROLEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_layer_level, LAYOUT_ANIMVIDEODIALOGLAYERLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_local_media, LAYOUT_ANIMVIDEODIALOGLOCALMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_local_role_crop, LAYOUT_ANIMVIDEODIALOGLOCALROLECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_pip_change_speed, LAYOUT_ANIMVIDEODIALOGPIPCHANGESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_pip_crop, LAYOUT_ANIMVIDEODIALOGPIPCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_pip_edit, LAYOUT_ANIMVIDEODIALOGPIPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_pip_keying_video, LAYOUT_ANIMVIDEODIALOGPIPKEYINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_role_motion, LAYOUT_ANIMVIDEODIALOGROLEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_select_role, LAYOUT_ANIMVIDEODIALOGSELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_select_scene, LAYOUT_ANIMVIDEODIALOGSELECTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_show_business_license, LAYOUT_ANIMVIDEODIALOGSHOWBUSINESSLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_special_effects, LAYOUT_ANIMVIDEODIALOGSPECIALEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_sticker, LAYOUT_ANIMVIDEODIALOGSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_dialog_time, LAYOUT_ANIMVIDEODIALOGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_fix_frame_duration, LAYOUT_ANIMVIDEOFIXFRAMEDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_animation, LAYOUT_ANIMVIDEOFRAGANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_audio_lib, LAYOUT_ANIMVIDEOFRAGAUDIOLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_background, LAYOUT_ANIMVIDEOFRAGBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_caption_rich_word, LAYOUT_ANIMVIDEOFRAGCAPTIONRICHWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_diy_role, LAYOUT_ANIMVIDEOFRAGDIYROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_filter_adjust, LAYOUT_ANIMVIDEOFRAGFILTERADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_font_style_tag, LAYOUT_ANIMVIDEOFRAGFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_my_import_role, LAYOUT_ANIMVIDEOFRAGMYIMPORTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_my_role, LAYOUT_ANIMVIDEOFRAGMYROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_role, LAYOUT_ANIMVIDEOFRAGROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_scene, LAYOUT_ANIMVIDEOFRAGSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_scene_background, LAYOUT_ANIMVIDEOFRAGSCENEBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_special_effect, LAYOUT_ANIMVIDEOFRAGSPECIALEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_align, LAYOUT_ANIMVIDEOFRAGTEXTALIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_anim, LAYOUT_ANIMVIDEOFRAGTEXTANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_bg_color, LAYOUT_ANIMVIDEOFRAGTEXTBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_bubble, LAYOUT_ANIMVIDEOFRAGTEXTBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_color, LAYOUT_ANIMVIDEOFRAGTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_font_style_tag, LAYOUT_ANIMVIDEOFRAGTEXTFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_shadow_color, LAYOUT_ANIMVIDEOFRAGTEXTSHADOWCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_spacing, LAYOUT_ANIMVIDEOFRAGTEXTSPACING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_frag_text_stroke, LAYOUT_ANIMVIDEOFRAGTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_fragment_font_style, LAYOUT_ANIMVIDEOFRAGMENTFONTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_item_audio_library, LAYOUT_ANIMVIDEOITEMAUDIOLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_item_menu, LAYOUT_ANIMVIDEOITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_item_scene_start_scene, LAYOUT_ANIMVIDEOITEMSCENESTARTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_item_scene_start_square, LAYOUT_ANIMVIDEOITEMSCENESTARTSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_layout_textfont_item_label, LAYOUT_ANIMVIDEOLAYOUTTEXTFONTITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_part_checkbox_text_effect_all, LAYOUT_ANIMVIDEOPARTCHECKBOXTEXTEFFECTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_timeline_dialog_select_transition, LAYOUT_ANIMVIDEOTIMELINEDIALOGSELECTTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_timeline_frag_filter, LAYOUT_ANIMVIDEOTIMELINEFRAGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_view_center_bar, LAYOUT_ANIMVIDEOVIEWCENTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_view_empty_layout_label, LAYOUT_ANIMVIDEOVIEWEMPTYLAYOUTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_video_view_preview, LAYOUT_ANIMVIDEOVIEWPREVIEW);
  }

  /**
   * Builds the binding for a root view inflated from layoutId. The id is turned into a local
   * number, the tag is checked for null, and the case for that number accepts exactly one tag
   * string. Example: R.layout.anim_video_frag_scene gives 42, the view's tag must equal
   * "layout/anim_video_frag_scene_0", and a SingleListBinding is returned. For ids outside the
   * table the view is never touched and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not put into the table, including 0 or a negative value, comes back as 0 here,
    // so only the 65 registered layouts pass the check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. It is an Object, not a String; each case calls
      // equals on a string literal, so a tag of any other type fails the match and throws instead
      // of raising a ClassCastException.
      final Object tag = view.getTag();
      // For a known layout, a root without a tag fails here with a RuntimeException before any
      // case runs. This differs from unknown layouts, which return null without a tag check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: return a new binding when the tag matches, otherwise throw
      // IllegalArgumentException naming the layout and the received tag. Each of the 65 numbers
      // has a case and no case breaks out, so control never leaves this switch normally.
      switch(localizedLayoutId) {
        // The expected tag is "layout/" plus the resource name plus "_0"; a tag with any other
        // suffix is rejected. The binding class names do not follow the layout names, so the class
        // behind a layout is found through this switch: here VideoExtraBindingImpl binds
        // anim_video_act_audio_lib.
        case  LAYOUT_ANIMVIDEOACTAUDIOLIB: {
          if ("layout/anim_video_act_audio_lib_0".equals(tag)) {
            return new VideoExtraBindingImpl(component, view);
          }
          // The message joins the received tag by string concatenation, so a non-String tag
          // appears as its toString output, which helps tell a wrong layout from a wrong tag type.
          throw new IllegalArgumentException("The tag for anim_video_act_audio_lib is invalid. Received: " + tag);
        }
        // Like every case, this passes the caller's component and root view unchanged to the
        // binding constructor; nothing is cached, so each call creates a new binding object.
        case  LAYOUT_ANIMVIDEOACTGUIDE: {
          if ("layout/anim_video_act_guide_0".equals(tag)) {
            return new ActGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_act_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOACTINITPROPERTY: {
          if ("layout/anim_video_act_init_property_0".equals(tag)) {
            // ActInitPropertyBinding has no import above, so it is named by its full package name;
            // it is constructed the same way as the imported classes.
            return new com.brareto.animation_video.binding.ActInitPropertyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_act_init_property is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOACTMAIN: {
          if ("layout/anim_video_act_main_0".equals(tag)) {
            // The anim_video_act_main layout is bound by EditorBinding, so changes to that
            // screen's binding start from that class.
            return new EditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOACTSCENESTART: {
          if ("layout/anim_video_act_scene_start_0".equals(tag)) {
            // anim_video_act_scene_start is bound by RatioBinding, while its list items use
            // ItemSceneStartSceneBinding and ItemSceneStartSquareBinding, at numbers 57 and 58.
            return new RatioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_act_scene_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOACTIVITYCROP: {
          if ("layout/anim_video_activity_crop_0".equals(tag)) {
            return new CropFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_activity_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOACTIVITYROLECHANGE: {
          if ("layout/anim_video_activity_role_change_0".equals(tag)) {
            // anim_video_activity_role_change is bound by WebPageBindingImpl; the class name gives
            // no hint of this layout.
            return new WebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_activity_role_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGBG: {
          if ("layout/anim_video_dialog_bg_0".equals(tag)) {
            return new DialogBgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGCHANGEALPHA: {
          if ("layout/anim_video_dialog_change_alpha_0".equals(tag)) {
            return new DialogChangeAlphaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_change_alpha is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGCHANGEANIMATION: {
          if ("layout/anim_video_dialog_change_animation_0".equals(tag)) {
            // The change-animation dialog is bound by AnimVideoActivityBinding, which is also not
            // an activity layout despite its name.
            return new AnimVideoActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_change_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGCHANGECAPTION: {
          if ("layout/anim_video_dialog_change_caption_0".equals(tag)) {
            return new AnimVideoKeyBoardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_change_caption is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGCHANGEROLESPEED: {
          if ("layout/anim_video_dialog_change_role_speed_0".equals(tag)) {
            // Two speed dialogs use separate classes: SpeedBarBindingImpl2 binds the role-speed
            // dialog here, and SpeedBarBindingImpl binds the pip change-speed dialog at number 20.
            return new SpeedBarBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_change_role_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGDURATIONTYPE: {
          if ("layout/anim_video_dialog_duration_type_0".equals(tag)) {
            // Two wheel-style dialogs use separate classes: WheelDialogBindingImpl for the
            // duration-type dialog here and TimeWheelBinding for anim_video_dialog_time at number
            // 30.
            return new WheelDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_duration_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGEXPORTSETTING: {
          if ("layout/anim_video_dialog_export_setting_0".equals(tag)) {
            return new ExportSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_export_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGFIXFRAMETYPE: {
          if ("layout/anim_video_dialog_fix_frame_type_0".equals(tag)) {
            return new FixFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_fix_frame_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGIMPORTROLEMOTION: {
          if ("layout/anim_video_dialog_import_role_motion_0".equals(tag)) {
            // Three role-motion layouts use different classes: DialogImportRoleMotionBinding here,
            // SearchPanelBindingImpl for anim_video_dialog_role_motion, and SearchBindingImpl for
            // anim_video_dialog_select_role.
            return new DialogImportRoleMotionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_import_role_motion is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGLAYERLEVEL: {
          if ("layout/anim_video_dialog_layer_level_0".equals(tag)) {
            // anim_video_dialog_layer_level is bound by FrameListBinding.
            return new FrameListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_layer_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGLOCALMEDIA: {
          if ("layout/anim_video_dialog_local_media_0".equals(tag)) {
            // Three tab-pager classes are in use: TabPagerBindingImpl here for local media, named
            // by full package name because it has no import, TabPagerBindingImpl2 for the text
            // font-style tag fragment, and TabPagerBindingImpl3 for scene selection.
            return new com.brareto.animation_video.binding.TabPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_local_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGLOCALROLECROP: {
          if ("layout/anim_video_dialog_local_role_crop_0".equals(tag)) {
            // TrimmerFragmentBindingImpl has no import, so its full package name is used.
            return new com.brareto.animation_video.binding.TrimmerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_local_role_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGPIPCHANGESPEED: {
          if ("layout/anim_video_dialog_pip_change_speed_0".equals(tag)) {
            return new SpeedBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_pip_change_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGPIPCROP: {
          if ("layout/anim_video_dialog_pip_crop_0".equals(tag)) {
            return new DialogPipCropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_pip_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGPIPEDIT: {
          if ("layout/anim_video_dialog_pip_edit_0".equals(tag)) {
            return new DialogPipEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_pip_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGPIPKEYINGVIDEO: {
          if ("layout/anim_video_dialog_pip_keying_video_0".equals(tag)) {
            // The pip keying-video dialog is bound by AnimVideoColorBinding.
            return new AnimVideoColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_pip_keying_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGROLEMOTION: {
          if ("layout/anim_video_dialog_role_motion_0".equals(tag)) {
            return new SearchPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_role_motion is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGSELECTROLE: {
          if ("layout/anim_video_dialog_select_role_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_select_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGSELECTSCENE: {
          if ("layout/anim_video_dialog_select_scene_0".equals(tag)) {
            return new TabPagerBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_select_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGSHOWBUSINESSLICENSE: {
          if ("layout/anim_video_dialog_show_business_license_0".equals(tag)) {
            // The business-license dialog is bound by LicenseDownloadBindingImpl.
            return new LicenseDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_show_business_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGSPECIALEFFECTS: {
          if ("layout/anim_video_dialog_special_effects_0".equals(tag)) {
            // The special-effects dialog uses ResultTabBindingImpl, while the special-effect
            // fragment at number 44 uses SpecialEffectBindingImpl; the two layouts do not share a
            // class.
            return new ResultTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_special_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGSTICKER: {
          if ("layout/anim_video_dialog_sticker_0".equals(tag)) {
            return new DialogStickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEODIALOGTIME: {
          if ("layout/anim_video_dialog_time_0".equals(tag)) {
            return new TimeWheelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_dialog_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFIXFRAMEDURATION: {
          if ("layout/anim_video_fix_frame_duration_0".equals(tag)) {
            // anim_video_fix_frame_duration uses FixFrameDurationBindingImpl, separate from
            // FixFrameBindingImpl, which binds the fix-frame-type dialog at number 15.
            return new FixFrameDurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_fix_frame_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGANIMATION: {
          if ("layout/anim_video_frag_animation_0".equals(tag)) {
            return new AnimationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGAUDIOLIB: {
          if ("layout/anim_video_frag_audio_lib_0".equals(tag)) {
            return new AudioLibFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_audio_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGBACKGROUND: {
          if ("layout/anim_video_frag_background_0".equals(tag)) {
            return new FragBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGCAPTIONRICHWORD: {
          if ("layout/anim_video_frag_caption_rich_word_0".equals(tag)) {
            return new FragCaptionRichWordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_caption_rich_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGDIYROLE: {
          if ("layout/anim_video_frag_diy_role_0".equals(tag)) {
            // Four role fragments each have their own class: AnimVideoDiyRoleBinding here,
            // ImportRoleBindingImpl, TipTabBindingImpl and RoleBindingImpl at numbers 39 to 41.
            return new AnimVideoDiyRoleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_diy_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGFILTERADJUST: {
          if ("layout/anim_video_frag_filter_adjust_0".equals(tag)) {
            return new FragFilterAdjustBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_filter_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGFONTSTYLETAG: {
          if ("layout/anim_video_frag_font_style_tag_0".equals(tag)) {
            // Three font-style layouts use three classes: FontStyleBindingImpl here,
            // TabPagerBindingImpl2 for anim_video_frag_text_font_style_tag, and
            // FragmentFontStyleBinding for anim_video_fragment_font_style.
            return new FontStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGMYIMPORTROLE: {
          if ("layout/anim_video_frag_my_import_role_0".equals(tag)) {
            return new ImportRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_my_import_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGMYROLE: {
          if ("layout/anim_video_frag_my_role_0".equals(tag)) {
            return new TipTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_my_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGROLE: {
          if ("layout/anim_video_frag_role_0".equals(tag)) {
            return new RoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGSCENE: {
          if ("layout/anim_video_frag_scene_0".equals(tag)) {
            // anim_video_frag_scene is bound by SingleListBinding; this is the case traced in the
            // getDataBinder example.
            return new SingleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGSCENEBACKGROUND: {
          if ("layout/anim_video_frag_scene_background_0".equals(tag)) {
            return new FragSceneBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_scene_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGSPECIALEFFECT: {
          if ("layout/anim_video_frag_special_effect_0".equals(tag)) {
            return new SpecialEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_special_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTALIGN: {
          if ("layout/anim_video_frag_text_align_0".equals(tag)) {
            return new TextAlignFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_align is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTANIM: {
          if ("layout/anim_video_frag_text_anim_0".equals(tag)) {
            return new TextAnimFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTBGCOLOR: {
          if ("layout/anim_video_frag_text_bg_color_0".equals(tag)) {
            return new FragTextBgColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTBUBBLE: {
          if ("layout/anim_video_frag_text_bubble_0".equals(tag)) {
            // The text-bubble fragment is bound by AnimVideoEffectGridBinding; the neighbouring
            // text colour, background colour and shadow colour fragments each have their own
            // class.
            return new AnimVideoEffectGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTCOLOR: {
          if ("layout/anim_video_frag_text_color_0".equals(tag)) {
            return new AnimVideoTextColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTFONTSTYLETAG: {
          if ("layout/anim_video_frag_text_font_style_tag_0".equals(tag)) {
            return new TabPagerBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTSHADOWCOLOR: {
          if ("layout/anim_video_frag_text_shadow_color_0".equals(tag)) {
            return new FragTextShadowColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_shadow_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTSPACING: {
          if ("layout/anim_video_frag_text_spacing_0".equals(tag)) {
            return new TextSpacingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_spacing is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGTEXTSTROKE: {
          if ("layout/anim_video_frag_text_stroke_0".equals(tag)) {
            return new TextStrokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_frag_text_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOFRAGMENTFONTSTYLE: {
          if ("layout/anim_video_fragment_font_style_0".equals(tag)) {
            return new FragmentFontStyleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_fragment_font_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOITEMAUDIOLIBRARY: {
          if ("layout/anim_video_item_audio_library_0".equals(tag)) {
            return new ItemAudioLibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_item_audio_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOITEMMENU: {
          if ("layout/anim_video_item_menu_0".equals(tag)) {
            return new ItemMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOITEMSCENESTARTSCENE: {
          if ("layout/anim_video_item_scene_start_scene_0".equals(tag)) {
            return new ItemSceneStartSceneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_item_scene_start_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOITEMSCENESTARTSQUARE: {
          if ("layout/anim_video_item_scene_start_square_0".equals(tag)) {
            return new ItemSceneStartSquareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_item_scene_start_square is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOLAYOUTTEXTFONTITEMLABEL: {
          if ("layout/anim_video_layout_textfont_item_label_0".equals(tag)) {
            return new LayoutTextfontItemLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_layout_textfont_item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOPARTCHECKBOXTEXTEFFECTALL: {
          if ("layout/anim_video_part_checkbox_text_effect_all_0".equals(tag)) {
            // The text-effect checkbox part is bound by PartCheckboxTextEffectAllBinding2; no
            // class without the 2 suffix is used for it in this switch.
            return new PartCheckboxTextEffectAllBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_part_checkbox_text_effect_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOTIMELINEDIALOGSELECTTRANSITION: {
          if ("layout/anim_video_timeline_dialog_select_transition_0".equals(tag)) {
            // The select-transition timeline dialog is bound by AnimVideoDurationBinding.
            return new AnimVideoDurationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_timeline_dialog_select_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOTIMELINEFRAGFILTER: {
          if ("layout/anim_video_timeline_frag_filter_0".equals(tag)) {
            return new TimelineFragFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_timeline_frag_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOVIEWCENTERBAR: {
          if ("layout/anim_video_view_center_bar_0".equals(tag)) {
            // anim_video_view_center_bar is bound by PlayerControlBindingImpl.
            return new PlayerControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_view_center_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOVIEWEMPTYLAYOUTLABEL: {
          if ("layout/anim_video_view_empty_layout_label_0".equals(tag)) {
            return new ViewEmptyLayoutLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_video_view_empty_layout_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMVIDEOVIEWPREVIEW: {
          if ("layout/anim_video_view_preview_0".equals(tag)) {
            return new PreviewBindingImpl(component, view);
          }
          // As in every case, a wrong tag throws rather than returning null, so a caller never
          // mistakes a mismatched tag for a layout outside this table.
          throw new IllegalArgumentException("The tag for anim_video_view_preview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId is not one of this class's 65 layouts.
    return null;
  }

  /**
   * Array form of getDataBinder. A null or empty array returns null before any lookup. For a known
   * layout the first view's tag must be non-null or a RuntimeException is thrown. The switch has
   * no cases, so every call that passes the tag check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root tag string into its R.layout id.
   * Example: "layout/anim_video_dialog_time_0" gives R.layout.anim_video_dialog_time, which
   * getDataBinder maps to 30 and binds with TimeWheelBinding. A null tag, or any unregistered
   * string including one with another suffix, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before InnerLayoutIdLookup is named, so a null tag returns 0 without initializing
    // that nested class.
    if (tag == null) {
      return 0;
    }
    // This is the first use of InnerLayoutIdLookup, so its map is built on the first call with a
    // non-null tag, and the JVM runs that static initializer only once, even when first calls run
    // concurrently.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers; a miss gives null, which is turned into 0 here, because
    // unboxing it would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Only id 0 is registered,
   * giving "_all"; SparseArray.get returns null for any other id, and that null is returned
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of seven newly created mappers on each call, in the fixed order below; the
   * capacity of 7 equals the number of adds. For layouts outside its own tables this class gives
   * only null or 0, so those layouts are left to other mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first entry is the androidx data binding base-adapters mapper; each entry after it comes
    // from another package and is created with its no-argument constructor.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.dkplayer.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.scribe_image_selector.DataBinderMapperImpl());
    result.add(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for binding-variable names. Its SparseArray is built the first time
   * convertBrIdToString reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single put in the initializer.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, so convertBrIdToString can name no variable other than "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-R.layout table read by getLayoutId. It has one key per layout and holds the same 65
   * layouts, in the same order, as INTERNAL_LAYOUT_ID_LOOKUP. Its keys are exactly the strings the
   * getDataBinder cases compare against, so changing a tag means changing both places.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 65 up to a table of 128, whose resize threshold at the default
     * load factor of 0.75 is 96. That is above 65, so filling the map never resizes it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key is "layout/" plus the resource name plus "_0", the same form checked in
      // getDataBinder. The keys are all distinct, so no put overwrites an earlier one and the map
      // ends with 65 entries.
      sKeys.put("layout/anim_video_act_audio_lib_0", R.layout.anim_video_act_audio_lib);
      sKeys.put("layout/anim_video_act_guide_0", R.layout.anim_video_act_guide);
      sKeys.put("layout/anim_video_act_init_property_0", R.layout.anim_video_act_init_property);
      sKeys.put("layout/anim_video_act_main_0", R.layout.anim_video_act_main);
      sKeys.put("layout/anim_video_act_scene_start_0", R.layout.anim_video_act_scene_start);
      sKeys.put("layout/anim_video_activity_crop_0", R.layout.anim_video_activity_crop);
      sKeys.put("layout/anim_video_activity_role_change_0", R.layout.anim_video_activity_role_change);
      sKeys.put("layout/anim_video_dialog_bg_0", R.layout.anim_video_dialog_bg);
      sKeys.put("layout/anim_video_dialog_change_alpha_0", R.layout.anim_video_dialog_change_alpha);
      sKeys.put("layout/anim_video_dialog_change_animation_0", R.layout.anim_video_dialog_change_animation);
      sKeys.put("layout/anim_video_dialog_change_caption_0", R.layout.anim_video_dialog_change_caption);
      sKeys.put("layout/anim_video_dialog_change_role_speed_0", R.layout.anim_video_dialog_change_role_speed);
      sKeys.put("layout/anim_video_dialog_duration_type_0", R.layout.anim_video_dialog_duration_type);
      sKeys.put("layout/anim_video_dialog_export_setting_0", R.layout.anim_video_dialog_export_setting);
      sKeys.put("layout/anim_video_dialog_fix_frame_type_0", R.layout.anim_video_dialog_fix_frame_type);
      sKeys.put("layout/anim_video_dialog_import_role_motion_0", R.layout.anim_video_dialog_import_role_motion);
      sKeys.put("layout/anim_video_dialog_layer_level_0", R.layout.anim_video_dialog_layer_level);
      sKeys.put("layout/anim_video_dialog_local_media_0", R.layout.anim_video_dialog_local_media);
      sKeys.put("layout/anim_video_dialog_local_role_crop_0", R.layout.anim_video_dialog_local_role_crop);
      sKeys.put("layout/anim_video_dialog_pip_change_speed_0", R.layout.anim_video_dialog_pip_change_speed);
      sKeys.put("layout/anim_video_dialog_pip_crop_0", R.layout.anim_video_dialog_pip_crop);
      sKeys.put("layout/anim_video_dialog_pip_edit_0", R.layout.anim_video_dialog_pip_edit);
      sKeys.put("layout/anim_video_dialog_pip_keying_video_0", R.layout.anim_video_dialog_pip_keying_video);
      sKeys.put("layout/anim_video_dialog_role_motion_0", R.layout.anim_video_dialog_role_motion);
      sKeys.put("layout/anim_video_dialog_select_role_0", R.layout.anim_video_dialog_select_role);
      sKeys.put("layout/anim_video_dialog_select_scene_0", R.layout.anim_video_dialog_select_scene);
      sKeys.put("layout/anim_video_dialog_show_business_license_0", R.layout.anim_video_dialog_show_business_license);
      sKeys.put("layout/anim_video_dialog_special_effects_0", R.layout.anim_video_dialog_special_effects);
      sKeys.put("layout/anim_video_dialog_sticker_0", R.layout.anim_video_dialog_sticker);
      sKeys.put("layout/anim_video_dialog_time_0", R.layout.anim_video_dialog_time);
      sKeys.put("layout/anim_video_fix_frame_duration_0", R.layout.anim_video_fix_frame_duration);
      sKeys.put("layout/anim_video_frag_animation_0", R.layout.anim_video_frag_animation);
      sKeys.put("layout/anim_video_frag_audio_lib_0", R.layout.anim_video_frag_audio_lib);
      sKeys.put("layout/anim_video_frag_background_0", R.layout.anim_video_frag_background);
      sKeys.put("layout/anim_video_frag_caption_rich_word_0", R.layout.anim_video_frag_caption_rich_word);
      sKeys.put("layout/anim_video_frag_diy_role_0", R.layout.anim_video_frag_diy_role);
      sKeys.put("layout/anim_video_frag_filter_adjust_0", R.layout.anim_video_frag_filter_adjust);
      sKeys.put("layout/anim_video_frag_font_style_tag_0", R.layout.anim_video_frag_font_style_tag);
      sKeys.put("layout/anim_video_frag_my_import_role_0", R.layout.anim_video_frag_my_import_role);
      sKeys.put("layout/anim_video_frag_my_role_0", R.layout.anim_video_frag_my_role);
      sKeys.put("layout/anim_video_frag_role_0", R.layout.anim_video_frag_role);
      sKeys.put("layout/anim_video_frag_scene_0", R.layout.anim_video_frag_scene);
      sKeys.put("layout/anim_video_frag_scene_background_0", R.layout.anim_video_frag_scene_background);
      sKeys.put("layout/anim_video_frag_special_effect_0", R.layout.anim_video_frag_special_effect);
      sKeys.put("layout/anim_video_frag_text_align_0", R.layout.anim_video_frag_text_align);
      sKeys.put("layout/anim_video_frag_text_anim_0", R.layout.anim_video_frag_text_anim);
      sKeys.put("layout/anim_video_frag_text_bg_color_0", R.layout.anim_video_frag_text_bg_color);
      sKeys.put("layout/anim_video_frag_text_bubble_0", R.layout.anim_video_frag_text_bubble);
      sKeys.put("layout/anim_video_frag_text_color_0", R.layout.anim_video_frag_text_color);
      sKeys.put("layout/anim_video_frag_text_font_style_tag_0", R.layout.anim_video_frag_text_font_style_tag);
      sKeys.put("layout/anim_video_frag_text_shadow_color_0", R.layout.anim_video_frag_text_shadow_color);
      sKeys.put("layout/anim_video_frag_text_spacing_0", R.layout.anim_video_frag_text_spacing);
      sKeys.put("layout/anim_video_frag_text_stroke_0", R.layout.anim_video_frag_text_stroke);
      sKeys.put("layout/anim_video_fragment_font_style_0", R.layout.anim_video_fragment_font_style);
      sKeys.put("layout/anim_video_item_audio_library_0", R.layout.anim_video_item_audio_library);
      sKeys.put("layout/anim_video_item_menu_0", R.layout.anim_video_item_menu);
      sKeys.put("layout/anim_video_item_scene_start_scene_0", R.layout.anim_video_item_scene_start_scene);
      sKeys.put("layout/anim_video_item_scene_start_square_0", R.layout.anim_video_item_scene_start_square);
      sKeys.put("layout/anim_video_layout_textfont_item_label_0", R.layout.anim_video_layout_textfont_item_label);
      sKeys.put("layout/anim_video_part_checkbox_text_effect_all_0", R.layout.anim_video_part_checkbox_text_effect_all);
      sKeys.put("layout/anim_video_timeline_dialog_select_transition_0", R.layout.anim_video_timeline_dialog_select_transition);
      sKeys.put("layout/anim_video_timeline_frag_filter_0", R.layout.anim_video_timeline_frag_filter);
      sKeys.put("layout/anim_video_view_center_bar_0", R.layout.anim_video_view_center_bar);
      sKeys.put("layout/anim_video_view_empty_layout_label_0", R.layout.anim_video_view_empty_layout_label);
      // This last key matches local number 65. A newly added layout needs its key added here as
      // well, or getLayoutId returns 0 for its tag while getDataBinder still binds it.
      sKeys.put("layout/anim_video_view_preview_0", R.layout.anim_video_view_preview);
    }
  }
}
