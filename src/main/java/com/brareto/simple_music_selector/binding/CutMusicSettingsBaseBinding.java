/*
 * Keeps typed references to the sixteen views of a cut panel that also offers delete, a music-time
 * frame, a music bar and a volume-adjust row. A subclass resolves the views from the inflated
 * layout and passes them in. The class holds no bindable variables.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;

/**
 * Views of the music pick-and-cut panel with a delete action: sources menu, cut range, times and volume.
 */
public abstract class CutMusicSettingsBaseBinding extends ViewDataBinding {
  public final TextView confirm;

  public final CutMusicView cutLayout;

  public final LinearLayout cutWithVolumeLayout;

  public final TextView delete;

  public final TextView endTime;

  public final FrameLayout flMusicTime;

  public final LinearLayout llAudioMenu;

  public final TextView localMusic;

  public final TextView musicFromVideo;

  public final LinearLayout musicVolAdjustLayout;

  public final ImageView playOrPause;

  public final RelativeLayout rlMusicBar;

  public final IndicatorSeekBar sbMusicVolume;

  public final TextView startTime;

  public final TextView totalTime;

  public final TextView webMusic;

  /**
   * The parameters run in alphabetical order of field name, unlike CutMusicBaseBinding. The caller
   * must supply views in exactly this order; eight arguments are TextView, so a misplaced one
   * compiles and silently wires the wrong view.
   */
  protected CutMusicSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm,
      CutMusicView cutLayout,
      LinearLayout cutWithVolumeLayout,
      TextView delete,
      TextView endTime,
      FrameLayout flMusicTime,
      LinearLayout llAudioMenu,
      TextView localMusic,
      TextView musicFromVideo,
      LinearLayout musicVolAdjustLayout,
      ImageView playOrPause,
      RelativeLayout rlMusicBar,
      IndicatorSeekBar sbMusicVolume,
      TextView startTime,
      TextView totalTime,
      TextView webMusic) {
    // The super call must come first. Every field below is final and set exactly once, so these
    // references never change for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.cutLayout = cutLayout;
    this.cutWithVolumeLayout = cutWithVolumeLayout;
    this.delete = delete;
    this.endTime = endTime;
    this.flMusicTime = flMusicTime;
    this.llAudioMenu = llAudioMenu;
    this.localMusic = localMusic;
    this.musicFromVideo = musicFromVideo;
    this.musicVolAdjustLayout = musicVolAdjustLayout;
    this.playOrPause = playOrPause;
    this.rlMusicBar = rlMusicBar;
    this.sbMusicVolume = sbMusicVolume;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.webMusic = webMusic;
  }
}
