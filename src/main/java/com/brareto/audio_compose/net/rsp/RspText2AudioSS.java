/*
 * Gson maps the JSON key url_list onto urlList; a missing key leaves it null.
 */
package com.brareto.audio_compose.net.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Finished text-to-audio task: the audio segments, in play order.
 */
public class RspText2AudioSS {
    @SerializedName("url_list")
    public List<String> urlList;
}
