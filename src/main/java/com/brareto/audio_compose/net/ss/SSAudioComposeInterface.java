/*
 * Retrofit endpoints for the two compose flows. Each flow pairs a commit call that starts a task
 * with a result query for its output: segment URLs for text-to-voice, and a list of
 * ResponseTextFromAudio for voice-to-text. ServiceConfig binds the interface to SSTemplate, which
 * supplies the base URL, the token header and the status check.
 */
package com.brareto.audio_compose.net.ss;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Compose tasks on the ss host's server; answers are already MainResult.
 */
@ServiceConfig(template = SSTemplate.class)
public interface SSAudioComposeInterface {

    /**
     * The audio travels as the single file part, while every option, even lineSize, goes as a
     * string query parameter.
     */
    @Multipart
    @POST("voice/voiceToText")
    Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                                   @Query("type") String type, @Query("lineSize") String lineSize,
                                                                   @Part MultipartBody.Part file);

    /**
     * The whole Text2AudioRequestInfo is serialized as the request body, unlike the book server's
     * two form fields.
     */
    @POST("voice/textToVoice")
    Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(@Body Text2AudioRequestInfo info);

    @POST("voice/textToVoiceResult")
    Observable<MainResult<RspText2AudioSS>> queryTextToVoice(@Query("key") String key);

    /**
     * Takes isWrap and lineSize like the commit, but neither type nor file.
     */
    @POST("voice/voiceToTextResult")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                                          @Query("lineSize") String lineSize);
}
