/*
 * Gives typed, final access to the seven views of an extracted-audio row, resolved once by a
 * subclass and passed to the constructor. The class only stores the references and changes none of
 * them.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one extracted-audio row: cover, playing state, title, author and use button.
 */
public abstract class MusicHeadBaseBinding extends ViewDataBinding {
  public final ImageView coverImage;

  public final ImageView idleIcon;

  public final ImageView playingMask;

  public final ImageView playingAnim;

  public final TextView titleText;

  public final TextView authorText;

  public final TextView useButton;

  /**
   * Order here must mirror MusicHeadItemBinding's casts of slots 1 to 7: four ImageView, then
   * three TextView.
   */
  protected MusicHeadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage,
      ImageView idleIcon,
      ImageView playingMask,
      ImageView playingAnim,
      TextView titleText,
      TextView authorText,
      TextView useButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.idleIcon = idleIcon;
    this.playingMask = playingMask;
    this.playingAnim = playingAnim;
    this.titleText = titleText;
    this.authorText = authorText;
    this.useButton = useButton;
  }
}
