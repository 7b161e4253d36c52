/*
 * Offers the same four calls as the ss interface, sent to the book app's server through
 * BookTemplate. Only the text-to-voice commit differs: it posts voice and text as form fields.
 */
package com.brareto.audio_compose.net.variousbook;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Compose tasks on the book app's server; answers are already MainResult.
 */
@ServiceConfig(template = BookTemplate.class)
public interface BookAudioComposeInterface {

    /**
     * Voice-to-text commit: the audio goes as the multipart file part and the options as string
     * query parameters.
     */
    @Multipart
    @POST("voice/voiceToText")
    Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                                   @Query("type") String type, @Query("lineSize") String lineSize,
                                                                   @Part MultipartBody.Part file);

    /**
     * Retrofit accepts Field parameters only under FormUrlEncoded; the body becomes voice=…&text=…
     * with both values URL-encoded.
     */
    @FormUrlEncoded
    @POST("voice/textToVoice")
    Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(@Field("voice") String voice, @Field("text") String text);

    /**
     * Polls a text-to-voice task by key; the answer's urlList holds the segments.
     */
    @POST("voice/textToVoiceResult")
    Observable<MainResult<RspText2AudioSS>> queryTextToVoice(@Query("key") String key);

    /**
     * Fetches the voice-to-text result by key, with the same isWrap and lineSize options as the
     * commit but no type.
     */
    @POST("voice/voiceToTextResult")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(@Query("key") String key, @Query("isWrap") String isWrap,
                                                                          @Query("lineSize") String lineSize);
}
