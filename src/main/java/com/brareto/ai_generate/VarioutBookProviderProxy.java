/*
 * Forwards user, login, VIP and video-saving calls to the host provider, falling back to empty or
 * false answers when none is registered. Every method fetches the provider anew and checks it for
 * null, so nothing is cached between calls.
 */
package com.brareto.ai_generate;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;
import com.google.gson.JsonObject;

/**
 * The book host app's provider (route ProviderTable.VARIOUS_BOOK_APP), looked up on each call.
 * Finished videos are handed to it through postValue("saveVideo", ...).
 */
public final class VarioutBookProviderProxy {

    /** The label the host draws on AI-made videos. */
    static final String AI_WATERMARK = "此视频由AI生成";

    /**
     * Created eagerly when the class loads; it holds no state of its own.
     */
    private static final VarioutBookProviderProxy instance = new VarioutBookProviderProxy();

    public static VarioutBookProviderProxy getInstance() {
        return instance;
    }

    private VariousBookMainProvider provider() {
        // A fresh ARouter lookup on each call; the cast throws ClassCastException if the route
        // yields another type.
        return (VariousBookMainProvider) ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation();
    }

    /** "" when no host provider answers. */
    public String getUserId() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getUserId();
    }

    /**
     * Like getUserId, this gives "" when no provider answers.
     */
    public String getHttpBaseUrl() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getHttpBaseUrl();
    }

    /**
     * Gives "" when no provider answers; otherwise it passes on whatever the provider returns.
     */
    public String getLoginToken() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getLoginToken();
    }

    /** False when no host provider answers. */
    public boolean isVip() {
        VariousBookMainProvider provider = provider();
        return provider != null && provider.isVip();
    }

    /**
     * Does nothing when no provider answers.
     */
    public void toVipPage(Bundle param) {
        VariousBookMainProvider provider = provider();
        if (provider != null) {
            provider.toVipPage(param);
        }
    }

    public void toSaveVideo(String videoPath) {
        VariousBookMainProvider provider = provider();
        if (provider != null) {
            // Posts the bare path, while toSaveAIVideo uses the same key with a JSON string, so
            // the one key carries either form.
            provider.postValue("saveVideo", videoPath);
        }
    }

    /** Saves an AI-made video: the host adds the AI label where its settings ask for it. */
    public void toSaveAIVideo(String videoPath) {
        VariousBookMainProvider provider = provider();
        if (provider == null) {
            return;
        }
        // Gson's JsonObject keeps insertion order, so the text follows the order of the
        // addProperty calls.
        JsonObject params = new JsonObject();
        params.addProperty("waterMark", AI_WATERMARK);
        params.addProperty("isAI", true);
        params.addProperty("moduleFrom", "ai_generate");
        params.addProperty("videoPath", videoPath);
        // Sends the object's JSON text, e.g.
        // {"waterMark":"...","isAI":true,"moduleFrom":"ai_generate","videoPath":"/path"}.
        provider.postValue("saveVideo", params.toString());
    }
}
