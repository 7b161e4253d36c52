/*
 * Host operations for video text extraction: lifecycle hooks, audio-to-text with a callback, an
 * event upload, user level, payment and a loading dialog.
 */
package com.brareto.route.provider.video_extract_text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's side of video text extraction, at ProviderTable.MAIN_FROM_VIDEO_EXTRACT.
 */
public interface MainSubscribeVideoExtractProvider extends IProvider {
    void onCreate();

    void onDestroy();

    void extractAudioText(Activity activity, String filePath, AudioExtractTextCallback callback);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean getNeedBlackSwitch();

    void uploadEvent(Activity activity, String id);

    void getUserVipLevel(OnGetUserLevelCallback callback);

    void pay(Activity activity, OnPayCallback callback);

    Dialog createLoadingDialog(Context context);
}
