/*
 * Picks one of two backends for music and sound-effect requests and hides that choice behind four
 * Observable-returning methods. The constructor sets ssInterface only in test mode, or when the
 * ssvideo BuildConfig class loads and its main provider route resolves, and each method branches
 * on that field. With ssInterface set, music results arrive as MainResult and are rebuilt into
 * ResultList through copyResultBase, sound results pass through unchanged, and both get io
 * subscription with main-thread delivery. Otherwise the call goes straight to
 * MusicSelectorInterface or MusicSelectorInterface2.
 */
package com.brareto.simple_music_selector.net;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;
import com.brareto.network.template.result.SecondResult;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseMusicTag;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface2;
import com.brareto.simple_music_selector.net.ss.SSMusicInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApiCombine {
    /**
     * Global switch also read by SSTemplate and SSTokenInterceptor; when true the SS backend is
     * used with no provider lookup and an empty User-Token. Set it before create, since the
     * constructor reads it once.
     */
    public static boolean isTestSSApi = false;
    /**
     * Null means the fallback interfaces serve every call; it is assigned only in the constructor.
     */
    SSMusicInterface ssInterface;

    /**
     * True when the class com.brareto.ssvideo.BuildConfig can be loaded.
     */
    public static boolean isSSModule() {
        boolean present = false;
        try {
            Class<?> clazz = Class.forName("com.brareto.ssvideo.BuildConfig");
            if (clazz != null) {
                present = true;
            }
        } catch (ClassNotFoundException e) {

        }
        return present;
    }

    public static ApiCombine create(Lifecycle lifecycle) {
        return new ApiCombine(lifecycle);
    }

    /**
     * The provider is checked only for presence here, so a null navigation result leaves
     * ssInterface null even when the module class loads.
     */
    private ApiCombine(Lifecycle lifecycle) {
        if (isTestSSApi) {
            ssInterface = Http.create(SSMusicInterface.class, lifecycle);
        } else if (isSSModule()) {
            SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation();
            if (provider != null) {
                ssInterface = Http.create(SSMusicInterface.class, lifecycle);
            }
        }
    }

    /**
     * subscribeOn(io) runs the request off the main thread wherever it sits in the chain, and
     * observeOn delivers results on the main thread; the fallback branch adds no schedulers here.
     */
    public Observable<ResultList<ResponseMusic>> getMusicList(String tag, int pageIndex, int pageSize) {
        if (ssInterface != null) {
            // Status and paging fields are copied first, then data becomes list, so a null data
            // yields a null list.
            return ssInterface.getMusicList(tag, pageIndex, pageSize).flatMap(new Function<MainResult<List<ResponseMusic>>, ObservableSource<ResultList<ResponseMusic>>>() {
                @Override
                public ObservableSource<ResultList<ResponseMusic>> apply(MainResult<List<ResponseMusic>> responseMusicResultList) throws Exception {
                    ResultList<ResponseMusic> resultList = new ResultList<>();
                    copyResultBase(responseMusicResultList, resultList);
                    resultList.list = responseMusicResultList.data;
                    return Observable.just(resultList);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else {
            return Http.create(MusicSelectorInterface.class).getMusicList(tag, pageIndex, pageSize);
        }
    }

    /**
     * Same conversion as getMusicList, for the category list, which takes no parameters.
     */
    public Observable<ResultList<ResponseMusicTag>> getMusicTag() {
        if (ssInterface != null) {
            return ssInterface.getMusicTag().flatMap(new Function<MainResult<List<ResponseMusicTag>>, ObservableSource<ResultList<ResponseMusicTag>>>() {
                @Override
                public ObservableSource<ResultList<ResponseMusicTag>> apply(MainResult<List<ResponseMusicTag>> res) throws Exception {
                    ResultList<ResponseMusicTag> resultList = new ResultList<>();

                    copyResultBase(res, resultList);
                    resultList.list = res.data;

                    return Observable.just(resultList);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else {
            return Http.create(MusicSelectorInterface.class).getMusicTag();
        }
    }

    /**
     * The SS service already returns SecondResult, so only the schedulers are added and no fields
     * are copied.
     */
    public Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList(int pageNum, int pageSize, String tagId) {
        if (ssInterface != null) {
            return ssInterface.getSoundEfffectList(pageNum, pageSize, tagId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else {
            return Http.create(MusicSelectorInterface2.class).getSoundEfffectList(pageNum, pageSize, tagId);
        }
    }

    public Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag(int pageNum, int pageSize) {
        if (ssInterface != null) {
            return ssInterface.getSoundTag(pageNum, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else {
            return Http.create(MusicSelectorInterface2.class).getSoundTag(pageNum, pageSize);
        }
    }

    /**
     * Copies the eight status and paging fields from source to target; the payload is not copied,
     * so callers must set the target's list themselves.
     */
    private static void copyResultBase(MainBaseResult mainBaseResult, MainBaseResult resultBase) {
        resultBase.code = mainBaseResult.code;
        resultBase.message = mainBaseResult.message;
        resultBase.size = mainBaseResult.size;
        resultBase.status = mainBaseResult.status;
        resultBase.page_size = mainBaseResult.page_size;
        resultBase.page_index = mainBaseResult.page_index;
        resultBase.total_page = mainBaseResult.total_page;
        resultBase.version = mainBaseResult.version;
    }
}
