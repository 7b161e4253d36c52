/*
 * Abstract holder for the music volume-cut layout's thirteen views: the CutMusicView, the time
 * labels and their container, the audio-source labels, the play/pause and volume images, and the
 * IndicatorSeekBar. MusicVolumeCutBinding casts each view and passes them in this constructor's
 * parameter order. The fields never change after that.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;

public abstract class MusicVolumeCutBaseBinding extends ViewDataBinding {
  public final CutMusicView cutMusicView;

  public final LinearLayout cutWithVolumeLayout;

  public final TextView endTime;

  public final RelativeLayout flMusicTime;

  public final RelativeLayout audioMenuLayout;

  public final TextView localMusic;

  public final TextView musicFromVideo;

  public final TextView musicName;

  public final AppCompatImageView playOrPauseButton;

  public final IndicatorSeekBar volumeSeekBar;

  public final TextView startTime;

  public final AppCompatImageView volumeLogo;

  public final TextView webMusic;

  /**
   * All thirteen parameters after _localFieldCount are views. Passing two views of the same type
   * in swapped positions, such as startTime and endTime, compiles and silently swaps the fields.
   */
  protected MusicVolumeCutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CutMusicView cutMusicView, LinearLayout cutWithVolumeLayout, TextView endTime,
      RelativeLayout flMusicTime, RelativeLayout audioMenuLayout, TextView localMusic,
      TextView musicFromVideo, TextView musicName, AppCompatImageView playOrPauseButton,
      IndicatorSeekBar volumeSeekBar, TextView startTime, AppCompatImageView volumeLogo,
      TextView webMusic) {
    // The parent is built first, so the fields below are assigned after the parent has stored the
    // root.
    super(_bindingComponent, _root, _localFieldCount);
    this.cutMusicView = cutMusicView;
    this.cutWithVolumeLayout = cutWithVolumeLayout;
    this.endTime = endTime;
    this.flMusicTime = flMusicTime;
    this.audioMenuLayout = audioMenuLayout;
    this.localMusic = localMusic;
    this.musicFromVideo = musicFromVideo;
    this.musicName = musicName;
    this.playOrPauseButton = playOrPauseButton;
    this.volumeSeekBar = volumeSeekBar;
    this.startTime = startTime;
    this.volumeLogo = volumeLogo;
    this.webMusic = webMusic;
  }
}
