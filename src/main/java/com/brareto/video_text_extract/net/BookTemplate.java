package com.brareto.video_text_extract.net;

import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.config.Header;
import com.brareto.network.optional.FormParams;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.video_text_extract.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置服务地址与请求头（含User-Token），当前从AppConfig中获取
 */
public class BookTemplate implements ClientConfigurer {

    /**
     * 封装请求参数
     */
    public static FormParams getRequestBody(HashMap<String, String> map) {
        FormParams formParams = new FormParams();
        // An empty map gives an empty FormParams.
        if (map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                formParams.addParam(entry.getKey(), entry.getValue());
            }
        }
        return formParams;
    }

    /**
     * the business implement it to assemble the server's config
     */
    @Override
    public void config(ServiceBuilder builder) {
        // Every service using this template gets this base URL, the Content-Type and User-Token
        // headers, and basic logging. Both values are read from AppConfig when config runs.
        builder.setBaseUrl(AppConfig.getInstance().getHttpBaseUrl())
                .addHeader(new Header("Content-Type", "application/json"))
                .addHeader(new Header("User-Token", AppConfig.getInstance().getLoginToken()))
                .addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BASIC));
    }
}
