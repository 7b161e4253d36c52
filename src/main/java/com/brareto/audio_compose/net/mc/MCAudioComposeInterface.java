/*
 * Declares the voice endpoints as RxJava Observables. Each path starts with a slash, so Retrofit
 * resolves it against the host root and appends the query parameters to the fixed m and a ones.
 */
package com.brareto.audio_compose.net.mc;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.audio2text.model.ResponseVoiceCommit;
import com.brareto.audio_compose.text2audio.model.ResponseCommitText2Audio;
import com.brareto.audio_compose.text2audio.model.ResponseText2Audio;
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
 * Compose tasks on the mc backend (module m=voice); answers come in the backend's own shapes.
 */
@ServiceConfig(template = MCTemplate.class)
public interface MCAudioComposeInterface {

    /**
     * Sends the audio as one multipart part, with its options as query parameters.
     */
    @Multipart
    @POST("/?m=voice&a=voiceToText")
    Observable<ResponseVoiceCommit> commitVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                          @Query("type") String type, @Query("lineSize") String lineSize,
                                                          @Query("deleteOld") int deleteOld, @Part MultipartBody.Part file);

    /**
     * The request object is sent as the body, serialised by the configured converter.
     */
    @POST("/?m=voice&a=textToVoice")
    Observable<ResponseCommitText2Audio> commitTextToVoice(@Body Text2AudioRequestInfo info);

    /**
     * Sends only the key, in the query, with no body.
     */
    @POST("/?m=voice&a=textToVoiceResult")
    Observable<ResponseText2Audio> queryTextToVoice(@Query("key") String key);

    /**
     * Unlike the others, this answer is a list wrapped in MainResult.
     */
    @POST("/?m=voice&a=voiceToTextResult")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                                          @Query("lineSize") String lineSize);
}
