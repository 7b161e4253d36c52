/*
 * Declares the app's general events. Methods annotated SingleParamEvent that take no argument
 * upload a null parameter, while NoParamEvent methods upload only the key. The two kinds reach
 * different uploader methods, so switching an annotation changes how the event is delivered.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface CommonStats {

    /**
     * The key is uploaded exactly as written; changing even one letter reaches uploaders as a
     * different event name.
     */
    @NoParamEvent("activtyClictCount")
    void activityClickCount();

    /**
     * launcherLoadArchitecture("arm64-v8a", "X1") uploads {abi=arm64-v8a, model=X1}.
     */
    @MultiParamEvent("Launcher_Architecture_Info")
    void launcherLoadArchitecture(@MultiParam("abi") String abi, @MultiParam("model") String model);

    /**
     * Takes no argument and has no FinalSingleParam, so the uploaded parameter is null; the same
     * holds for the other argument-free single-param methods below.
     */
    @SingleParamEvent("composeView")
    void composeView();

    @SingleParamEvent("saveVideo")
    void saveVideo();

    @NoParamEvent("ffmpeg_comp_Erorr")
    void ffmpegComposeError();

    /**
     * The argument's toString becomes the parameter; a null argument uploads null.
     */
    @SingleParamEvent("Plays_FunctionVideo")
    void PlaysFunctionVideo(String param);

    @SingleParamEvent("UploadMVVideoOK")
    void uploadMVVideoOk();

    @SingleParamEvent("privatePublishClict")
    void privatePublishClick();

    @SingleParamEvent("click_UploadShareQR")
    void clickUploadShareQR();

    @SingleParamEvent("click_UploadShareURL")
    void clickUploadShareUrl();

    @SingleParamEvent("DownloadVideo")
    void downloadVideo();

    @SingleParamEvent("clickUserFeedBack")
    void clickUserFeedBack();

    @SingleParamEvent("draftVideo")
    void draftVideo();

    @SingleParamEvent("editVideoCutMusic")
    void editVideoCutMusic();

    @SingleParamEvent("editVideoUpload")
    void editVideoUpload();

    @SingleParamEvent("deleteVideoEvent")
    void deleteVideoEvent();

    /**
     * The click keys here and the success keys below are separate events, and each call reports
     * only its own key with its argument.
     */
    @SingleParamEvent("isClickWeixinPay")
    void isClickWechatPay(String param);

    @SingleParamEvent("isClickAliPay")
    void isClickAlipay(String param);

    @SingleParamEvent("isPayWeiXinSucceed")
    void isPayWechatSuccess(String param);

    @SingleParamEvent("isPayAliPaySucceed")
    void isPayAlipaySuccess(String param);

    /**
     * Reported through uploadSingleParam with a null parameter, not through uploadNoParam.
     */
    @SingleParamEvent("click_xun_fei_real_time_out")
    void xunFeiRealTimeOut();

    @SingleParamEvent("click_xun_fei_sdk_detect")
    void clickXunFeiRealDetect();

    @SingleParamEvent("Subtitle_animation")
    void subtitleAnimation(String param);

    @SingleParamEvent("textAniVideoAudioSource")
    void txtAniVideoAudioSource(String param);

    @SingleParamEvent("VideoDetailViewController")
    void videoDetailViewController(String param);

    @SingleParamEvent("AVCompositeEffectAnimate")
    void avComposeEffectAnimate(String param);

    @SingleParamEvent("AVCompositeFilter")
    void avComposeFilter();

    @SingleParamEvent("AVCompositeMusic")
    void avComposeMusic();

    @SingleParamEvent("AVCompositePhotoText")
    void avComposePhotoText();

    /**
     * Sent through uploadNoParam with only the key.
     */
    @NoParamEvent("MCTIEZHI")
    void mcSticker();

    @SingleParamEvent("Click_TextEditor")
    void clickTextEditor(String param);

    @SingleParamEvent("Click_TabBar")
    void clickTabBar(String param);

    @SingleParamEvent("Click_TutorialTab")
    void clickTutorialTab(String param);

    @SingleParamEvent("click_MVSaveVideoLocal")
    void clickSaveVideoLocal();

    @SingleParamEvent("click_MVWaterLogo")
    void clickWaterLogo();

    @SingleParamEvent("clickWatermark")
    void clickWaterMark();

    @SingleParamEvent("ClictSaveVieoPay")
    void clickSaveVideoPay();

    @SingleParamEvent("payOK_MVWaterLogo")
    void payOkWaterLogo();

    @NoParamEvent("SingleWordOut")
    void singleWordOut();

    @SingleParamEvent("click_MVUploadVideo")
    void clickMVUploadVideo();

    /**
     * The parameter is a String, so callers convert numbers themselves before reporting.
     */
    @SingleParamEvent("Click_MaterialUseNb")
    void clickMaterialUseNum(String param);

    @NoParamEvent("click_short_search_music")
    void clickShortSearchMusic();

    @NoParamEvent("click_long_search_music")
    void clickLongSearchMusic();

    @NoParamEvent("click_xun_fei_voice_compose_num")
    void clickXunFeiVoiceComposeNum();

    /**
     * These five subscription events, through Show_Subscription, each upload only their key.
     */
    @NoParamEvent("Click_Subscription_Close")
    void clickSubscriptionClose();

    @NoParamEvent("Click_Subscription_Cancel_Pay")
    void clickSubscriptionCancelPay();

    @NoParamEvent("Click_Subscription_Continue")
    void clickSubscriptionContinue();

    @NoParamEvent("Click_Subscription_Pay_Success")
    void clickSubscriptionPaySuccess();

    @NoParamEvent("Show_Subscription")
    void showSubscription();

    /**
     * Paired with payOkSaveVideoLocal; both upload a null parameter because they take no argument.
     */
    @SingleParamEvent("clickOK_MVSaveVideoLocal")
    void clickOkSaveVideoLocal();

    @SingleParamEvent("payOK_MVSaveVideoLocal")
    void payOkSaveVideoLocal();

    /**
     * Key only, with no parameter.
     */
    @NoParamEvent("APP_Start")
    void appStart();

    @NoParamEvent("Slide_SelectVideo")
    void slideSelectVideo();

    /**
     * The argument's toString is the uploaded parameter.
     */
    @SingleParamEvent("click_item_to_pay")
    void clickItemToPay(String param);

    @SingleParamEvent("Click_Popup")
    void clickPopup(String param);

    /**
     * Uploaded under click_ae_compose with its argument, apart from the keys in the AE template
     * interface.
     */
    @SingleParamEvent("click_ae_compose")
    void aeCompose(String param);
}
