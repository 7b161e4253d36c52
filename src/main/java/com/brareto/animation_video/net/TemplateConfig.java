/*
 * Adjusts DefaultConfig so debug mode is off and the token comes from the UserDataInterface proxy.
 */
package com.brareto.animation_video.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.config.TokenProvider;

public class TemplateConfig extends DefaultConfig {

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        return false;
    }

    @Override
    public TokenProvider<String> getToken() {
        // The proxy is created and asked for the token each time the provider is called, so
        // nothing is cached here.
        return () -> {
            return ProxyFactory.getInstance().create(UserDataInterface.class).getToken();
        };
    }

}
