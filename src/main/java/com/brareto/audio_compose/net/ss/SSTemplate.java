/*
 * Points a network service builder at the ss host app. The provider found at the ARouter route
 * supplies the base URL and, through a getter rather than a fixed string, the User-Token header.
 * Every response also passes through a status checker.
 */
package com.brareto.audio_compose.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.template.StatusResponseChecker;
import com.brareto.route.provider.ProviderTable;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

/**
 * Base URL and token of the ss host app, from its provider.
 */
public class SSTemplate implements ClientConfigurer {

    @Override
    public void config(ServiceBuilder<?> target) {
        // The cast assumes that the route resolves to this provider type.
        SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance().build(ProviderTable.SSVIDEO_MAIN_APP).navigation();
        target.setBaseUrl(provider.getHttpBaseUrl())
                .addHeader(new Header("User-Token", provider::getLoginToken))
                .addInterceptor(new StatusResponseChecker());
    }
}
