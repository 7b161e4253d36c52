/*
 * Configures a builder in a fixed order: base URL, a header interceptor carrying the token
 * provider, an optional logging interceptor, then the status checker. Subclasses adjust it by
 * overriding baseUrl, debugMode or getToken.
 */
package com.brareto.network.template;

import com.brareto.network.Http;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.config.TokenProvider;
import com.brareto.network.optional.HttpLoggingInterceptor;

/**
 * Template of the app server ("mc"): base URL, User-Token header, logging, status check.
 * The base URL is the setting {@link #BASE_URL_PROPERTY} when set (e.g. a server on this machine),
 * else the debug or release host by environment (1 debug, 2 release) or debugMode.
 */
public class DefaultConfig implements ClientConfigurer {

    public static final String BASE_URL_PROPERTY = "brareto.network.baseUrl";

    public static final String RELEASE_URL = "https://api.backend.example/";

    public static final String DEBUG_URL = "https://api_test.backend.example/";

    @Override
    public void config(ServiceBuilder<?> builder) {
        builder.setBaseUrl(baseUrl(builder))
                .addInterceptor(new HeaderInterceptor().addHeader(new Header("User-Token", getToken())));
        // Body-level logging is added only if Http.getLogOut() is true when config runs.
        if (Http.getLogOut()) {
            builder.addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BODY));
        }
        builder.addInterceptor(new StatusResponseChecker());
    }

    protected String baseUrl(ServiceBuilder<?> builder) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        int environment = builder.getEnvironment();
        // && binds tighter than ||. Environment 1 gives debug and 2 gives release. Any other
        // value, such as 0, defers to debugMode, which returns false here, so the result is
        // release.
        boolean debug = environment == 1 || environment != 2 && debugMode(builder);
        return debug ? DEBUG_URL : RELEASE_URL;
    }

    protected boolean debugMode(ServiceBuilder<?> builder) {
        return false;
    }

    public TokenProvider<String> getToken() {
        // The default provider yields an empty token; subclasses return their own.
        return () -> "";
    }
}
