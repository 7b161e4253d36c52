/*
 * Commit response: the fields of MainBaseResult plus a string id.
 */
package com.brareto.audio_compose.audio2text.model;

import com.brareto.network.template.result.MainBaseResult;

public class ResponseVoiceCommit  extends MainBaseResult {
    public String id;

}
