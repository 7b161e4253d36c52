/*
 * Serializable pair of an audio file path and its name.
 */
package com.brareto.animation_video.model;

import java.io.Serializable;

public class InitSceneSelectAudio implements Serializable {
    public String path, name;
}
