/*
 * Forwards requests for the base HTTP URL and the login token to a provider found through ARouter,
 * and returns an empty string when no provider is found.
 */
package com.brareto.speech;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;

/**
 * The book host app's provider (route ProviderTable.VARIOUS_BOOK_APP), looked up on each call.
 */
public final class VariousBookProxy {

    private static final VariousBookProxy instance = new VariousBookProxy();

    public static VariousBookProxy getInstance() {
        return instance;
    }

    /**
     * The cast throws ClassCastException if the route yields some other type; a null result is
     * handled by the callers below.
     */
    private VariousBookMainProvider provider() {
        return (VariousBookMainProvider) ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation();
    }

    public String getHttpBaseUrl() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getHttpBaseUrl();
    }

    /** "" when no host provider answers. */
    public String getLoginToken() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getLoginToken();
    }
}
