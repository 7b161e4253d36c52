/*
 * Keeps public final references to the toolbar layout's views, handed in by a subclass, with no
 * behavior beyond ViewDataBinding.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the text-speech editing toolbar (pauses, delays, polyphones), set once in the constructor.
 */
public abstract class BaseSpeechEditorBinding extends ViewDataBinding {

  public final android.widget.ImageView ivHideToolbar;

  public final android.widget.ImageView ivKeyboard;

  public final android.widget.ImageView ivNewline;

  public final android.widget.ImageView ivMute;

  public final android.widget.ImageView ivPolyphone;

  public final android.widget.ImageView ivStop;

  /**
   * rootLayout is a field of its own; getRoot() returns the _root argument passed to the
   * constructor, and nothing here ties that to rootLayout.
   */
  public final android.widget.LinearLayout rootLayout;

  public final android.widget.LinearLayout layoutPanel;

  public final android.widget.LinearLayout layoutMute;

  public final android.widget.LinearLayout layoutPolyphone;

  public final android.widget.LinearLayout layoutStop;

  /**
   * rvDelay and rvPolyphone are separate lists; each needs its own adapter and layout manager
   * before it shows rows.
   */
  public final androidx.recyclerview.widget.RecyclerView rvDelay;

  public final androidx.recyclerview.widget.RecyclerView rvPolyphone;

  /**
   * A RoundRectView from the shapeofview library, not a TextView, in spite of the tv prefix.
   */
  public final com.github.florent37.shapeofview.shapes.RoundRectView tvRemovePolyphone;

  /**
   * tvLong, tvMedium and tvShort are three TextViews passed next to each other, so their order in
   * the constructor call decides which view each field holds.
   */
  public final android.widget.TextView tvLong;

  public final android.widget.TextView tvMedium;

  public final android.widget.TextView tvShort;

  public final android.widget.TextView tvSelectedWord;

  /**
   * Arguments are positional, so the six ImageViews and five LinearLayouts that open the list can
   * be swapped without a compile error.
   */
  protected BaseSpeechEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHideToolbar,
      android.widget.ImageView ivKeyboard,
      android.widget.ImageView ivNewline,
      android.widget.ImageView ivMute,
      android.widget.ImageView ivPolyphone,
      android.widget.ImageView ivStop,
      android.widget.LinearLayout rootLayout,
      android.widget.LinearLayout layoutPanel,
      android.widget.LinearLayout layoutMute,
      android.widget.LinearLayout layoutPolyphone,
      android.widget.LinearLayout layoutStop,
      androidx.recyclerview.widget.RecyclerView rvDelay,
      androidx.recyclerview.widget.RecyclerView rvPolyphone,
      com.github.florent37.shapeofview.shapes.RoundRectView tvRemovePolyphone,
      android.widget.TextView tvLong,
      android.widget.TextView tvMedium,
      android.widget.TextView tvShort,
      android.widget.TextView tvSelectedWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHideToolbar = ivHideToolbar;
    this.ivKeyboard = ivKeyboard;
    this.ivNewline = ivNewline;
    this.ivMute = ivMute;
    this.ivPolyphone = ivPolyphone;
    this.ivStop = ivStop;
    this.rootLayout = rootLayout;
    this.layoutPanel = layoutPanel;
    this.layoutMute = layoutMute;
    this.layoutPolyphone = layoutPolyphone;
    this.layoutStop = layoutStop;
    this.rvDelay = rvDelay;
    this.rvPolyphone = rvPolyphone;
    this.tvRemovePolyphone = tvRemovePolyphone;
    this.tvLong = tvLong;
    this.tvMedium = tvMedium;
    this.tvShort = tvShort;
    this.tvSelectedWord = tvSelectedWord;
  }
}
