/*
 * Backend for the various-book host app. Its API already returns the shared result types, so calls
 * forward straight through, and text-to-speech commits are reduced to the voice and text fields of
 * the request. The user id comes from a provider proxy singleton. The manager keeps one instance,
 * and withLifecycle returns a copy whose API is bound to the given lifecycle.
 */
package com.brareto.audio_compose;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.net.variousbook.BookAudioComposeInterface;
import com.brareto.audio_compose.net.variousbook.VarioutBookProviderProxy;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.Http;
import com.brareto.network.optional.FormParams;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class VariousBookAudioComposeImpl implements AudioComposeService{

    /**
     * The shared instance uses an API with no lifecycle; copies made by withLifecycle replace it.
     */
    BookAudioComposeInterface bookApi =
            Http.create(BookAudioComposeInterface.class, null);

    @Override
    public AudioComposeService withLifecycle(Lifecycle lifecycle) {
        // Only the API differs in the copy; the user id still comes from the same proxy singleton.
        VariousBookAudioComposeImpl service = new VariousBookAudioComposeImpl();
        service.bookApi = Http.create(BookAudioComposeInterface.class, lifecycle);
        return service;
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean deleteOld, MultipartBody.Part reqFile) {
        FormParams map = new FormParams();
        map.put("key",key);
        map.put("isWrap",isWrap);
        map.put("type",type);
        map.put("lineSize",lineSize);
        // The book API takes no deleteOld argument, so that flag is not sent.
        return bookApi.commitVoiceToTextTask(key, isWrap, type, lineSize, reqFile);
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo info) {
        // The book API takes voice and text as separate arguments, so only those two fields are
        // read from info.
        return bookApi.commitTextToVoice(info.voice,info.text);
    }

    @Override
    public String getUserId() {
        // The user id comes from the proxy singleton rather than from any state of this instance.
        return VarioutBookProviderProxy.getInstance().getUserId();
    }

    @Override
    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key) {
        return bookApi.queryTextToVoice(key);
    }

    @Override
    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String key, String isWrap, String lineSize) {
        return bookApi.queryVoiceToTextTask(key, isWrap, lineSize);
    }

    @Override
    public void copyResult(MainBaseResult from, MainBaseResult base) {
        BaseResultCopier.copyResult(this,from, base);
    }
}
