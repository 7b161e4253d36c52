/*
 * Holds the views of a multi-voice message page as public final fields, set once by a subclass
 * through the protected constructor. One field, multiVoiceItem, is the nested
 * MultiVoiceItemBinding, which binds no views of its own, so only its root is reachable through
 * it. The class has no binding logic; callers read the fields directly.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the multi-voice message page, set once in the constructor.
 */
public abstract class MultiVoiceBaseBinding extends ViewDataBinding {

  public final android.widget.FrameLayout addMsgBtn;

  public final android.widget.FrameLayout bgAudioBtn;

  public final android.widget.CheckBox cbCheckDel;

  public final androidx.appcompat.widget.AppCompatButton completeBtn;

  public final android.widget.RelativeLayout ctlBtnLayout;

  public final android.widget.TextView editMsgTv;

  /**
   * MultiVoiceItemBinding exposes only its root, so getRoot() is the one useful view here.
   */
  public final com.brareto.speech.databinding.MultiVoiceItemBinding multiVoiceItem;

  public final android.widget.LinearLayout llCheckDel;

  /**
   * Field name kept as spelled; renaming it also means changing every caller.
   */
  public final android.widget.LinearLayout llDefalutBg;

  public final android.widget.LinearLayout llDeleteMsg;

  public final android.widget.LinearLayout llSelectVoice;

  public final android.widget.LinearLayout llVoiceCompose;

  /**
   * Shows nothing until the caller gives it an adapter and a layout manager.
   */
  public final androidx.recyclerview.widget.RecyclerView msgRecycleView;

  public final android.widget.TextView tvClearText;

  public final android.widget.TextView tvDeleteMsg;

  public final android.widget.TextView unifiedDelayTv;

  public final android.widget.TextView unifiedTimbreTv;

  /**
   * Arguments are positional; the many LinearLayout and TextView parameters can be swapped without
   * a compile error, which binds the wrong view.
   */
  protected MultiVoiceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout addMsgBtn,
      android.widget.FrameLayout bgAudioBtn,
      android.widget.CheckBox cbCheckDel,
      androidx.appcompat.widget.AppCompatButton completeBtn,
      android.widget.RelativeLayout ctlBtnLayout,
      android.widget.TextView editMsgTv,
      com.brareto.speech.databinding.MultiVoiceItemBinding multiVoiceItem,
      android.widget.LinearLayout llCheckDel,
      android.widget.LinearLayout llDefalutBg,
      android.widget.LinearLayout llDeleteMsg,
      android.widget.LinearLayout llSelectVoice,
      android.widget.LinearLayout llVoiceCompose,
      androidx.recyclerview.widget.RecyclerView msgRecycleView,
      android.widget.TextView tvClearText,
      android.widget.TextView tvDeleteMsg,
      android.widget.TextView unifiedDelayTv,
      android.widget.TextView unifiedTimbreTv) {
    // The superclass is set up first with the unchanged component, root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMsgBtn = addMsgBtn;
    this.bgAudioBtn = bgAudioBtn;
    this.cbCheckDel = cbCheckDel;
    this.completeBtn = completeBtn;
    this.ctlBtnLayout = ctlBtnLayout;
    this.editMsgTv = editMsgTv;
    this.multiVoiceItem = multiVoiceItem;
    this.llCheckDel = llCheckDel;
    this.llDefalutBg = llDefalutBg;
    this.llDeleteMsg = llDeleteMsg;
    this.llSelectVoice = llSelectVoice;
    this.llVoiceCompose = llVoiceCompose;
    this.msgRecycleView = msgRecycleView;
    this.tvClearText = tvClearText;
    this.tvDeleteMsg = tvDeleteMsg;
    this.unifiedDelayTv = unifiedDelayTv;
    this.unifiedTimbreTv = unifiedTimbreTv;
  }
}
