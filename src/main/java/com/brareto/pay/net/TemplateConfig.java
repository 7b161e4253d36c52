/*
 * Network config named by both pay interfaces. It supplies the request token and turns debug mode
 * on.
 */
package com.brareto.pay.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.config.TokenProvider;

public class TemplateConfig extends DefaultConfig {
    @Override
    public TokenProvider<String> getToken() {
        // The lambda looks up the token each time the provider is invoked, so a token stored after
        // setup is still used.
        return () -> {
            String token = ProxyFactory.getInstance().create(UserDataInterface.class).getToken();
            return token;
        };
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        // Returns true for every builder.
        return true;
    }
}
