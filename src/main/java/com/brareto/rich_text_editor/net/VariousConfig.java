/*
 * Sets up the client for VariousInterface: the base URL comes from a system property with a fixed
 * default, every request gets a fixed set of headers, and responses pass through a status checker
 * and a logger set to BODY level.
 */
package com.brareto.rich_text_editor.net;

import android.util.Log;

import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.StatusResponseChecker;
import com.brareto.network.config.Header;
import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.optional.HttpLoggingInterceptor;

public class VariousConfig extends DefaultConfig {
    public static final String path = "http://api_test.example/api/";
    /**
     * Setting that replaces {@link #path}, e.g. with a server on this machine.
     */
    public static final String BASE_URL_PROPERTY = "brareto.rich_text_editor.variousUrl";
    @Override
    public void config(ServiceBuilder<?> builder) {
        // Every line the logger produces goes to Log.e with the tag message, whatever
        // hasRequestBody says.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(boolean hasRequestBody, String message) {
                Log.e("message" , message);
            }
        });
        interceptor.withLevel(HttpLoggingInterceptor.Level.BODY);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // System.getProperty returns path when the property is unset, so the property must be set
        // before config runs to take effect.
        builder.setBaseUrl(System.getProperty(BASE_URL_PROPERTY, path))
                .addHeader(new Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
                .addHeader(new Header("Content-Type", "application/json"))
                .addHeader(new Header("LanCode", "zh-CN"))
                .addHeader(new Header("OsCode", "android"))
                .addInterceptor(headerInterceptor);
        builder.addInterceptor(new StatusResponseChecker());
        builder.addInterceptor(interceptor);
    }

    @Override
    protected boolean debugMode(ServiceBuilder<?> builder) {
        return false;
    }
}
