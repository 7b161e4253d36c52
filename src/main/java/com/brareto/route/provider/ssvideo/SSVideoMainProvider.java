/*
 * Gives shared modules the host's current user, login token and server base address. It also opens
 * the host's purchase pages with a Bundle of parameters.
 */
package com.brareto.route.provider.ssvideo;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brareto.data_center.bean.UserInfo;

/**
 * What the shared modules ask of the other host app, at ProviderTable.SSVIDEO_MAIN_APP.
 */
public interface SSVideoMainProvider extends IProvider {
    UserInfo getUserInfo();

    String getLoginToken();

    String getHttpBaseUrl();

    /** Opens the host's page for buying more dubbing uses. */
    void toNoDubbTimes(Context context, Bundle param);

    /** Opens the host's page for buying more speech-to-text uses. */
    void toNoSoundToTxtTimes(Context context, Bundle param);
}
