/*
 * Service settings for MusicSelectorInterface, built on DefaultConfig.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.TokenProvider;
import com.brareto.network.template.DefaultConfig;

public class TemplateConfig extends DefaultConfig {
    @Override
    public TokenProvider<String> getToken() {
        // The token is always an empty string.
        return ()-> "";
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        // Debug mode is on for every builder, whatever its type.
        return true;
    }
}
