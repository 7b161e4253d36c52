/*
 * Configures the builder used for BookInterface: the base URL from the provider, a fixed JSON
 * Content-Type header, a logging interceptor set to BODY level, and then the token interceptor.
 */
package com.brareto.mattingallthing.net;

import com.brareto.mattingallthing.VariousBookMainProviderImpl;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.config.Header;
import com.brareto.network.optional.HttpLoggingInterceptor;

public class BookTemplate implements ClientConfigurer {

    @Override
    public void config(ServiceBuilder builder) {
        // The base URL is read at the moment config runs, so a later change in the provider does
        // not affect a builder that is already configured.
        builder.setBaseUrl(VariousBookMainProviderImpl.INSTANCE.getHttpBaseUrl())
                .addHeader(new Header("Content-Type", "application/json"))
                .addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new BookTokenInterceptor());
    }
}
