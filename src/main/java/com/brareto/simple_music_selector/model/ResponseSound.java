/*
 * Gson-parsed sound entry; the JSON key source_url maps to sourceUrl.
 */
package com.brareto.simple_music_selector.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sound effect of the library. duration is in seconds; filePath is set once the sound has been
 * downloaded.
 */
public class ResponseSound {
    public String id;
    public String name;
    @SerializedName("source_url")
    public String sourceUrl;
    public long duration;

    /**
     * transient keeps Gson from reading or writing this field, so it is only ever set locally.
     */
    public transient String filePath;
}
