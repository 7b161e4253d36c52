/*
 * Single entry point for speech-to-text and text-to-speech requests. When the class loads, it
 * picks one backend by checking which host app classes are on the classpath, and it then forwards
 * every service call to that backend. Callers use getInstance, and can call withLifecycle to get a
 * service whose requests are bound to a lifecycle.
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

public class AudioComposeManager implements AudioComposeService {

    private static final AudioComposeManager instance = new AudioComposeManager();

    private AudioComposeManager() {
        // The checks run in this order, so if both host markers are present the SS backend wins.
        // With neither present, the MC backend is used.
        if (isSsVideoAvailable()) {
            delegate = new SsAudioComposeImpl();
        } else if (isVariousBookAvailable()) {
            delegate = new VariousBookAudioComposeImpl();
        } else {
            delegate = new McAudioComposeImpl();
        }
    }

    public static AudioComposeManager getInstance() {
        return instance;
    }

    /**
     * The test is whether a class of that name can be loaded; ClassNotFoundException means it is
     * absent.
     */
    public static boolean isSsVideoAvailable() {
        try {
            Class.forName("com.brareto.ssvideo.BuildConfig");
            return true;
        }catch (ClassNotFoundException ignore){
            return false;
        }
    }

    public static boolean isVariousBookAvailable() {
        try {
            Class.forName("com.ralberel.variousbook.common.App");
            return true;
        }catch (ClassNotFoundException ignore){
            return false;
        }
    }

    /**
     * Set once, in the constructor of the single instance, and never replaced.
     */
    AudioComposeService delegate;

    @Override
    public AudioComposeService withLifecycle(Lifecycle lifecycle) {
        return delegate.withLifecycle(lifecycle);
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean deleteOld, MultipartBody.Part reqFile) {
        return delegate.commitVoiceToTextTask(key, isWrap, type, lineSize, deleteOld, reqFile);
    }

    @Override
    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo info) {
        return delegate.commitTextToVoice(info);
    }

    @Override
    public String getUserId() {
        return delegate.getUserId();
    }

    @Override
    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String key) {
        return delegate.queryTextToVoice(key);
    }

    @Override
    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String key, String isWrap, String lineSize) {
        return delegate.queryVoiceToTextTask(key, isWrap, lineSize);
    }

    @Override
    public void copyResult(MainBaseResult from, MainBaseResult base) {
        BaseResultCopier.copyResult(this, from, base);
    }
}
