/*
 * Gson maps the JSON key music_url onto musicUrl through @SerializedName.
 */
package com.brareto.simple_music_selector.model;

import com.google.gson.annotations.SerializedName;

/**
 * The audio address a music share link resolves to.
 */
public class ResponseShareUrlAudio {
    @SerializedName("music_url")
    public String musicUrl;
}
