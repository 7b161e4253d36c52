/*
 * Holds a whole project: client, app version, format version, size, frame rate, current scene
 * index, scenes, and the music, sound and voice lists.
 */
package com.brareto.animation_video.engine.draft;

import java.util.List;

public class SceneGroupDraft {
    public String client;
    public String appVersion;
    public int version;
    public int width;
    public int height;
    public int frameRate;
    public int sceneIndex;
    public List<SceneDraft> sceneList;
    public List<MusicDraft> musicList;
    public List<SoundDraft> soundList;
    public List<VoiceDraft> voiceList;

    /**
     * Reads VERSION_NAME reflectively from a build-config class. If that class or field is missing
     * or not accessible, appVersion becomes the string independent.
     */
    public void inflaterAppVersion() {
        try {
            appVersion = (String) Class.forName("com.syriRa.VCore.BuildConfig")
                    .getField("VERSION_NAME").get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            appVersion = "independent";
        }
    }
}
