package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the multi-role text-to-speech page, set once in the constructor.
 */
public abstract class ActivityBinding extends ViewDataBinding {

  public final androidx.constraintlayout.widget.ConstraintLayout addMsgBtn;

  public final android.widget.TextView bgAudioBtn;

  public final android.widget.CheckBox cbCheckDel;

  public final androidx.constraintlayout.widget.ConstraintLayout clMoreAction;

  public final android.widget.LinearLayout clOption;

  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  public final androidx.appcompat.widget.AppCompatButton completeBtn;

  public final android.widget.TextView editMsgTv;

  public final com.brareto.speech.databinding.BaseSpeechEditorBinding menuBinding;

  public final android.widget.ImageView ivBack;

  public final android.widget.ImageView ivVoiceType;

  public final android.widget.LinearLayout llBottomOption;

  public final android.widget.LinearLayout llCheckDel;

  public final android.widget.LinearLayout llDeleteMsg;

  public final android.widget.LinearLayout llEmotion;

  public final android.widget.LinearLayout llMoreOption;

  public final android.widget.LinearLayout llSelectVoice;

  public final android.widget.LinearLayout llSpeed;

  public final android.widget.LinearLayout llTryOne;

  public final android.widget.LinearLayout llVoiceType;

  public final android.widget.ImageView menu;

  public final android.widget.ImageView more;

  public final androidx.recyclerview.widget.RecyclerView msgRecycleView;

  public final android.widget.RelativeLayout rlTitle;

  public final android.widget.TextView tvClearText;

  public final android.widget.TextView tvCompose;

  public final android.widget.TextView tvDeleteMsg;

  public final android.widget.TextView tvEditMsg;

  public final android.widget.TextView tvEmotion;

  public final android.widget.TextView tvSpeed;

  public final android.widget.TextView tvSpeedSync;

  public final android.widget.TextView tvStyleSync;

  public final android.widget.TextView tvTryOne;

  public final android.widget.TextView tvVoiceType;

  public final android.widget.TextView unifiedTimbreTv;

  public final android.view.View vLine;

  public final android.view.View vLineV;

  public final android.view.View vTransparent;

  protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout addMsgBtn,
      android.widget.TextView bgAudioBtn,
      android.widget.CheckBox cbCheckDel,
      androidx.constraintlayout.widget.ConstraintLayout clMoreAction,
      android.widget.LinearLayout clOption,
      androidx.constraintlayout.widget.ConstraintLayout clTitle,
      androidx.appcompat.widget.AppCompatButton completeBtn,
      android.widget.TextView editMsgTv,
      com.brareto.speech.databinding.BaseSpeechEditorBinding menuBinding,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivVoiceType,
      android.widget.LinearLayout llBottomOption,
      android.widget.LinearLayout llCheckDel,
      android.widget.LinearLayout llDeleteMsg,
      android.widget.LinearLayout llEmotion,
      android.widget.LinearLayout llMoreOption,
      android.widget.LinearLayout llSelectVoice,
      android.widget.LinearLayout llSpeed,
      android.widget.LinearLayout llTryOne,
      android.widget.LinearLayout llVoiceType,
      android.widget.ImageView menu,
      android.widget.ImageView more,
      androidx.recyclerview.widget.RecyclerView msgRecycleView,
      android.widget.RelativeLayout rlTitle,
      android.widget.TextView tvClearText,
      android.widget.TextView tvCompose,
      android.widget.TextView tvDeleteMsg,
      android.widget.TextView tvEditMsg,
      android.widget.TextView tvEmotion,
      android.widget.TextView tvSpeed,
      android.widget.TextView tvSpeedSync,
      android.widget.TextView tvStyleSync,
      android.widget.TextView tvTryOne,
      android.widget.TextView tvVoiceType,
      android.widget.TextView unifiedTimbreTv,
      android.view.View vLine,
      android.view.View vLineV,
      android.view.View vTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMsgBtn = addMsgBtn;
    this.bgAudioBtn = bgAudioBtn;
    this.cbCheckDel = cbCheckDel;
    this.clMoreAction = clMoreAction;
    this.clOption = clOption;
    this.clTitle = clTitle;
    this.completeBtn = completeBtn;
    this.editMsgTv = editMsgTv;
    this.menuBinding = menuBinding;
    this.ivBack = ivBack;
    this.ivVoiceType = ivVoiceType;
    this.llBottomOption = llBottomOption;
    this.llCheckDel = llCheckDel;
    this.llDeleteMsg = llDeleteMsg;
    this.llEmotion = llEmotion;
    this.llMoreOption = llMoreOption;
    this.llSelectVoice = llSelectVoice;
    this.llSpeed = llSpeed;
    this.llTryOne = llTryOne;
    this.llVoiceType = llVoiceType;
    this.menu = menu;
    this.more = more;
    this.msgRecycleView = msgRecycleView;
    this.rlTitle = rlTitle;
    this.tvClearText = tvClearText;
    this.tvCompose = tvCompose;
    this.tvDeleteMsg = tvDeleteMsg;
    this.tvEditMsg = tvEditMsg;
    this.tvEmotion = tvEmotion;
    this.tvSpeed = tvSpeed;
    this.tvSpeedSync = tvSpeedSync;
    this.tvStyleSync = tvStyleSync;
    this.tvTryOne = tvTryOne;
    this.tvVoiceType = tvVoiceType;
    this.unifiedTimbreTv = unifiedTimbreTv;
    this.vLine = vLine;
    this.vLineV = vLineV;
    this.vTransparent = vTransparent;
  }
}
