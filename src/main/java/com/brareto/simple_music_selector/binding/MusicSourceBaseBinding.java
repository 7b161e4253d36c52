/*
 * Exposes the four views of the source dialog as final fields, set once by MusicSourceBinding
 * after it resolves them. Linking the tabs to the pages is not done here.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the music source dialog: source tabs, pages, pick-video and close buttons.
 */
public abstract class MusicSourceBaseBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final RadioGroup tabGroup;

  public final ViewPager viewPager;

  public final TextView pickVideoButton;

  /**
   * Each parameter has a distinct type, so a wrong order fails at compile time rather than wiring
   * the wrong view.
   */
  protected MusicSourceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      RadioGroup tabGroup,
      ViewPager viewPager,
      TextView pickVideoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.tabGroup = tabGroup;
    this.viewPager = viewPager;
    this.pickVideoButton = pickVideoButton;
  }
}
