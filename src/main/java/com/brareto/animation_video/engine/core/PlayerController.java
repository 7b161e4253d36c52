package com.brareto.animation_video.engine.core;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.brareto.animation_video.engine.EditorView;
import com.brareto.animation_video.engine.FrameProvider;
import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.ToggleListener;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.item.SceneItem;

import java.util.List;

/**
 * Controls playback and editing of a list of scenes: seeking, speed, ranges, size, volume, export
 * and draft output.
 */
public interface PlayerController {
    int getCurrentSceneIndex();

    SceneItem getCurrentScene();

    List<SceneItem> getScenes();

    SceneItem getSceneById(String sceneId);

    SceneItem getScene(int index);

    /**
     * Scenes can be reached by index or by id.
     */
    void setCurrentScene(int index);

    TimeConverter getTimeConverter();

    long getDuration();

    long getCurrentTime();

    /**
     * Renders the output at width by height into outputPath and reports through the callback.
     */
    void export(int width, int height, String outputPath, ExportCallback callback);

    void seekTo(long time);

    void start();

    void pause();

    boolean isPlaying();

    float getSpeed();

    void setSpeed(float speed);

    boolean isReady();

    /**
     * Takes int bounds, while setPlayRange takes long bounds.
     */
    void setRange(int start, int end);

    boolean isLooping();

    Point getSize();

    void setSize(int width, int height);

    SceneGroupDraft outputDraft();

    void setToggleListener(ToggleListener listener);

    void setVolume(int volume);

    void clear();

    EditorView getEditorView();

    void setPlayRange(long start, long end);

    FrameProvider getFrameProvider();

    void removeScene(int sceneIndex);

    Bitmap getFrame(long time);

    void moveScene(int sceneIndex, long offset);

    void setEnabledListener(EnabledListener listener);

    void setTransformListener(TransformListener listener);
}
