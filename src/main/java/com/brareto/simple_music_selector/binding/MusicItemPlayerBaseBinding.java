/*
 * Stores final references to the twelve views of a library music row, passed in once by a subclass
 * from the inflated row. These include the DKMusicSelecterPlayer view and the artist
 * CircleImageView. The class plays nothing and loads no images; it only hands these references to
 * callers.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.brareto.dkplayer.player.DKMusicSelecterPlayer;
import com.brareto.simple_music_selector.widget.CircleImageView;

/**
 * Views of one library music row with its video preview player.
 */
public abstract class MusicItemPlayerBaseBinding extends ViewDataBinding {
  public final FrameLayout flMusic;

  public final CircleImageView ivMusicArtistIc;

  public final ImageView ivMusicLogo;

  public final ImageView ivMusicPlay;

  public final ImageView ivMusicStop;

  public final RelativeLayout rlThumb;

  public final TextView tvMusicArtist;

  public final TextView tvMusicDownload;

  public final TextView tvMusicDuration;

  public final TextView tvMusicName;

  public final TextView tvMusicUse;

  public final DKMusicSelecterPlayer videoView;

  /**
   * Parameters run in alphabetical order of field name. With five TextView and three ImageView
   * arguments, a misordered call compiles yet points fields at the wrong views.
   */
  protected MusicItemPlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMusic,
      CircleImageView ivMusicArtistIc,
      ImageView ivMusicLogo,
      ImageView ivMusicPlay,
      ImageView ivMusicStop,
      RelativeLayout rlThumb,
      TextView tvMusicArtist,
      TextView tvMusicDownload,
      TextView tvMusicDuration,
      TextView tvMusicName,
      TextView tvMusicUse,
      DKMusicSelecterPlayer videoView) {
    // Each field is final and set once here, so a row keeps the same view objects for its whole
    // life.
    super(_bindingComponent, _root, _localFieldCount);
    this.flMusic = flMusic;
    this.ivMusicArtistIc = ivMusicArtistIc;
    this.ivMusicLogo = ivMusicLogo;
    this.ivMusicPlay = ivMusicPlay;
    this.ivMusicStop = ivMusicStop;
    this.rlThumb = rlThumb;
    this.tvMusicArtist = tvMusicArtist;
    this.tvMusicDownload = tvMusicDownload;
    this.tvMusicDuration = tvMusicDuration;
    this.tvMusicName = tvMusicName;
    this.tvMusicUse = tvMusicUse;
    this.videoView = videoView;
  }
}
