/*
 * Answers the editor's questions about the user, VIP status and services by asking the book host
 * through VarioutBookProviderProxy. It either calls the host's provider directly or sends string
 * keys and values with postValue, and it reports statistics to Umeng. A VIP check or an expiry
 * query calls back exactly once before returning, while the speech request calls back only for a
 * list answer.
 */
package com.brareto.animation_video;

import android.content.Context;
import android.os.Bundle;

import com.brareto.route.provider.various_book.VariousBookMainProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * What the editor asks of its host app: the user, the VIP state, the VIP page, feedback,
 * statistics and the speech-to-subtitle service. Everything goes to the book host's provider;
 * without a host the user is anonymous and not VIP.
 */
public final class AnimVideoMainProvider {

    public interface VipCallback {
        void onVip(int code, boolean vip, boolean blackUser);
    }

    public interface VipExpireCallback {
        void onVipTime(String startTime, String expiredTime);
    }

    public interface ShowCallback {
        void onResult(boolean show);
    }

    public interface TextCallback {
        void onText(String data);
    }

    private static final AnimVideoMainProvider instance = new AnimVideoMainProvider();

    private final VarioutBookProviderProxy host = VarioutBookProviderProxy.getInstance();

    public static AnimVideoMainProvider getInstance() {
        return instance;
    }

    /**
     * Posts open under the same key that onDestroy uses for close. Without a host, both do
     * nothing.
     */
    public void onCreate() {
        VariousBookMainProvider provider = host.provider();
        if (provider != null) {
            provider.postValue("animVideoEditor", "open");
        }
    }

    public void onDestroy() {
        VariousBookMainProvider provider = host.provider();
        if (provider != null) {
            provider.postValue("animVideoEditor", "close");
        }
    }

    public String getUserId() {
        return host.getUserId();
    }

    public String getUserName() {
        return host.getUserName();
    }

    /** code 0 when the host answered, -1 without a host; nobody is on the black list here. */
    public void checkVip(VipCallback callback) {
        VariousBookMainProvider provider = host.provider();
        // isVip is asked only when a provider exists. Example: no host gives onVip(-1, false,
        // false), and a host with a VIP user gives onVip(0, true, false).
        callback.onVip(provider == null ? -1 : 0, provider != null && provider.isVip(), false);
    }

    public void checkVipExpire(VipExpireCallback callback) {
        String start = host.postValue("getVipStartTime", "");
        String end = host.postValue("getVipEndTime", "");
        // A null answer becomes an empty string, so the callback never receives null.
        callback.onVipTime(start == null ? "" : start, end == null ? "" : end);
    }

    /**
     * Whether the commercial licence entry is offered. That takes the licence white list of the
     * server, which no host here answers, so the entry is never offered.
     */
    public void checkVipBiggerBlack(ShowCallback callback) {
        callback.onResult(false);
    }

    public void toOpenVip(Context context, String from) {
        VariousBookMainProvider provider = host.provider();
        if (provider != null) {
            Bundle bundle = new Bundle();
            // The caller's from value reaches the VIP page as the from extra. Without a host
            // nothing opens and the caller is not told.
            bundle.putString("from", from);
            provider.toVipPage(bundle);
        }
    }

    public void toFeedBack(Context context, String type, String title, String hint, String content, String tips) {
        // The five fields are joined with newlines, so a field that holds a newline shifts the
        // later fields for a reader that splits on newlines. A null field is sent as the text
        // null.
        host.postValue("toFeedBack", type + "\n" + title + "\n" + hint + "\n" + content + "\n" + tips);
    }

    public void statistics(Context context, String event, String value) {
        // Sends the value under the single attribute key value.
        MobclickAgent.onEventObject(context, event, Collections.<String, Object>singletonMap("value", value));
    }

    /** Subtitles recognised from the audio file; the host answers a JSON list of timed segments. */
    public void startVoiceTranslateText(Context context, String audioPath, TextCallback callback) {
        String result = host.postValue("voiceTranslateText", audioPath);
        // Only an answer that starts with [ after trimming reaches the callback. A null, empty or
        // other answer means no callback at all.
        if (result != null && result.trim().startsWith("[")) {
            callback.onText(result);
        }
    }

    /** Opens the host's text-picture editor on the picture. */
    public void changeTextStyle(Context context, String mediaPath, int width) {
        // Sent as path|width, for example a.png|720. A path that contains | makes the split
        // ambiguous.
        host.postValue("changeTextStyle", mediaPath + "|" + width);
    }
}
