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

/**
 * Common contract for the audio compose backends. Each call returns an Observable of the backend's
 * result, already shaped as MainResult.
 */
public interface AudioComposeService {

    /**
     * The returned service should be used for the calls that follow.
     */
    AudioComposeService withLifecycle(Lifecycle lifecycle);

    /**
     * The manager names the second argument isWrap and the third type, and each backend passes
     * them on by position.
     */
    Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(
            String key,
            String type,
            String version,
            String lineSize,
            boolean deleteOld,
            MultipartBody.Part file
    );

    Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(
            Text2AudioRequestInfo info
    );

    String getUserId();

    Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key);


    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(
            String key,
            String type,
            String ids
    );

    void copyResult(MainBaseResult from, MainBaseResult base);
}
