/*
 * Backend for the SS video host app. Its API already returns the shared result types, so each call
 * forwards directly with no conversion. The user id is read from a provider looked up through
 * ARouter at a fixed route path. The manager keeps one instance and hands out lifecycle-bound
 * copies from withLifecycle.
 */
package com.brareto.audio_compose;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.net.ss.SSAudioComposeInterface;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class SsAudioComposeImpl implements AudioComposeService{

    /**
     * The provider is looked up each time an instance is built; getUserId checks it for null and
     * falls back to an empty string.
     */
    SSVideoMainProvider ssVideoProvider = ((SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation());

    SSAudioComposeInterface ssApi = Http.create(SSAudioComposeInterface.class,null);

    @Override
    public AudioComposeService withLifecycle(Lifecycle lifecycle) {
        SsAudioComposeImpl service = new SsAudioComposeImpl();
        // The new instance repeats the provider lookup, and only its API is swapped for a
        // lifecycle-bound one.
        service.ssApi = Http.create(SSAudioComposeInterface.class,lifecycle);
        return service;
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean deleteOld, MultipartBody.Part reqFile) {
        // The SS API takes no deleteOld argument, so that flag is not sent.
        return ssApi.commitVoiceToTextTask(key, isWrap, type, lineSize, reqFile);
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo info) {
        return ssApi.commitTextToVoice(info);
    }

    @Override
    public String getUserId() {
        // Returns an empty string if either the provider or its user info is missing.
        return ssVideoProvider!=null&&ssVideoProvider.getUserInfo()!=null?ssVideoProvider.getUserInfo().getId():"";
    }

    @Override
    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key) {
        return ssApi.queryTextToVoice(key);
    }

    @Override
    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String key, String isWrap, String lineSize) {
        return ssApi.queryVoiceToTextTask(key,isWrap,lineSize);
    }

    @Override
    public void copyResult(MainBaseResult from, MainBaseResult base) {
        BaseResultCopier.copyResult(this,from, base);
    }
}
