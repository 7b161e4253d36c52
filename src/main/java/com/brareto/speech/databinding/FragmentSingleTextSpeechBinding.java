/*
 * Holds the views of a single-text speech page as public final fields that a subclass fills once
 * through the protected constructor. One field, toolbar, is itself a binding object rather than a
 * view, so its views are reached through it, as in toolbar.getRoot(). The class adds no binding
 * logic of its own. Each field is read by callers directly.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the single-voice text-to-speech page, set once in the constructor.
 */
public abstract class FragmentSingleTextSpeechBinding extends ViewDataBinding {

  /**
   * Typed as TextView, not Button, despite the btn prefix; it still receives clicks through
   * View.setOnClickListener.
   */
  public final android.widget.TextView btnClear;

  public final android.widget.TextView tvWordCount;

  public final android.widget.EditText etContent;

  /**
   * A nested binding for an included layout: it holds that layout's views and gives its root
   * through getRoot().
   */
  public final com.brareto.speech.databinding.BaseSpeechEditorBinding toolbar;

  public final android.widget.ImageView ivMusicAction;

  public final android.widget.ImageView ivRoleIcon;

  public final android.widget.LinearLayout layoutBgMusic;

  public final android.widget.LinearLayout layoutEmotion;

  public final android.widget.LinearLayout layoutMore;

  public final android.widget.LinearLayout layoutBottom;

  public final android.widget.LinearLayout layoutSpeed;

  public final android.widget.LinearLayout layoutVoiceRole;

  public final android.widget.ImageView ivMore;

  public final android.widget.TextView tvPaste;

  /**
   * Typed as Button while the other tv fields are TextViews, so the naming prefix is no guide to
   * the type here.
   */
  public final android.widget.Button tvSubmit;

  /**
   * A RoundRectView from the shapeofview library; it is a ViewGroup, so content sits inside it.
   */
  public final com.github.florent37.shapeofview.shapes.RoundRectView layoutPlay;

  public final android.widget.TextView tvMusicName;

  public final android.widget.TextView tvEmotion;

  public final android.widget.TextView tvAudioExtract;

  public final android.widget.TextView tvSpeed;

  public final android.widget.TextView tvPlay;

  public final android.widget.TextView tvRoleName;

  /**
   * Only subclasses can call this. Arguments are positional and several share a type (TextView,
   * ImageView, LinearLayout), so a swapped pair would compile and bind the wrong view.
   */
  protected FragmentSingleTextSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnClear,
      android.widget.TextView tvWordCount,
      android.widget.EditText etContent,
      com.brareto.speech.databinding.BaseSpeechEditorBinding toolbar,
      android.widget.ImageView ivMusicAction,
      android.widget.ImageView ivRoleIcon,
      android.widget.LinearLayout layoutBgMusic,
      android.widget.LinearLayout layoutEmotion,
      android.widget.LinearLayout layoutMore,
      android.widget.LinearLayout layoutBottom,
      android.widget.LinearLayout layoutSpeed,
      android.widget.LinearLayout layoutVoiceRole,
      android.widget.ImageView ivMore,
      android.widget.TextView tvPaste,
      android.widget.Button tvSubmit,
      com.github.florent37.shapeofview.shapes.RoundRectView layoutPlay,
      android.widget.TextView tvMusicName,
      android.widget.TextView tvEmotion,
      android.widget.TextView tvAudioExtract,
      android.widget.TextView tvSpeed,
      android.widget.TextView tvPlay,
      android.widget.TextView tvRoleName) {
    // Passes the binding component, root and local field count to ViewDataBinding before any field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.tvWordCount = tvWordCount;
    this.etContent = etContent;
    this.toolbar = toolbar;
    this.ivMusicAction = ivMusicAction;
    this.ivRoleIcon = ivRoleIcon;
    this.layoutBgMusic = layoutBgMusic;
    this.layoutEmotion = layoutEmotion;
    this.layoutMore = layoutMore;
    this.layoutBottom = layoutBottom;
    this.layoutSpeed = layoutSpeed;
    this.layoutVoiceRole = layoutVoiceRole;
    this.ivMore = ivMore;
    this.tvPaste = tvPaste;
    this.tvSubmit = tvSubmit;
    this.layoutPlay = layoutPlay;
    this.tvMusicName = tvMusicName;
    this.tvEmotion = tvEmotion;
    this.tvAudioExtract = tvAudioExtract;
    this.tvSpeed = tvSpeed;
    this.tvPlay = tvPlay;
    this.tvRoleName = tvRoleName;
  }
}
