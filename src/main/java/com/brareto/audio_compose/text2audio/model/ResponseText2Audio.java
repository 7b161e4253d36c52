/*
 * Response model that adds a url list to the base result fields. Gson maps the JSON key url_list
 * to urlList.
 */
package com.brareto.audio_compose.text2audio.model;

import com.google.gson.annotations.SerializedName;
import com.brareto.network.template.result.MainBaseResult;

import java.util.List;

public class ResponseText2Audio extends MainBaseResult {
    @SerializedName("url_list")
    public List<String> urlList;
}
