/*
 * Declares a callback that receives a ResponseRichWord once it has loaded.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.model.response.ResponseRichWord;

public interface RichWordListener {

    void onRichWordLoaded(ResponseRichWord richWord);

}
