package com.brareto.route.provider.text_speech;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's side of text-to-speech, at ProviderTable.TEXT_SPEECH_MAIN.
 */
public interface MainSubscribeTextSpeech extends IProvider {
    /**
     * Host hooks tied to the caller's lifecycle, plus VIP queries and entry points for payment and
     * saving. VIP information and level arrive later through listeners rather than as return
     * values.
     */
    void onCreate();

    void onPause();

    void onDestory();

    /**
     * onResume and showCoinPayDialog take the same context: the text list position, the watermark
     * flag and the role id.
     */
    void onResume(Activity activity, int textListPosition, boolean isWaterMark, String roleId);

    void showCoinPayDialog(Activity activity, int textListPosition, boolean isWaterMark, String roleId);

    void getUserVipInfo(UserVipInfoListener listener);

    void getUserVipLevel(UserVipLevelListener listener);

    boolean isWaterMark();

    /**
     * Hands over a listener that is told when a payment starts.
     */
    void getPayStartListener(PayStartListener listener);

    void toVcSaveAcitivity(Activity activity, String audioPath);

    void toVcSaveActivityForResult(Activity activity, String audioPath, int requestCode);

    interface UserVipInfoListener {
        void onVipInfo(boolean isVip);

        void onFailed();
    }

    interface UserVipLevelListener {
        void onUserLevel(int level);
    }

    interface PayStartListener {
        void onPayStart();
    }
}
