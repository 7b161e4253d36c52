/*
 * Swaps DefaultConfig's token source for a lambda that asks the data-center UserDataInterface
 * proxy, so a later sign-in or sign-out reaches services already built.
 */
package com.brareto.audio_compose.net.mc;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.config.TokenProvider;
import com.brareto.network.template.DefaultConfig;

/**
 * mc backend with the signed-in user's token, read on each request.
 */
public class MCTemplate extends DefaultConfig {

    @Override
    public TokenProvider<String> getToken() {
        return () -> ProxyFactory.getInstance().create(UserDataInterface.class).getToken();
    }
}
