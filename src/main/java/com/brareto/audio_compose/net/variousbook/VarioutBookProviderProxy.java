/*
 * A stateless singleton. Each getter resolves the provider again through ARouter and turns a
 * missing provider into an empty string, so no result goes stale after the host's login changes.
 */
package com.brareto.audio_compose.net.variousbook;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.various_book.VariousBookMainProvider;

/**
 * The book host app's provider (route ProviderTable.VARIOUS_BOOK_APP), looked up on each call.
 */
public final class VarioutBookProviderProxy {

    private static final VarioutBookProviderProxy instance = new VarioutBookProviderProxy();

    public static VarioutBookProviderProxy getInstance() {
        return instance;
    }

    /**
     * A null from navigation stays null through the cast, and every getter checks for it before
     * use.
     */
    private VariousBookMainProvider provider() {
        return (VariousBookMainProvider) ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation();
    }

    /** "" when no host provider answers. */
    public String getUserId() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getUserId();
    }

    /**
     * Empty string when no provider answers, as with getUserId.
     */
    public String getHttpBaseUrl() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getHttpBaseUrl();
    }

    /**
     * Same fallback; it is read on every call, so BookTemplate's header lambda sees a new token.
     */
    public String getLoginToken() {
        VariousBookMainProvider provider = provider();
        return provider == null ? "" : provider.getLoginToken();
    }
}
