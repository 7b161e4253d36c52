/*
 * Declares the views and view-model slot for a screen that holds a link field, a path editor, a
 * video player and several buttons. A concrete subclass receives the already-inflated views
 * through the constructor and implements setViewModel to push model state into them. Every view
 * field is final, so callers can keep references to the views for the binding's whole life.
 */
package com.brareto.video_text_extract.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brareto.video_text_extract.viewmodel.VideoTextViewModel;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public abstract class VideoLinkBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final BLTextView clearButton;

  public final BLEditText pathEdit;

  public final BLEditText linkEdit;

  public final BLTextView parseButton;

  public final PlayerView playerView;

  public final TextView replaceLocal;

  public final BLTextView convertButton;

  public final NestedScrollView scrollView;

  public final ImageView selectByAlbum;

  public final BLTextView confirmButton;

  public final FrameLayout titleBar;

  /**
   * Holds the model whose LiveData drive the views. Only subclasses read or write it, and it may
   * be null, in which case the subclass binds default values.
   */
  protected VideoTextViewModel mViewModel;

  protected VideoLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, BLTextView clearButton, BLEditText pathEdit, BLEditText linkEdit,
      BLTextView parseButton, PlayerView playerView, TextView replaceLocal,
      BLTextView convertButton, NestedScrollView scrollView, ImageView selectByAlbum,
      BLTextView confirmButton, FrameLayout titleBar) {
    // The base class uses the local field count to decide how many observed LiveData slots it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.pathEdit = pathEdit;
    this.linkEdit = linkEdit;
    this.parseButton = parseButton;
    this.playerView = playerView;
    this.replaceLocal = replaceLocal;
    this.convertButton = convertButton;
    this.scrollView = scrollView;
    this.selectByAlbum = selectByAlbum;
    this.confirmButton = confirmButton;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(VideoTextViewModel viewModel);
}
