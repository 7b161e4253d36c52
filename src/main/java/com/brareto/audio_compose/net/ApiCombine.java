/*
 * Chooses one of two backend interfaces for the audio compose requests and gives callers one
 * result shape for both. The constructor picks the SS interface when the SS module's build class
 * is on the classpath and its provider can be reached through the router. Otherwise it creates the
 * MC interface. Each request method forwards to whichever interface was created. MC replies are
 * rewrapped into MainResult with SS response types: first the shared status and paging fields are
 * copied, then the call's own data fields, so callers handle both backends the same way.
 */
package com.brareto.audio_compose.net;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.audio2text.model.ResponseVoiceCommit;
import com.brareto.audio_compose.net.mc.MCAudioComposeInterface;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.net.ss.SSAudioComposeInterface;
import com.brareto.audio_compose.text2audio.model.ResponseCommitText2Audio;
import com.brareto.audio_compose.text2audio.model.ResponseText2Audio;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MultipartBody;

public class ApiCombine {

    /**
     * Non-null only when the SS branch in the constructor succeeded. Every request method tests
     * this field first, so it fixes the backend for the whole life of the instance.
     */
    SSAudioComposeInterface ssInterface;
    /**
     * Created only when ssInterface stayed null, so one instance talks to one backend.
     */
    MCAudioComposeInterface mcInterface;

    private ApiCombine(Lifecycle lifecycle) {
        if (isSSModule()) {
            // The provider is fetched only to check that the SS route resolves and is not kept. A
            // null result leaves ssInterface null, so the MC interface is created instead.
            SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance()
                    .build("/ssvideo_app/main_provider")
                    .navigation();
            if (provider != null) {
                ssInterface = Http.create(SSAudioComposeInterface.class, lifecycle);
            }
        }
        if (ssInterface == null) {
            mcInterface = Http.create(MCAudioComposeInterface.class, lifecycle);
        }
    }

    /**
     * Each call builds a new instance and repeats the module check and the route lookup. The
     * lifecycle is handed to Http.create for whichever interface is chosen.
     */
    public static ApiCombine create(Lifecycle lifecycle) {
        return new ApiCombine(lifecycle);
    }

    /**
     * Detects the SS module by loading a class by name. If the class is found the result is true;
     * a ClassNotFoundException leaves it false. It is static, so callers can test it without a
     * lifecycle.
     */
    public static boolean isSSModule() {
        boolean isSSRunning = false;
        try {
            Class.forName("com.brareto.ssvideo.BuildConfig");
            isSSRunning = true;
        } catch (ClassNotFoundException e) {
            // ignore
        }
        return isSSRunning;
    }

    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo request) {
        if (ssInterface != null) {
            return ssInterface.commitTextToVoice(request);
        }
        // The MC reply has its own type. flatMap turns each reply into one MainResult holding an
        // RspVoiceCommitSS, with the reply's id and url copied across.
        return mcInterface.commitTextToVoice(request).flatMap(new Function<ResponseCommitText2Audio, ObservableSource<MainResult<RspVoiceCommitSS>>>() {
            @Override
            public ObservableSource<MainResult<RspVoiceCommitSS>> apply(ResponseCommitText2Audio responseCommitText2Audio) throws Exception {
                MainResult<RspVoiceCommitSS> mainResult = new MainResult<>();
                copyResultBase(responseCommitText2Audio, mainResult);
                mainResult.data = new RspVoiceCommitSS();
                mainResult.data.id = responseCommitText2Audio.id;
                mainResult.data.url = responseCommitText2Audio.url;
                return Observable.just(mainResult);
            }
        });
    }

    /**
     * deleteOld reaches only the MC backend, sent as 1 or 0. The SS call drops it.
     */
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean deleteOld, MultipartBody.Part part) {
        if (ssInterface != null) {
            return ssInterface.commitVoiceToTextTask(key, isWrap, type, lineSize, part);
        }
        // The boolean is sent as 1 for true and 0 for false. The MC reply carries only an id, so
        // the url of the wrapped data is left unset.
        return mcInterface.commitVoiceToTextTask(key, isWrap, type, lineSize, deleteOld ? 1 : 0, part).flatMap(new Function<ResponseVoiceCommit, ObservableSource<MainResult<RspVoiceCommitSS>>>() {
            @Override
            public ObservableSource<MainResult<RspVoiceCommitSS>> apply(ResponseVoiceCommit responseVoiceCommit) throws Exception {
                MainResult<RspVoiceCommitSS> mainResult = new MainResult<>();
                copyResultBase(responseVoiceCommit, mainResult);
                mainResult.data = new RspVoiceCommitSS();
                mainResult.data.id = responseVoiceCommit.id;
                return Observable.just(mainResult);
            }
        });
    }

    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String taskId) {
        if (ssInterface != null) {
            return ssInterface.queryTextToVoice(taskId);
        }
        // Only urlList is carried into the SS type, by assigning the same list reference.
        return mcInterface.queryTextToVoice(taskId).flatMap(new Function<ResponseText2Audio, ObservableSource<MainResult<RspText2AudioSS>>>() {
            @Override
            public ObservableSource<MainResult<RspText2AudioSS>> apply(ResponseText2Audio responseText2Audio) throws Exception {
                MainResult<RspText2AudioSS> mainResult = new MainResult<>();
                copyResultBase(responseText2Audio, mainResult);
                mainResult.data = new RspText2AudioSS();
                mainResult.data.urlList = responseText2Audio.urlList;
                return Observable.just(mainResult);
            }
        });
    }

    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String key, String isWrap, String lineSize) {
        if (ssInterface != null) {
            return ssInterface.queryVoiceToTextTask(key, isWrap, lineSize);
        }
        // Both interfaces already return the shared list type, so no mapping is needed here.
        return mcInterface.queryVoiceToTextTask(key, isWrap, lineSize);
    }

    /**
     * Copies the eight shared status and paging fields from the raw reply onto the new wrapper;
     * each caller sets data afterwards. The MC response types are passed here, so they must extend
     * MainBaseResult.
     */
    private static void copyResultBase(MainBaseResult baseResult, MainBaseResult mainResult) {
        mainResult.code = baseResult.code;
        mainResult.message = baseResult.message;
        mainResult.size = baseResult.size;
        mainResult.status = baseResult.status;
        mainResult.page_size = baseResult.page_size;
        mainResult.page_index = baseResult.page_index;
        mainResult.total_page = baseResult.total_page;
        mainResult.version = baseResult.version;
    }
}
