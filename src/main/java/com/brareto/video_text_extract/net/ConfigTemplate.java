/*
 * Extends the default network config with a token provider that reads the user's token through the
 * data-center proxy, and reports debug mode as off for every service builder.
 */
package com.brareto.video_text_extract.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.config.TokenProvider;

public class ConfigTemplate extends DefaultConfig {

    // 获取token的方法
    private String getTokenByDataCenter() {
        String token = ProxyFactory.getInstance()
                .create(UserDataInterface.class)
                .getToken();
        return token == null ? "" : token;
    }

    // 提供token
    @Override
    public TokenProvider<String> getToken() {
        // A method reference, so the proxy is queried again each time the provider is used, and a
        // null token comes back as "".
        return this::getTokenByDataCenter;
    }

    /**
     * service是否为debug模式
     *
     * @return true 为debug模式 false 非debug模式
     */
    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        return false;
    }
}
