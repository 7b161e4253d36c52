/*
 * Response model that adds an id and a url to the base result fields.
 */
package com.brareto.audio_compose.text2audio.model;

import com.brareto.network.template.result.MainBaseResult;

public class ResponseCommitText2Audio extends MainBaseResult {
    public String id;
    public String url;
}
