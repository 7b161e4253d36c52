/*
 * Sets up the client for RichTextInterface: after the default setup, a network interceptor adds a
 * User-Token header to every request, read fresh from the user data proxy each time.
 */
package com.brareto.rich_text_editor.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;

public class ConfigTemplate extends DefaultConfig {

    @Override
    public void config(ServiceBuilder<?> builder) {
        super.config(builder);
        builder.addNetworkInterceptor(chain -> {
            String token = ProxyFactory.getInstance().create(UserDataInterface.class).getToken();
            // A null token becomes empty, so the header is still added on every request.
            if (token == null) {
                token = "";
            }
            return chain.proceed(chain.request().newBuilder().addHeader("User-Token", token).build());
        });
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        return false;
    }
}
