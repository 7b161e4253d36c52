/*
 * Declares the contract the editor uses to drive a list of scenes. Nearly every member is abstract
 * and left to implementations. updatePreview is the one default method, and it is built only from
 * getPosition and seek.
 */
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
 * Controls playback and editing of a list of scenes: seeking, zoom, ranges, size, undo and redo,
 * export and draft output.
 */
public interface PlayerController {
    int getCurrentSceneIndex();

    SceneItem getCurrentScene();

    List<SceneItem> getScenes();

    SceneItem findScene(String sceneId);

    SceneItem getSceneGroup(int index);

    void playScene(int index);

    TimeConverter getTimeConverter();

    long getDuration();

    long getPosition();

    /**
     * Returns nothing, so failure, integer progress and the finished File reach the caller only
     * through the ExportCallback.
     */
    void exportVideo(int width, int height, String outputPath, ExportCallback callback);

    void seek(long time);

    /**
     * Redraws the preview frame at the playhead, e.g. after a clip was trimmed.
     */
    default void updatePreview() {
        // Passes getPosition straight into seek, so implementations must report the position and
        // accept seek times in the same unit.
        seek(getPosition());
    }

    void pause();

    boolean isPlaying();

    float getZoom();

    void setZoom(float zoom);

    boolean revoke();

    boolean remake();

    void saveStep();

    Point getVideoSize();

    void moveScene(int fromIndex, int toIndex);

    /**
     * Produces a SceneGroupDraft holding video size, frame rate, scene index and the scene, music,
     * sound and voice lists.
     */
    SceneGroupDraft outputDraft();

    void setRevokeListener(ToggleListener listener);

    void changeVideoSize(int width, int height);

    void clear();

    EditorView getEngine();

    void playRange(long start, long end);

    FrameProvider getPlaybackCallbacks();

    void setCurrentSceneIndex(int sceneIndex);

    Bitmap grabFrame(long time);

    /**
     * Takes a scene index plus an offset, unlike seek, which takes a single time value.
     */
    void seekToScene(int sceneIndex, long offset);

    void deleteScene(int sceneIndex);

    void setPlaybackListener(EnabledListener listener);

    void bindSeekCallbacks(TransformListener listener);
}
