/*
 * Holds typed references to the views of the ai_generate_act_commentary_font layout and offers
 * static factories that inflate or bind that layout. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the result is cast to this
 * type. Instances are created through the protected constructor, which receives each view already
 * located. Callers then read the nine public final fields instead of looking views up by id.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.brareto.ai_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.meicam.sdk.NvsLiveWindow;
import com.brareto.ai_generate.R;
import com.brareto.ai_generate.widget.VerticalSeekbar;
import com.brareto.ui.widget.ScrollableViewPager;

public abstract class AiGenerateActCommentaryFontBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alignCenter;

  @NonNull
  public final RadioButton alignLeft;

  @NonNull
  public final RadioButton alignRight;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final NvsLiveWindow preview;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final VerticalSeekbar verticalSeekbar;

  @NonNull
  public final ScrollableViewPager viewPager;

  /**
   * Only subclasses call this; every view argument must already be found in the inflated tree, and
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected AiGenerateActCommentaryFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alignCenter, RadioButton alignLeft, RadioButton alignRight, ImageView back,
      TextView confirm, NvsLiveWindow preview, XTabLayout tabLayout, VerticalSeekbar verticalSeekbar,
      ScrollableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignCenter = alignCenter;
    this.alignLeft = alignLeft;
    this.alignRight = alignRight;
    this.back = back;
    this.confirm = confirm;
    this.preview = preview;
    this.tabLayout = tabLayout;
    this.verticalSeekbar = verticalSeekbar;
    this.viewPager = viewPager;
  }

  /**
   * Inflates with the default component; attachToRoot follows LayoutInflater rules, so true adds
   * the new tree to root, while false uses root only to resolve layout params.
   */
  @NonNull
  public static AiGenerateActCommentaryFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActCommentaryFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only while this layout resource maps to this binding type; any other
    // mapping throws ClassCastException here.
    return (AiGenerateActCommentaryFontBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_commentary_font, root, attachToRoot, component);
  }

  @NonNull
  public static AiGenerateActCommentaryFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActCommentaryFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AiGenerateActCommentaryFontBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_commentary_font, null, false, component);
  }

  /**
   * For a view tree inflated elsewhere; view is expected to be the root of
   * ai_generate_act_commentary_font.
   */
  public static AiGenerateActCommentaryFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiGenerateActCommentaryFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiGenerateActCommentaryFontBinding)bind(component, view, R.layout.ai_generate_act_commentary_font);
  }
}
