/*
 * Holds final references to the six views of the link dialog, handed in once by a subclass that
 * resolves them from the inflated layout. Nothing here reads the link text or toggles the error
 * view.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the download-music-by-link dialog.
 */
public abstract class LinkDialogBaseBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView closeIcon;

  public final EditText linkInput;

  public final TextView errorCard;

  public final TextView guideText;

  public final TextView okButton;

  /**
   * Four parameters are TextView, so the caller's order alone decides which view each of those
   * fields gets.
   */
  protected LinkDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      ImageView closeIcon,
      EditText linkInput,
      TextView errorCard,
      TextView guideText,
      TextView okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.linkInput = linkInput;
    this.errorCard = errorCard;
    this.guideText = guideText;
    this.okButton = okButton;
  }
}
