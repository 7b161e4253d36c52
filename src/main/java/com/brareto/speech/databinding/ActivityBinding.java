/*
 * Keeps direct references to the views of one data-binding layout, handed in by a subclass and
 * exposed as public final fields, so callers reach each view without searching the hierarchy. The
 * abstract base adds no behavior beyond ViewDataBinding. Its constructor forwards the binding
 * component, the root and the observed field count to ViewDataBinding, then stores each view in
 * the field of the same name.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the multi-role text-to-speech page, set once in the constructor.
 */
public abstract class ActivityBinding extends ViewDataBinding {

  /**
   * Typed as a ConstraintLayout, not a TextView, in spite of the tv prefix, so TextView methods
   * cannot be called on it without a cast that would fail.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout tvAddText;

  public final android.widget.TextView tvBgMusic;

  public final android.widget.CheckBox cbSelectAll;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutMenu;

  public final android.widget.LinearLayout layoutVoiceSetting;

  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  /**
   * This is an AppCompatButton, while most other tv fields are TextViews or layouts.
   */
  public final androidx.appcompat.widget.AppCompatButton tvDone;

  public final android.widget.TextView tvEdit;

  /**
   * This is a nested binding, not a View; its views are reached through its own fields, such as
   * layoutInputBar.rvDelay, and its root through getRoot().
   */
  public final com.brareto.speech.databinding.BaseSpeechEditorBinding layoutInputBar;

  public final android.widget.ImageView ivBack;

  public final android.widget.ImageView ivVoiceIcon;

  public final android.widget.LinearLayout layoutBottom;

  public final android.widget.LinearLayout llCheckDel;

  public final android.widget.LinearLayout layoutEditBar;

  /**
   * tvEmotion, tvSpeed and tvCompose are LinearLayouts, not TextViews, despite their prefix, so
   * text calls must go to views inside them.
   */
  public final android.widget.LinearLayout tvEmotion;

  public final android.widget.LinearLayout layoutVoiceOptions;

  public final android.widget.LinearLayout layoutActions;

  public final android.widget.LinearLayout tvSpeed;

  public final android.widget.LinearLayout tvCompose;

  public final android.widget.LinearLayout llVoiceType;

  public final android.widget.ImageView ivExpand;

  public final android.widget.ImageView ivMenu;

  /**
   * A RecyclerView shows no rows until the caller sets both a layout manager and an adapter.
   */
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  public final android.widget.RelativeLayout rlTitle;

  public final android.widget.TextView tvClearAll;

  public final android.widget.TextView tvSave;

  public final android.widget.TextView tvDelete;

  public final android.widget.TextView tvSelectVoice;

  public final android.widget.TextView tvStyle;

  public final android.widget.TextView tvSpeedValue;

  public final android.widget.TextView tvApplySpeedAll;

  public final android.widget.TextView tvApplyStyleAll;

  public final android.widget.TextView tvPreview;

  public final android.widget.TextView tvVoiceName;

  public final android.widget.TextView tvVoiceRole;

  /**
   * vLine, vLineV and vTransparent are typed only as plain Views.
   */
  public final android.view.View vLine;

  public final android.view.View vLineV;

  public final android.view.View vTransparent;

  /**
   * Arguments are positional, and long runs of them share a type, such as the LinearLayouts from
   * layoutBottom to llVoiceType and the TextViews from tvClearAll to tvVoiceRole. Swapping two
   * neighbours still compiles, but it binds the wrong view to each field.
   */
  protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout tvAddText,
      android.widget.TextView tvBgMusic,
      android.widget.CheckBox cbSelectAll,
      androidx.constraintlayout.widget.ConstraintLayout layoutMenu,
      android.widget.LinearLayout layoutVoiceSetting,
      androidx.constraintlayout.widget.ConstraintLayout clTitle,
      androidx.appcompat.widget.AppCompatButton tvDone,
      android.widget.TextView tvEdit,
      com.brareto.speech.databinding.BaseSpeechEditorBinding layoutInputBar,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivVoiceIcon,
      android.widget.LinearLayout layoutBottom,
      android.widget.LinearLayout llCheckDel,
      android.widget.LinearLayout layoutEditBar,
      android.widget.LinearLayout tvEmotion,
      android.widget.LinearLayout layoutVoiceOptions,
      android.widget.LinearLayout layoutActions,
      android.widget.LinearLayout tvSpeed,
      android.widget.LinearLayout tvCompose,
      android.widget.LinearLayout llVoiceType,
      android.widget.ImageView ivExpand,
      android.widget.ImageView ivMenu,
      androidx.recyclerview.widget.RecyclerView rvContent,
      android.widget.RelativeLayout rlTitle,
      android.widget.TextView tvClearAll,
      android.widget.TextView tvSave,
      android.widget.TextView tvDelete,
      android.widget.TextView tvSelectVoice,
      android.widget.TextView tvStyle,
      android.widget.TextView tvSpeedValue,
      android.widget.TextView tvApplySpeedAll,
      android.widget.TextView tvApplyStyleAll,
      android.widget.TextView tvPreview,
      android.widget.TextView tvVoiceName,
      android.widget.TextView tvVoiceRole,
      android.view.View vLine,
      android.view.View vLineV,
      android.view.View vTransparent) {
    // ViewDataBinding must be constructed first, as Java requires, and it receives
    // _localFieldCount, the number of observed local fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddText = tvAddText;
    this.tvBgMusic = tvBgMusic;
    this.cbSelectAll = cbSelectAll;
    this.layoutMenu = layoutMenu;
    this.layoutVoiceSetting = layoutVoiceSetting;
    this.clTitle = clTitle;
    this.tvDone = tvDone;
    this.tvEdit = tvEdit;
    this.layoutInputBar = layoutInputBar;
    this.ivBack = ivBack;
    this.ivVoiceIcon = ivVoiceIcon;
    this.layoutBottom = layoutBottom;
    this.llCheckDel = llCheckDel;
    this.layoutEditBar = layoutEditBar;
    this.tvEmotion = tvEmotion;
    this.layoutVoiceOptions = layoutVoiceOptions;
    this.layoutActions = layoutActions;
    this.tvSpeed = tvSpeed;
    this.tvCompose = tvCompose;
    this.llVoiceType = llVoiceType;
    this.ivExpand = ivExpand;
    this.ivMenu = ivMenu;
    this.rvContent = rvContent;
    this.rlTitle = rlTitle;
    this.tvClearAll = tvClearAll;
    this.tvSave = tvSave;
    this.tvDelete = tvDelete;
    this.tvSelectVoice = tvSelectVoice;
    this.tvStyle = tvStyle;
    this.tvSpeedValue = tvSpeedValue;
    this.tvApplySpeedAll = tvApplySpeedAll;
    this.tvApplyStyleAll = tvApplyStyleAll;
    this.tvPreview = tvPreview;
    this.tvVoiceName = tvVoiceName;
    this.tvVoiceRole = tvVoiceRole;
    this.vLine = vLine;
    this.vLineV = vLineV;
    this.vTransparent = vTransparent;
  }
}
