/*
 * Declares the add-music screen's events: tab switches, search, importing from video and the
 * local-list actions take no argument, while recommended-music clicks, importing works and
 * confirming a cut take a String musicId.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

// 音乐页面
public interface MusicPageStats {

    @NoParamEvent(value = "Click_Add_Music_Tag_Video")
    void clickTagVideo();

    @NoParamEvent(value = "Click_Add_Music_Tag_Recommend")
    void clickTagRecommend();

    @NoParamEvent(value = "Click_Add_Music_Tag_Local")
    void clickTagLocal();

    @NoParamEvent(value = "Click_Add_Music_Search")
    void clickSearch();

    @SingleParamEvent(value = "Click_Add_Music_Recommend_Tag")
    void clickCategoryTag(String musicId);

    @SingleParamEvent(value = "Click_Add_Music_Recommend_Listen")
    void clickListenRecommendMusic(String musicId);

    @SingleParamEvent(value = "Click_Add_Music_Recommend_Use")
    void clickUseMusic(String musicId);

    @NoParamEvent(value = "Click_Add_Music_Video_Import")
    void clickVideoImport();

    /**
     * Importing local music from WeChat or QQ is one event with no argument.
     */
    @NoParamEvent(value = "Click_Add_Music_Local_WeChat_QQ")
    void clickAddMusicLocalWechatQQ();

    @NoParamEvent(value = "Click_Add_Music_Local_Listen")
    void clickAddMusicLocalListen();

    @NoParamEvent(value = "Click_Add_Music_Local_Use")
    void clickAddMusicLocalUse();

    /**
     * Its event name carries the 3DMusic prefix rather than Add_Music, unlike the other events
     * declared here; the String musicId is its only argument.
     */
    @SingleParamEvent(value = "Click_3DMusic_Import_Works")
    void clickImportWorks(String musicId);

    @SingleParamEvent(value = "Click_Music_Cut_Determine")
    void clickCutDetermine(String musicId);


}
