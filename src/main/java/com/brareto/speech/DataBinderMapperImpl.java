/*
 * Resolves views inflated from this module's data-binding layouts to their binding classes in two
 * steps. A resource layout id is first turned into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that index then checks the root view's tag and builds the
 * matching binding, and any id not in the table yields null. getLayoutId goes the other way, from
 * a tag string to a resource id, and convertBrIdToString names the single binding field id this
 * module uses. collectDependencies lists the other mappers, which cover layouts this one does not.
 */
package com.brareto.speech;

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
 * Maps this module's data-binding layouts to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1, never 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as not one of its layouts. Each index must be distinct and have its own
   * switch case.
   */
  private static final int LAYOUT_TSDIALOGVOICEROLESTYLE = 1;

  private static final int LAYOUT_TSDIALOGVOICEACTOR = 2;

  private static final int LAYOUT_TSDIALOGCHANGESPEED = 3;

  private static final int LAYOUT_TSDIALOGPAYCURRENCY = 4;

  private static final int LAYOUT_TSFRAGMENTVCSELECTSPEED = 5;

  private static final int LAYOUT_TSDIALOGMULTIVOICESETTINGS = 6;

  private static final int LAYOUT_TSACTIVITYNEWMULTITEXT2AUDIO = 7;

  private static final int LAYOUT_TSACTIVITYVCSELECTROLE = 8;

  private static final int LAYOUT_TSACTIVITYADDTEXT = 9;

  private static final int LAYOUT_TSACTIVITYHOMEMAIN = 10;

  private static final int LAYOUT_TSACTBASETEXTTOAUDIO = 11;

  private static final int LAYOUT_TSFRAGMENTSINGLEVOICE = 12;

  private static final int LAYOUT_TSLAYOUTRECYCLER = 13;

  private static final int LAYOUT_TSFRAGMENTNEWSINGLETEXTSPEECH = 14;

  private static final int LAYOUT_TSFRAGMENTMULTIVOICE2 = 15;

  private static final int LAYOUT_TSPARTTEXTSPEECHMENU = 16;

  private static final int LAYOUT_TSITEMMULTIVOICE = 17;

  /**
   * The capacity of 17 matches the seventeen layouts registered below. Adding a layout needs four
   * things: a new index constant, an entry here, a switch case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup. If any one of them is left out, that layout resolves to null or gives 0
   * from getLayoutId.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Keys are this module's R.layout resource ids. The static block fills the table once, when
    // the class is initialized, before any lookup can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_dialog_voice_role_style, LAYOUT_TSDIALOGVOICEROLESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_dialog_voice_actor, LAYOUT_TSDIALOGVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_dialog_change_speed, LAYOUT_TSDIALOGCHANGESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_dialog_pay_currency, LAYOUT_TSDIALOGPAYCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_fragment_vc_select_speed, LAYOUT_TSFRAGMENTVCSELECTSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_dialog_multi_voice_settings, LAYOUT_TSDIALOGMULTIVOICESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_activity_new_multi_text2_audio, LAYOUT_TSACTIVITYNEWMULTITEXT2AUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_activity_vc_select_role, LAYOUT_TSACTIVITYVCSELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_activity_add_text, LAYOUT_TSACTIVITYADDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_activity_home_main, LAYOUT_TSACTIVITYHOMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_act_base_text_to_audio, LAYOUT_TSACTBASETEXTTOAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_fragment_single_voice, LAYOUT_TSFRAGMENTSINGLEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_layout_recycler, LAYOUT_TSLAYOUTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_fragment_new_single_text_speech, LAYOUT_TSFRAGMENTNEWSINGLETEXTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_fragment_multi_voice2, LAYOUT_TSFRAGMENTMULTIVOICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_part_text_speech_menu, LAYOUT_TSPARTTEXTSPEECHMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.speech.R.layout.ts_item_multi_voice, LAYOUT_TSITEMMULTIVOICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.ts_item_multi_voice gives 17 here. A layout of another module gives 0,
    // so the branch is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A null tag throws instead of falling through to null, so a mapped layout whose root view
      // carries no tag fails at once.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string "layout/<layout name>_0", the same keys
      // InnerLayoutIdLookup uses. Any other tag throws IllegalArgumentException naming the layout
      // and the tag received. The binding class built for each layout is fixed by this switch and
      // does not follow the layout name.
      switch (localizedLayoutId) {
        case LAYOUT_TSDIALOGVOICEROLESTYLE: {
          // For example, a view of ts_dialog_voice_role_style tagged
          // "layout/ts_dialog_voice_role_style_0" gets a new RoleBinding, while the same view
          // tagged with a "_1" suffix throws.
          if ("layout/ts_dialog_voice_role_style_0".equals(tag)) {
            return new com.brareto.speech.databinding.RoleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_dialog_voice_role_style is invalid. Received: " + tag);
        }
        case LAYOUT_TSDIALOGVOICEACTOR: {
          if ("layout/ts_dialog_voice_actor_0".equals(tag)) {
            return new com.brareto.speech.databinding.TabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_dialog_voice_actor is invalid. Received: " + tag);
        }
        case LAYOUT_TSDIALOGCHANGESPEED: {
          if ("layout/ts_dialog_change_speed_0".equals(tag)) {
            return new com.brareto.speech.databinding.WheelPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_dialog_change_speed is invalid. Received: " + tag);
        }
        case LAYOUT_TSDIALOGPAYCURRENCY: {
          if ("layout/ts_dialog_pay_currency_0".equals(tag)) {
            return new com.brareto.speech.databinding.CountPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_dialog_pay_currency is invalid. Received: " + tag);
        }
        case LAYOUT_TSFRAGMENTVCSELECTSPEED: {
          if ("layout/ts_fragment_vc_select_speed_0".equals(tag)) {
            return new com.brareto.speech.databinding.SpeedTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_vc_select_speed is invalid. Received: " + tag);
        }
        case LAYOUT_TSDIALOGMULTIVOICESETTINGS: {
          if ("layout/ts_dialog_multi_voice_settings_0".equals(tag)) {
            return new com.brareto.speech.databinding.VoiceActorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_dialog_multi_voice_settings is invalid. Received: " + tag);
        }
        case LAYOUT_TSACTIVITYNEWMULTITEXT2AUDIO: {
          if ("layout/ts_activity_new_multi_text2_audio_0".equals(tag)) {
            // ts_activity_new_multi_text2_audio maps to TextSpeechBinding2, while
            // ts_fragment_new_single_text_speech further down maps to TextSpeechBinding; these are
            // two separate classes.
            return new com.brareto.speech.databinding.TextSpeechBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_activity_new_multi_text2_audio is invalid. Received: " + tag);
        }
        case LAYOUT_TSACTIVITYVCSELECTROLE: {
          if ("layout/ts_activity_vc_select_role_0".equals(tag)) {
            return new com.brareto.speech.databinding.TabPagerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_activity_vc_select_role is invalid. Received: " + tag);
        }
        case LAYOUT_TSACTIVITYADDTEXT: {
          if ("layout/ts_activity_add_text_0".equals(tag)) {
            return new com.brareto.speech.databinding.TextComposeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_activity_add_text is invalid. Received: " + tag);
        }
        case LAYOUT_TSACTIVITYHOMEMAIN: {
          if ("layout/ts_activity_home_main_0".equals(tag)) {
            return new com.brareto.speech.databinding.TabVoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_activity_home_main is invalid. Received: " + tag);
        }
        case LAYOUT_TSACTBASETEXTTOAUDIO: {
          if ("layout/ts_act_base_text_to_audio_0".equals(tag)) {
            return new com.brareto.speech.databinding.VoiceComposeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_act_base_text_to_audio is invalid. Received: " + tag);
        }
        case LAYOUT_TSFRAGMENTSINGLEVOICE: {
          if ("layout/ts_fragment_single_voice_0".equals(tag)) {
            return new com.brareto.speech.databinding.EditVoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_single_voice is invalid. Received: " + tag);
        }
        case LAYOUT_TSLAYOUTRECYCLER: {
          if ("layout/ts_layout_recycler_0".equals(tag)) {
            return new com.brareto.speech.databinding.RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_layout_recycler is invalid. Received: " + tag);
        }
        case LAYOUT_TSFRAGMENTNEWSINGLETEXTSPEECH: {
          if ("layout/ts_fragment_new_single_text_speech_0".equals(tag)) {
            return new com.brareto.speech.databinding.TextSpeechBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_new_single_text_speech is invalid. Received: " + tag);
        }
        case LAYOUT_TSFRAGMENTMULTIVOICE2: {
          if ("layout/ts_fragment_multi_voice2_0".equals(tag)) {
            return new com.brareto.speech.databinding.VoiceComposeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_multi_voice2 is invalid. Received: " + tag);
        }
        case LAYOUT_TSPARTTEXTSPEECHMENU: {
          if ("layout/ts_part_text_speech_menu_0".equals(tag)) {
            return new com.brareto.speech.databinding.SpeechEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_part_text_speech_menu is invalid. Received: " + tag);
        }
        case LAYOUT_TSITEMMULTIVOICE: {
          if ("layout/ts_item_multi_voice_0".equals(tag)) {
            // A new binding object is created on every call and nothing is cached here, so callers
            // that need the same binding must keep the returned instance.
            return new com.brareto.speech.databinding.MultiVoiceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_item_multi_voice is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids outside INTERNAL_LAYOUT_ID_LOOKUP, since every mapped
    // index either returns a binding or throws.
    return null;
  }

  /**
   * The multi-root overload returns null for every layout, so this mapper never binds any of this
   * module's layouts from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id. For example, "layout/ts_layout_recycler_0" gives
   * R.layout.ts_layout_recycler. A null tag, an unknown tag or the same name with another suffix
   * gives 0, which means not found.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call that gets here loads InnerLayoutIdLookup, whose static block fills the map;
    // later calls reuse that map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 has a name, "_all"; any other id returns null from the SparseArray. Defaults.ZERO
   * holds the same 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The list holds the base-adapters mapper and the mappers of the com.brareto.ui and
   * com.brareto.pay modules, each a new instance per call, so the layouts of those modules can be
   * looked up alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs only when sKeys is first read, so the name table is built
   * on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class loaded on the first getLayoutId call with a non-null tag. Its seventeen keys must
   * stay in step with the tag strings checked in getDataBinder, or the two methods will disagree
   * about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/ts_dialog_voice_role_style_0", com.brareto.speech.R.layout.ts_dialog_voice_role_style);
      sKeys.put("layout/ts_dialog_voice_actor_0", com.brareto.speech.R.layout.ts_dialog_voice_actor);
      sKeys.put("layout/ts_dialog_change_speed_0", com.brareto.speech.R.layout.ts_dialog_change_speed);
      sKeys.put("layout/ts_dialog_pay_currency_0", com.brareto.speech.R.layout.ts_dialog_pay_currency);
      sKeys.put("layout/ts_fragment_vc_select_speed_0", com.brareto.speech.R.layout.ts_fragment_vc_select_speed);
      sKeys.put("layout/ts_dialog_multi_voice_settings_0", com.brareto.speech.R.layout.ts_dialog_multi_voice_settings);
      sKeys.put("layout/ts_activity_new_multi_text2_audio_0", com.brareto.speech.R.layout.ts_activity_new_multi_text2_audio);
      sKeys.put("layout/ts_activity_vc_select_role_0", com.brareto.speech.R.layout.ts_activity_vc_select_role);
      sKeys.put("layout/ts_activity_add_text_0", com.brareto.speech.R.layout.ts_activity_add_text);
      sKeys.put("layout/ts_activity_home_main_0", com.brareto.speech.R.layout.ts_activity_home_main);
      sKeys.put("layout/ts_act_base_text_to_audio_0", com.brareto.speech.R.layout.ts_act_base_text_to_audio);
      sKeys.put("layout/ts_fragment_single_voice_0", com.brareto.speech.R.layout.ts_fragment_single_voice);
      sKeys.put("layout/ts_layout_recycler_0", com.brareto.speech.R.layout.ts_layout_recycler);
      sKeys.put("layout/ts_fragment_new_single_text_speech_0", com.brareto.speech.R.layout.ts_fragment_new_single_text_speech);
      sKeys.put("layout/ts_fragment_multi_voice2_0", com.brareto.speech.R.layout.ts_fragment_multi_voice2);
      sKeys.put("layout/ts_part_text_speech_menu_0", com.brareto.speech.R.layout.ts_part_text_speech_menu);
      sKeys.put("layout/ts_item_multi_voice_0", com.brareto.speech.R.layout.ts_item_multi_voice);
    }
  }
}
