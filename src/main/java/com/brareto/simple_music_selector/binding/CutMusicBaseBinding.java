/*
 * Holds typed references to thirteen views of the cut-music layout, so callers reach them without
 * searching the view tree. CutMusicBinding looks the views up once and hands them to the
 * constructor. The class carries no data variables, so all behaviour lives with whoever reads
 * these fields.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;

/**
 * Views of the pick-and-cut music dialog: sources menu, cut range, times and volume.
 */
public abstract class CutMusicBaseBinding extends ViewDataBinding {
  public final LinearLayout llAudioMenu;

  public final TextView webMusic;

  public final TextView localMusic;

  public final TextView musicFromVideo;

  public final LinearLayout cutWithVolumeLayout;

  public final CutMusicView cutLayout;

  public final ImageView playOrPause;

  public final TextView startTime;

  public final TextView totalTime;

  public final TextView endTime;

  public final IndicatorSeekBar sbMusicVolume;

  public final TextView tvVolume;

  public final TextView confirm;

  /**
   * Parameter order must match the casts in CutMusicBinding, which passes bindings[1] through
   * bindings[13] in this sequence. Eight parameters are TextView, so a swap among them still
   * compiles but wires the wrong view.
   */
  protected CutMusicBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAudioMenu,
      TextView webMusic,
      TextView localMusic,
      TextView musicFromVideo,
      LinearLayout cutWithVolumeLayout,
      CutMusicView cutLayout,
      ImageView playOrPause,
      TextView startTime,
      TextView totalTime,
      TextView endTime,
      IndicatorSeekBar sbMusicVolume,
      TextView tvVolume,
      TextView confirm) {
    // CutMusicBinding passes 0 as the local field count, so the parent tracks no observable fields
    // for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAudioMenu = llAudioMenu;
    this.webMusic = webMusic;
    this.localMusic = localMusic;
    this.musicFromVideo = musicFromVideo;
    this.cutWithVolumeLayout = cutWithVolumeLayout;
    this.cutLayout = cutLayout;
    this.playOrPause = playOrPause;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.endTime = endTime;
    this.sbMusicVolume = sbMusicVolume;
    this.tvVolume = tvVolume;
    this.confirm = confirm;
  }
}
