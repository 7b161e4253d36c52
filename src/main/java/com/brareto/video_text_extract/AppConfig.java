/*
 * Gives this module the host book app's login state, VIP status, base URL and login and VIP pages
 * through an ARouter provider. Every method looks the provider up again and degrades when none is
 * found: getters return "" or false and the page openers do nothing.
 */
package com.brareto.video_text_extract;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;

/**
 * The book host app as this module sees it: the provider at ProviderTable.VARIOUS_BOOK_APP,
 * looked up on each call.
 */
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    private VariousBookMainProvider provider() {
        // ARouter resolves the route on each call; when navigation yields null, the callers below
        // take their fallback. The cast expects a VariousBookMainProvider behind the route.
        return (VariousBookMainProvider) ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation();
    }

    public String getHttpBaseUrl() {
        VariousBookMainProvider provider = provider();
        // Unlike getLoginToken, a null base URL from the provider is passed through unchanged.
        return provider == null ? "" : provider.getHttpBaseUrl();
    }

    /** "" when no host provider answers. */
    public String getLoginToken() {
        VariousBookMainProvider provider = provider();
        return provider == null || provider.getLoginToken() == null ? "" : provider.getLoginToken();
    }

    /** False when no host provider answers. */
    public boolean isUserLogin() {
        VariousBookMainProvider provider = provider();
        return provider != null && provider.isUserLogin();
    }

    /** False when no host provider answers. */
    public boolean isVip() {
        VariousBookMainProvider provider = provider();
        return provider != null && provider.isVip();
    }

    public void toLoginPage(Bundle param) {
        VariousBookMainProvider provider = provider();
        if (provider != null) {
            provider.toLoginPage(param);
        }
    }

    public void toVipPage(Bundle param) {
        VariousBookMainProvider provider = provider();
        if (provider != null) {
            provider.toVipPage(param);
        }
    }
}
