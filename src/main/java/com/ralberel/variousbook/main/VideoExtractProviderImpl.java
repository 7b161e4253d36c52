/*
 * Implements the video-extract provider interface and registers it under a route path so the
 * router can look it up. It answers every request locally: lifecycle hooks and uploadEvent do
 * nothing, and the other methods call their callbacks synchronously with fixed or random values.
 */
package com.ralberel.variousbook.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brareto.route.provider.video_extract_text.AudioExtractTextCallback;
import com.brareto.route.provider.video_extract_text.MainSubscribeVideoExtractProvider;
import com.brareto.route.provider.video_extract_text.OnGetUserLevelCallback;
import com.brareto.route.provider.video_extract_text.OnPayCallback;

import java.util.Random;

@Route(path = "/main/mainFromVideoExtract")
public class VideoExtractProviderImpl implements MainSubscribeVideoExtractProvider{
    private final Random random = new Random();

    @Override
    public void init(Context context) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void extractAudioText(Activity activity, String filePath, AudioExtractTextCallback callback) {
        // Each call picks success or failure with even odds from the shared Random. Success passes
        // a fixed string, and neither filePath nor activity is read.
        if(random.nextBoolean()){
            callback.onSuccess("我只是一段测试用的文字");
        }else{
            callback.onFailed();
        }
    }

    @Override
    public Boolean getNeedBlackSwitch() {
        return true;
    }

    @Override
    public void uploadEvent(Activity activity, String id) {

    }

    @Override
    public void getUserVipLevel(OnGetUserLevelCallback callback) {
        // The level is always 0, whatever the caller.
        callback.onResult(0);
    }

    @Override
    public void pay(Activity activity, OnPayCallback callback) {
       // Reports completion with true straight away, without showing anything on the activity.
       callback.onComplete(true);
    }

    @Override
    public Dialog createLoadingDialog(Context context) {
        return null;
    }
}
