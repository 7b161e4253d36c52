/*
 * Points a ServiceBuilder at the proxy's base URL, adds a JSON content type and the proxy's login
 * token as headers, and attaches basic-level request logging.
 */
package com.brareto.animation_video.net;

import com.brareto.animation_video.VarioutBookProviderProxy;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.config.Header;
import com.brareto.network.optional.HttpLoggingInterceptor;

public class BookTemplate implements ClientConfigurer {
    /**
     * The token is read once per call here, so the header keeps the token the proxy held at that
     * moment.
     */
    @Override
    public void config(ServiceBuilder config) {
        //配置host
        config.setBaseUrl(VarioutBookProviderProxy.getInstance().getHttpBaseUrl())
                .addHeader(new Header("Content-Type", "application/json"))
                .addHeader(new Header("User-Token", VarioutBookProviderProxy.getInstance().getLoginToken()))
                //日志拦截器
                .addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BASIC));
    }
}
