/*
 * Configures the HTTP client for these services: base URL and token come from the shared provider,
 * every request sends JSON and token headers, and bodies are logged.
 */
package com.brareto.aitext.net;

import com.brareto.aitext.VariousBookMainProviderImpl;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.template.ClientConfigurer;

import okhttp3.logging.HttpLoggingInterceptor;

public class BookTemplate implements ClientConfigurer {

    @Override
    public void config(ServiceBuilder builder) {
        VariousBookMainProviderImpl provider = VariousBookMainProviderImpl.INSTANCE;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the login token out of the request log
        loggingInterceptor.redactHeader("User-Token");
        // The token is read once, when config runs; a later login change reaches these headers
        // only if config runs again.
        builder.setBaseUrl(provider.getHttpBaseUrl())
                .addHeader(new Header("Content-Type", "application/json"))
                .addHeader(new Header("User-Token", provider.getLoginToken()))
                .addInterceptor(loggingInterceptor);
    }
}
