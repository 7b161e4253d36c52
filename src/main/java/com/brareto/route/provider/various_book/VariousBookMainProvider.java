/*
 * Gives feature modules the host's user identity, login state, server address and VIP state, and
 * opens the host's login and VIP pages.
 */
package com.brareto.route.provider.various_book;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the feature modules ask of the host app, at ProviderTable.VARIOUS_BOOK_APP.
 */
public interface VariousBookMainProvider extends IProvider {
    String getUserId();

    String getHttpBaseUrl();

    String getLoginToken();

    boolean isUserLogin();

    /** Host-side operations by name (draft, cover, save video ...); returns the answer, if any. */
    String postValue(String opt, String value);

    String getUserName();

    String getUserLevel();

    boolean isVip();

    /**
     * The Bundle is passed along to the page being opened.
     */
    void toLoginPage(Bundle param);

    void toVipPage(Bundle param);
}
