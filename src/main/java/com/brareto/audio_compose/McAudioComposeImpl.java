/*
 * Backend for the MC API, whose responses arrive in their own types. The two commit calls and the
 * text-to-speech query are flatMapped into the shared MainResult shapes: the base status fields
 * are copied first, then the few payload fields each result needs. The speech-to-text query
 * already returns the shared type and passes through unchanged. The user id comes from the data
 * center's user proxy, and the manager keeps one instance while withLifecycle hands out
 * lifecycle-bound copies.
 */
package com.brareto.audio_compose;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.audio2text.model.ResponseVoiceCommit;
import com.brareto.audio_compose.net.mc.MCAudioComposeInterface;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.model.ResponseCommitText2Audio;
import com.brareto.audio_compose.text2audio.model.ResponseText2Audio;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import okhttp3.MultipartBody;

public class McAudioComposeImpl implements AudioComposeService{

    /**
     * This user-data proxy is read again on every getUserId call.
     */
    UserDataInterface userData = ProxyFactory.getInstance().create(UserDataInterface.class);

    /**
     * The API is created without a lifecycle for the shared instance; copies made by withLifecycle
     * replace it.
     */
    MCAudioComposeInterface mcApi = Http.create(MCAudioComposeInterface.class,null);

    /**
     * Returns a new service whose API is bound to the lifecycle, so the instance the manager
     * shares keeps its own API and one caller's lifecycle never reaches another's requests.
     */
    @Override
    public AudioComposeService withLifecycle(Lifecycle lifecycle) {
        McAudioComposeImpl service = new McAudioComposeImpl();
        service.mcApi = Http.create(MCAudioComposeInterface.class,lifecycle);
        return service;
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean deleteOld, MultipartBody.Part reqFile) {
        // The API takes deleteOld as an int, so true is sent as 1 and false as 0.
        return mcApi.commitVoiceToTextTask(key, isWrap, type, lineSize, deleteOld?1:0, reqFile)
                .flatMap(this::toCommitVoiceResult);
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo info) {
        return mcApi.commitTextToVoice(info)
                .flatMap(this::toCommitTextResult);
    }

    @Override
    public String getUserId() {
        // Returns an empty string when no user info is stored.
        return userData.getUserInfo()!=null? userData.getUserInfo().getId() : "";
    }

    @Override
    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key) {
        return mcApi.queryTextToVoice(key).flatMap(this::toText2AudioResult);
    }

    @Override
    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String key, String isWrap, String lineSize) {
        // No conversion is needed, because this endpoint already yields the shared result type.
        return mcApi.queryVoiceToTextTask(key, isWrap, lineSize);
    }

    /**
     * After the base fields are copied, only urlList is carried into the shared payload.
     */
    private ObservableSource toText2AudioResult(ResponseText2Audio response) throws Exception {
        MainResult<RspText2AudioSS> result = new MainResult<>();
        copyResult(response,result);
        result.data = new RspText2AudioSS();
        result.data.urlList = response.urlList;
        return Observable.just(result);
    }

    /**
     * Only the task id is carried into the shared payload.
     */
    private ObservableSource toCommitVoiceResult(ResponseVoiceCommit commit) throws Exception {
        MainResult<RspVoiceCommitSS> result = new MainResult<>();
        copyResult(commit,result);
        result.data = new RspVoiceCommitSS();
        result.data.id = commit.id;
        return Observable.just(result);
    }

    /**
     * Carries both id and url into the payload, whereas the voice commit carries only the id.
     */
    private ObservableSource toCommitTextResult(ResponseCommitText2Audio commit) throws Exception {
        MainResult<RspVoiceCommitSS> result = new MainResult<>();
        copyResult(commit,result);
        result.data = new RspVoiceCommitSS();
        result.data.id = commit.id;
        result.data.url = commit.url;
        return Observable.just(result);
    }


    @Override
    public void copyResult(MainBaseResult from, MainBaseResult base) {
        BaseResultCopier.copyResult(this,from, base);
    }
}
