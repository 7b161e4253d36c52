/*
 * Contract that each audio backend implements: submitting and querying speech-to-text and
 * text-to-speech jobs, reading the current user's id, and copying the shared status fields between
 * result objects. Every network call is returned as an RxJava Observable.
 */
package com.brareto.audio_compose;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface AudioComposeService {

    /**
     * Implementations return a new service whose requests are tied to the given lifecycle, leaving
     * the receiver unchanged.
     */
    AudioComposeService withLifecycle(Lifecycle lifecycle);

    /**
     * Each backend passes the arguments on by position to the request fields of the same names.
     */
    Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(
            String key,
            String isWrap,
            String type,
            String lineSize,
            boolean deleteOld,
            MultipartBody.Part file
    );

    Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(
            Text2AudioRequestInfo info
    );

    /**
     * The MC and SS backends return an empty string when no user info is available.
     */
    String getUserId();

    Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key);


    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(
            String key,
            String isWrap,
            String lineSize
    );

    /**
     * Copies only the shared base fields and leaves the data payload to the caller.
     */
    void copyResult(MainBaseResult from, MainBaseResult base);
}
