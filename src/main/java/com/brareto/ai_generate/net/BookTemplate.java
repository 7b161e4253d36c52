/*
 * Configures services that use this template. The base URL and login token come from the provider
 * proxy, bodies are declared as JSON, and basic HTTP logging is added.
 */
package com.brareto.ai_generate.net;

import com.brareto.ai_generate.VarioutBookProviderProxy;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.optional.HttpLoggingInterceptor;

/**
 * 描述：Retrofit 网络加载器
 */
public class BookTemplate implements ClientConfigurer {

    @Override
    public void config(ServiceBuilder service) {
        service.setBaseUrl(VarioutBookProviderProxy.getInstance().getHttpBaseUrl())
                .addHeader(new Header("Content-Type", "application/json"))
                .addHeader(new Header("User-Token", VarioutBookProviderProxy.getInstance().getLoginToken()))
                .addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BASIC));
    }
}
