/*
 * Gson-mapped music item whose snake_case JSON keys bind to camelCase fields; getDuration turns
 * the string duration into an int.
 */
package com.brareto.simple_music_selector.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseMusic implements Serializable {
    public String id;
    @SerializedName("artist_name")
    public String artistName;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_image")
    public String userImage;
    public String title;
    public String duration;
    @SerializedName("url_video_pic")
    public String urlVideoPic;
    @SerializedName("url_pic")
    public String urlPic;
    @SerializedName("url_video")
    public String urlVideo;
    @SerializedName("url_music")
    public String urlMusic;
    @SerializedName("url_lrc")
    public String urlLrc;

    public String localFilePath;

    /**
     * Null or non-numeric text gives 0: "215" yields 215, while "3:35" fails to parse and yields
     * 0.
     */
    public int getDuration() {
        int durationTime = 0;
        try {
            durationTime = Integer.parseInt(this.duration);
        } catch (NumberFormatException e) {
        }
        return durationTime;
    }
}
