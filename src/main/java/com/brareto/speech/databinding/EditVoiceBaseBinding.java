/*
 * Keeps direct references to the views of one layout as public final fields, so callers reach them
 * without looking views up by id. The abstract class only stores what a subclass passes in. The
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then copies each view argument into the field of the same name. Nothing here observes data or
 * rebinds. Since every field is final, the set of views is fixed for the life of the binding.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the single-voice editing page, set once in the constructor.
 */
public abstract class EditVoiceBaseBinding extends ViewDataBinding {

  /**
   * ConstraintLayout Barrier: a helper that other views are constrained against; it draws nothing
   * itself.
   */
  public final androidx.constraintlayout.widget.Barrier barrier;

  /**
   * Typed as the app's ProgressBarButton, so callers can use its own methods without a cast.
   */
  public final com.brareto.speech.weight.ProgressBarButton btnPlay;

  public final android.widget.RelativeLayout layoutKeyboardBar;

  public final android.widget.EditText etContent;

  public final android.widget.FrameLayout layoutBgMusic;

  public final android.widget.FrameLayout layoutSpeed;

  public final android.widget.FrameLayout layoutRole;

  public final android.widget.FrameLayout layoutStyle;

  /**
   * tvPause03 to tvPause20 are five fields of one type, told apart only by name. If a subclass
   * swaps two of these constructor arguments, the code still compiles and the wrong view is bound.
   */
  public final android.widget.TextView tvPause03;

  public final android.widget.TextView tvPause05;

  public final android.widget.TextView tvPause10;

  public final android.widget.TextView tvPause15;

  public final android.widget.TextView tvPause20;

  public final android.widget.RelativeLayout layoutPause;

  public final android.widget.RelativeLayout layoutClear;

  public final android.widget.TextView tvCount;

  public final android.widget.TextView tvKeyboardCount;

  public final android.widget.TextView tvClear;

  public final android.widget.TextView tvExtractAudio;

  /**
   * Typed as TextView, so only TextView and View methods are reachable on it.
   */
  public final android.widget.TextView ivKeyboard;

  public final android.widget.TextView tvShowKeyboard;

  public final android.widget.TextView tvBgMusicName;

  public final android.widget.TextView tvSpeed;

  public final android.widget.TextView tvStyle;

  public final android.widget.TextView tvRoleName;

  /**
   * Plain View with no subtype, so only View-level properties such as visibility, size and
   * background are reachable without a cast.
   */
  public final android.view.View viewKeyboardSpace;

  public final android.view.View viewTop;

  /**
   * Only subclasses can call this constructor. Its parameters are positional and most share a
   * type, so their order must match the fields exactly. The compiler catches a swap only when the
   * types differ, such as a FrameLayout passed where a TextView is expected.
   */
  protected EditVoiceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrier,
      com.brareto.speech.weight.ProgressBarButton btnPlay,
      android.widget.RelativeLayout layoutKeyboardBar,
      android.widget.EditText etContent,
      android.widget.FrameLayout layoutBgMusic,
      android.widget.FrameLayout layoutSpeed,
      android.widget.FrameLayout layoutRole,
      android.widget.FrameLayout layoutStyle,
      android.widget.TextView tvPause03,
      android.widget.TextView tvPause05,
      android.widget.TextView tvPause10,
      android.widget.TextView tvPause15,
      android.widget.TextView tvPause20,
      android.widget.RelativeLayout layoutPause,
      android.widget.RelativeLayout layoutClear,
      android.widget.TextView tvCount,
      android.widget.TextView tvKeyboardCount,
      android.widget.TextView tvClear,
      android.widget.TextView tvExtractAudio,
      android.widget.TextView ivKeyboard,
      android.widget.TextView tvShowKeyboard,
      android.widget.TextView tvBgMusicName,
      android.widget.TextView tvSpeed,
      android.widget.TextView tvStyle,
      android.widget.TextView tvRoleName,
      android.view.View viewKeyboardSpace,
      android.view.View viewTop) {
    // Must run before the field assignments; the three values go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnPlay = btnPlay;
    this.layoutKeyboardBar = layoutKeyboardBar;
    this.etContent = etContent;
    this.layoutBgMusic = layoutBgMusic;
    this.layoutSpeed = layoutSpeed;
    this.layoutRole = layoutRole;
    this.layoutStyle = layoutStyle;
    this.tvPause03 = tvPause03;
    this.tvPause05 = tvPause05;
    this.tvPause10 = tvPause10;
    this.tvPause15 = tvPause15;
    this.tvPause20 = tvPause20;
    this.layoutPause = layoutPause;
    this.layoutClear = layoutClear;
    this.tvCount = tvCount;
    this.tvKeyboardCount = tvKeyboardCount;
    this.tvClear = tvClear;
    this.tvExtractAudio = tvExtractAudio;
    this.ivKeyboard = ivKeyboard;
    this.tvShowKeyboard = tvShowKeyboard;
    this.tvBgMusicName = tvBgMusicName;
    this.tvSpeed = tvSpeed;
    this.tvStyle = tvStyle;
    this.tvRoleName = tvRoleName;
    this.viewKeyboardSpace = viewKeyboardSpace;
    this.viewTop = viewTop;
  }
}
