/*
 * Shared service configuration built on DefaultConfig. It keeps the parent setup, then raises the
 * read timeout, supplies the user token and forces debug mode.
 */
package com.brareto.ai_generate.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.TokenProvider;
import com.brareto.network.template.DefaultConfig;

/**
 *
 * 公共的网络配置
 *
 */
public class TemplateConfig extends DefaultConfig {

    @Override
    public void config(ServiceBuilder<?> builder) {
        // The parent runs first, so the timeout set next overrides its value.
        super.config(builder);
        builder.setReadTimeout(30);
    }

    @Override
    public TokenProvider<String> getToken() {
        return new TokenProvider<String>() {
            @Override
            public String get() {
                // Looked up again on every get() call.
                return ProxyFactory.getInstance().create(UserDataInterface.class).getToken() ;
            }
        };
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        return true;
    }
}
