/*
 * Configures services marked with BookTemplate from VarioutBookProviderProxy, so a missing host
 * provider gives an empty base URL and token rather than null.
 */
package com.brareto.audio_compose.net.variousbook;

import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.template.StatusResponseChecker;

/**
 * Base URL and login token of the book app, read when the service is built.
 */
public class BookTemplate implements ClientConfigurer {

    @Override
    public void config(ServiceBuilder<?> target) {
        // The base URL is read once now, while the header keeps a lambda that asks the proxy again
        // each time it runs.
        target.setBaseUrl(VarioutBookProviderProxy.getInstance().getHttpBaseUrl())
                .addHeader(new Header("User-Token", () -> VarioutBookProviderProxy.getInstance().getLoginToken()))
                .addInterceptor(new StatusResponseChecker());
    }
}
