/*
 * Abstract holder for a music row's four views, a use button, a logo image, and name and
 * description labels. The subclass constructor stores them once as public final fields.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MusicRowBaseBinding extends ViewDataBinding {
  public final Button musicUseButton;

  public final ImageView musicLogoImage;

  public final TextView musicDescText;

  public final TextView musicNameText;

  protected MusicRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button musicUseButton, ImageView musicLogoImage, TextView musicDescText,
      TextView musicNameText) {
    // The parent keeps the component and root. _localFieldCount sizes its table of observed
    // fields, and MusicRowBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.musicUseButton = musicUseButton;
    this.musicLogoImage = musicLogoImage;
    this.musicDescText = musicDescText;
    this.musicNameText = musicNameText;
  }
}
