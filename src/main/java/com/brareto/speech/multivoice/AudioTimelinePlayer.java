/*
 * Keeps one NvsTimeline with three audio tracks (voice, loop and background music) and plays,
 * pauses, resumes and stops it through the NvsStreamingContext singleton. Voice slots set with
 * setVoiceClip are held in voiceClips, and the voice track is rebuilt from them on each change.
 * After each rebuild the stored music settings are applied again, so the music is trimmed to the
 * new voice length. The loop track holds repeats of one clip spread over the voice length. A
 * PlaybackListener gets state changes from play, pause, resume and end of stream, and progress as
 * a fraction of the timeline duration.
 */
package com.brareto.speech.multivoice;

import android.content.Context;
import android.text.TextUtils;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.meishe.TimelineBuilder;
import com.brareto.speech.audiomix.AudioMixer;
import com.brareto.speech.audiomix.MixListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 暴露方法的作用：重置播放区间、代理播放器的操作
 */
public class AudioTimelinePlayer {

  // === 核心数据 ===
  private long inPoint;
  /**
   * musicPath, inPoint, outPoint and volume hold the last setMusic arguments so that
   * rebuildTimeline can apply them again.
   */
  private long outPoint;
  private float volume;
  private NvsTimeline timeline;
  private String musicPath;
  /**
   * Set true by play and resume; set false by pause, stop and the end-of-stream callback.
   */
  private boolean playing;
  private NvsAudioTrack voiceTrack;
  private NvsAudioTrack musicTrack;
  private NvsAudioTrack loopTrack;
  private PlaybackListener playbackListener;
  /**
   * Entries are indexed by voice slot; an empty audioPath keeps the slot without adding a clip.
   */
  private final List<VoiceRoleInfo> voiceClips;

  /**
   * Tracks are appended in the order voice, loop, music, and the three fields keep the references
   * that all later calls use.
   */
  public AudioTimelinePlayer(Context context) {
    voiceClips = new ArrayList<>();
    timeline = TimelineBuilder.createTimeline(480, 800, 30);
    voiceTrack = timeline.appendAudioTrack();
    loopTrack = timeline.appendAudioTrack();
    musicTrack = timeline.appendAudioTrack();
    final NvsLiveWindow defaultWindow = new NvsLiveWindow(context);
    NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, defaultWindow);
  }

  /**
   * Clears the voice track and appends one clip per slot with a non-empty path, in slot order,
   * adding the slot's effect when one is named. Empty slots are skipped, so voice clip indexes
   * count only filled slots. Calling setMusic afterwards trims the music again to the new voice
   * duration.
   */
  private void rebuildTimeline() {
    voiceTrack.removeAllClips();
    NvsAudioClip clip;
    for (VoiceRoleInfo voiceClip : voiceClips) {
      if (TextUtils.isEmpty(voiceClip.audioPath)) {
        continue;
      }
      clip = voiceTrack.appendClip(voiceClip.audioPath);
      if (clip != null && !TextUtils.isEmpty(voiceClip.fxName)) {
        clip.appendFx(voiceClip.fxName);
      }
    }
    setMusic(musicPath, inPoint, outPoint, volume);
  }

  /**
   * 设置该角色对应的语速
   */
  public void setClipSpeed(
      int index, float speed) {
    // index addresses a clip on the voice track, not a voice slot; an index with no clip does
    // nothing.
    NvsClip clip = voiceTrack.getClipByIndex(index);
    if (clip != null) {
      clip.changeSpeed(speed, true);
    }
  }

  // 只是用于合成
  public void mixAndExport(String outputPath,
      MixListener exportListener) {
    // Only the voice and music tracks are passed to the mixer; the loop track is not.
    AudioMixer.mixTracks(outputPath, voiceTrack, musicTrack, exportListener);
  }

  // ================start=== getter ==================
  /**
   * 获取音频位置
   */
  public String getMusicFilePath() {
    NvsClip clip = musicTrack.getClipByIndex(0);
    return clip == null ? null : clip.getFilePath();
  }

  public float getMusicVolume() {
    NvsClip clip = musicTrack.getClipByIndex(0);
    // Returns the left channel gain of the music clip, or 1 when no music is set.
    return clip == null ? 1 : clip.getVolumeGain().leftVolume;
  }

  /**
   * 获取时间线位置
   */
  public long getCurrentPosition() {
    return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
  }

  /**
   * 是否播放
   */
  public boolean isPlaying() {
    return playing;
  }

  // ====================end== getter ================

  /**
   * 暂停播放
   */
  public void pause() {
    playing = false;
    if (playbackListener != null) {
      playbackListener.onPlaybackState(false, false);
    }
    NvsStreamingContext.getInstance().pausePlayback();
  }

  /**
   * 播放时间线
   */
  public void play() {
    playing = true;
    if (playbackListener != null) {
      playbackListener.onPlaybackState(true, false);
    }
    NvsStreamingContext context = NvsStreamingContext.getInstance();
    // Always plays from the start of the timeline to its end.
    context.playbackTimeline(
        timeline, 0, timeline.getDuration(), 0,
        false, 0);
  }

  /**
   * 释放播放器
   */
  public void release() {
    NvsStreamingContext.getInstance().removeTimeline(timeline);
  }

  /**
   * 继续播放
   */
  public void resume() {
    playing = true;
    if (playbackListener != null) {
      playbackListener.onPlaybackState(true, false);
    }
    long position = getCurrentPosition();
    NvsStreamingContext context = NvsStreamingContext.getInstance();
    // Continues from the current timeline position through to the end.
    context.playbackTimeline(
        timeline, position, timeline.getDuration(), 0,
        false, 0);
  }

  /**
   * 设置音轨时间线
   */
  public void setVoiceClip(int index, String assetPath) {
    // Grows the slot list until index exists. With 1 slot and index 3, missing is 3 and slots 1 to
    // 3 are added empty. With an index below the size, missing is zero or less and nothing is
    // added.
    int missing = index - voiceClips.size() + 1;
    for (int i = 0; i < missing; i++) {
      voiceClips.add(new VoiceRoleInfo());
    }
    final VoiceRoleInfo voiceClip = voiceClips.get(index);
    voiceClip.audioPath = assetPath;
    rebuildTimeline();
  }

  /**
   * 设置背景音乐
   *
   * @param musicPath 音乐路径
   * @param inPoint 音频取点起点
   * @param outPoint 音频取点终点
   * @param volume 音频合成音量
   */
  public void setMusic(String musicPath, long inPoint, long outPoint, float volume) {
    this.musicPath = musicPath;
    this.inPoint = inPoint;
    this.outPoint = outPoint;
    this.volume = volume;
    // Clearing comes first, so an empty path leaves no music while the values stay stored for the
    // next rebuild.
    musicTrack.removeAllClips();
    if (TextUtils.isEmpty(this.musicPath)) {
      return;
    }
    NvsClip clip = musicTrack.addClip(musicPath, 0, inPoint, outPoint);
    if (clip != null) {
      clip.setVolumeGain(volume, volume);
      // Cuts the music to the voice length. With trim 1000 to 50000 placed at 0, the clip ends at
      // 49000; if the voice track lasts 20000, trim out becomes 1000 + 20000 = 21000.
      if (clip.getOutPoint() > voiceTrack.getDuration()) {
        clip.changeTrimOutPoint(clip.getTrimIn() + voiceTrack.getDuration(), true);
      }
    }
  }

  public void setPlaybackListener(PlaybackListener listener) {
    this.playbackListener = listener;
    // Both callbacks call listener directly, so listener must be non-null.
    NvsStreamingContext.getInstance().setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
      @Override
      public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
      }

      @Override
      public void onPlaybackStopped(NvsTimeline timeline) {
      }

      @Override
      public void onPlaybackEOF(NvsTimeline timeline) {
        playing = false;
        listener.onPlaybackState(false, true);
      }
    });
    NvsStreamingContext.getInstance().setPlaybackCallback2((timeline, currentPosition) -> {
      // Progress is position over timeline duration: position 5000 of 20000 gives 0.25.
      listener.onProgress((float) (currentPosition * 1.0 / timeline.getDuration()));
    });
  }

  public void setLoopClip(String audioPath) {
    // Playback is paused while the loop track is rebuilt and resumed only if it was playing
    // before. An empty path returns before that point and leaves playback paused.
    final boolean wasPlaying = playing;
    pause();
    loopTrack.removeAllClips();
    if (TextUtils.isEmpty(audioPath)) {
      return;
    }
    loopTrack.addClip(audioPath, 2000000);
    // One clip goes at 2000000, then one at each multiple of 9000000 below the voice duration. A
    // duration of 30000000 gives 30000000 / 9000000 = 3, so i runs 1 and 2 and adds clips at
    // 9000000 and 18000000.
    for (int i = 1; i < voiceTrack.getDuration() / 9000000; i++) {
      loopTrack.addClip(audioPath, 9000000L * i);
    }
    if (wasPlaying) {
      resume();
    }
  }

  /**
   * 停止播放
   */
  public void stop() {
    // Unlike pause, stop does not notify the listener, and it seeks back to 0.
    playing = false;
    NvsStreamingContext.getInstance().pausePlayback();
    NvsStreamingContext.getInstance().seekTimeline(timeline, 0, 1, 0);
  }

  public interface PlaybackListener {

    void onProgress(float progress);

    void onPlaybackState(boolean playing, boolean complete);
  }
}
