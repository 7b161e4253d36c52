/*
 * Wraps the host book app's routed provider so module code can read the signed-in user, base URL,
 * login token and VIP state, and can push draft and video events. Every accessor fetches the
 * provider anew and falls back to an empty string, false or null when the lookup returns null, so
 * the calls still answer when no provider is registered. The draft and video helpers all go
 * through postValue with a fixed operation name. Structured payloads are turned into JSON with
 * JsonUtil first.
 */
package com.brareto.animation_video;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.animation_video.model.BookDraft;
import com.brareto.animation_video.model.SetDraftCover;
import com.brareto.animation_video.util.JsonUtil;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;

/**
 * The book host app's provider (route ProviderTable.VARIOUS_BOOK_APP), looked up on each call.
 * Drafts, covers and finished videos are handed to it through postValue.
 */
public final class VarioutBookProviderProxy {

    /**
     * Created eagerly when the class loads; the instance holds no fields, so sharing it needs no
     * locking.
     */
    private static final VarioutBookProviderProxy instance = new VarioutBookProviderProxy();

    public static VarioutBookProviderProxy getInstance() {
        return instance;
    }

    VariousBookMainProvider provider() {
        // Not cached: each call asks ARouter again, so a provider registered later is seen and
        // ModuleAppUtil's check stays current.
        return (VariousBookMainProvider) ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation();
    }

    /** "" when no host provider answers. */
    public String getUserId() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getUserId();
    }

    public String getUserName() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getUserName();
    }

    public String getHttpBaseUrl() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getHttpBaseUrl();
    }

    public String getLoginToken() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getLoginToken();
    }

    public boolean isVip() {
        VariousBookMainProvider provider = provider();
        return provider != null && provider.isVip();
    }

    /** Sends opt with its value to the host; null when no host provider answers. */
    public String postValue(String opt, String value) {
        VariousBookMainProvider provider = provider();
        return provider == null ? null : provider.postValue(opt, value);
    }

    public void setDraftCover(String draftDir, String coverPath) {
        // Packs the directory and cover path into one SetDraftCover object and sends it as JSON
        // under resetDraftCover; the host's reply is dropped.
        postValue("resetDraftCover", JsonUtil.toJson(new SetDraftCover(draftDir, coverPath)));
    }

    public void saveDraft(BookDraft draft) {
        postValue("saveDraft", JsonUtil.toJson(draft));
    }

    public void removeDraft(String draftDir) {
        // Unlike saveDraft, the directory string is sent as it is, not as JSON.
        postValue("removeDraft", draftDir);
    }

    public void toSaveVideo(String videoPath) {
        postValue("saveVideo", videoPath);
    }
}
