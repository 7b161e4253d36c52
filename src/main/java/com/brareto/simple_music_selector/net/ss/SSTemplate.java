/*
 * Configures the HTTP client for the SS services by setting the base URL and adding fixed app
 * headers, the token interceptor, an optional body logger and a response status checker. In
 * non-test mode it also looks up the ssvideo main provider through ARouter.
 */
package com.brareto.simple_music_selector.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.Http;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.config.Header;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.template.StatusResponseChecker;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.utils_standard.util.AppUtils;
import com.brareto.utils_standard.util.MetaDataUtils;

import java.util.Locale;

public class SSTemplate implements ClientConfigurer {

    // debug server
    public static final int ENV_DEBUG = 1;
    // real server
    public static final int ENV_RELEASE = 2;
    // not set
    public static final int ENV_NOT_STE = -1;

    /**
     * Set as the base URL on every build in config.
     */
    private static final String HOST_RELEASE = "https://api.app-backend.example/api/";
    private static final String HOST_DEBUG = "https://api_test.app-backend.example/api/";

    @Override
    public void config(ServiceBuilder<?> builder) {
        // Logs full request and response bodies, but is attached only when Http.getLogOut() is
        // true.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Outside test mode this route must resolve to a provider, which ApiCombine checks before
        // it builds the SS interface.
        if (!ApiCombine.isTestSSApi) {
            SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation();
            provider.getHttpBaseUrl();
        }

        // headers
        builder.setBaseUrl(HOST_RELEASE)
                .addHeader(new Header("Channel", MetaDataUtils.getMetaData("UMENG_CHANNEL")))
                .addHeader(new Header("VCode", Integer.toString(AppUtils.getVersionCode())))
                .addHeader(new Header("VName", AppUtils.getVersionName()))
                .addHeader(new Header("LanCode", Locale.getDefault().toString()))
                .addHeader(new Header("OsCode", "Android"))
                .addHeader(new Header("Content-Type", "application/json"))
                .addInterceptor(new SSTokenInterceptor());

        if (Http.getLogOut()) {
            builder.addInterceptor(logInterceptor);
        }

        // Added after the token and logging interceptors, so it comes last in the list.
        builder.addInterceptor(new StatusResponseChecker());
    }
}
