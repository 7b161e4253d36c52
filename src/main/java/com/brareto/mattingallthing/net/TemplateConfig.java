/*
 * Extends DefaultConfig to supply the token from the user data proxy and to turn debug mode off.
 */
package com.brareto.mattingallthing.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.config.TokenProvider;

public class TemplateConfig extends DefaultConfig {

    @Override
    public TokenProvider<String> getToken() {
        // Each time the provider is called it asks ProxyFactory for a proxy and reads the token
        // then, so the value is the current one rather than one fixed when the config was built.
        return () -> {
            UserDataInterface proxy = ProxyFactory.getInstance().create(UserDataInterface.class);
            return proxy.getToken();
        };
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        // Returns false whatever builder is passed, so debug mode is off for every service built
        // with this config.
        return false;
    }
}
