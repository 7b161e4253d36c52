/*
 * Sets up clients for the ss service. The base URL comes from the SSVideoMainProvider that ARouter
 * resolves for "/ssvideo_app/main_provider". Headers carry the channel from manifest metadata, the
 * app version code and name, the locale, the OS and the JSON content type. Interceptors are added
 * in the order SSTokenInterceptor, optional body logger, then StatusResponseChecker.
 */
package com.brareto.speech.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.network.Http;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.template.StatusResponseChecker;
import com.brareto.network.config.Header;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.utils_standard.util.AppVersionUtils;
import com.brareto.utils_standard.util.MetaDataReader;

import java.util.Locale;

public class SSTemplate implements ClientConfigurer {

  public static final int ENV_NOT_STE = -1;
  public static final int ENV_DEBUG = 1;
  public static final int ENV_RELEASE = 2;

  private static final String HOST_DEBUG = "http://api_test.dubbing.example/api/";
  private static final String HOST_RELEASE = "http://api.dubbing.example/api/";

  @Override
  public void config(ServiceBuilder<?> target) {
    // The logger is built on every call to config but is attached only when logging is on.
    HttpLoggingInterceptor tempLogInterceptor = new HttpLoggingInterceptor();
    tempLogInterceptor.withLevel(HttpLoggingInterceptor.Level.BODY);
    target
        .setBaseUrl(((SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation()).getHttpBaseUrl())
        .addHeader(new Header("Channel", MetaDataReader.getString("UMENG_CHANNEL")))
        .addHeader(new Header("VCode", Integer.toString(AppVersionUtils.getVersionCode())))
        .addHeader(new Header("VName", AppVersionUtils.getVersionName()))
        .addHeader(new Header("LanCode", Locale.getDefault().toString()))
        .addHeader(new Header("OsCode", "Android"))
        .addHeader(new Header("Content-Type","application/json"))
        .addInterceptor(new SSTokenInterceptor())
    ;
    if(Http.getLogOut()){
      target.addInterceptor(tempLogInterceptor);
    }
    // The status checker is added last, after the optional logger, whether or not logging is
    // enabled.
    target.addInterceptor(new StatusResponseChecker());
  }
}
