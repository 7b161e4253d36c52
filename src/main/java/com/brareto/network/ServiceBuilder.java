/*
 * Collects settings for one service interface into a fresh RequestConfig and hands it to a
 * ServiceFactory on build. The constructor first applies the interface's ServiceConfig annotation,
 * so any setter chained afterwards overrides annotation values, while the add methods append to
 * what the annotation added. Several setters write to RequestConfig fields whose names differ from
 * the setting, and Http reads those same fields.
 */
package com.brareto.network;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.brareto.network.config.Header;
import com.brareto.network.config.RequestConfig;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.optional.ConfigFieldNameGuide;
import com.brareto.network.optional.FieldNameInterceptor;

import okhttp3.Interceptor;

public class ServiceBuilder<T> {

    /**
     * 类型
     */
    private final Class<T> serviceClass;
    /**
     * 运行期配置
     */
    private final RequestConfig config;

    private final ServiceFactory<T> factory;

    public ServiceBuilder(Class<T> serviceClass, ServiceFactory<T> factory) {
        this.serviceClass = serviceClass;
        this.factory = factory;
        this.config = new RequestConfig();
        applyAnnotation(serviceClass);
    }

    /**
     * Order matters: the template runs before the annotation's own timeouts, flags and base URL,
     * so those override whatever the template set. Instantiation failures are swallowed: a
     * template or guide that cannot be created is skipped, and a failure on one interceptor ends
     * both interceptor loops.
     */
    private void applyAnnotation(Class<T> serviceClass) {
        ServiceConfig config = serviceClass.getAnnotation(ServiceConfig.class);
        if (config != null) {
            if (config.environment() != -1) {
                setEnvironment(config.environment());
            }
            Class<? extends ClientConfigurer> aClass = config.template();

            try {
                applyTemplate(aClass.newInstance());
            } catch (IllegalAccessException | java.lang.InstantiationException e) {

            }
            Class<? extends ConfigFieldNameGuide> aGuide = config.configFieldNameGuide();
            ConfigFieldNameGuide guide = null;

            try {
                guide = aGuide.newInstance();
            } catch (IllegalAccessException | java.lang.InstantiationException e) {

            }

            int autoFitThread = config.autoFitThread();
            // Only 1 or 0 count; any other value, such as -1, keeps the RequestConfig default.
            // autoRetry below follows the same rule.
            if (autoFitThread == 1 || autoFitThread == 0)
                setAutoFitThread(autoFitThread == 1);

            int autoRetry = config.autoRetry();
            if (autoRetry == 1 || autoRetry == 0)
                setAutoRetry(autoRetry == 1);


            if (config.connectionTimeout() != -1) {
                setConnectionTimeout(config.connectionTimeout());
            }

            if (config.readTimeout() != -1) {
                setReadTimeout(config.readTimeout());
            }

            if (config.writeTimeout() != -1) {
                setWriteTimeout(config.writeTimeout());
            }

            // The value "none" means no base URL from the annotation; otherwise a system property
            // named variousbook.server, when set, replaces the annotated URL.
            if (!TextUtils.equals(config.baseUrl(), "none")) {
                setBaseUrl(System.getProperty("variousbook.server", config.baseUrl()));
            }

            // The field-name interceptor lands after any interceptors the template added and
            // before those listed in the annotation.
            setConfigFieldNameGuide(guide);

            try {
                Class<? extends Interceptor>[] interceptors = config.interceptors();
                for (Class<? extends Interceptor> interceptor : interceptors) {
                    addInterceptor(interceptor.newInstance());
                }

                config.networkInterceptors();
                Class<? extends Interceptor>[] networkInterceptors = config.networkInterceptors();
                for (Class<? extends Interceptor> interceptor : networkInterceptors) {
                    addNetworkInterceptor(interceptor.newInstance());
                }
            } catch (IllegalAccessException | java.lang.InstantiationException e) {

            }
        }
    }

    /**
     * 添加头
     */
    public ServiceBuilder<T> addHeader(Header header) {
        config.headers.add(header);
        return this;
    }

    /**
     * 添加拦截器
     */
    public ServiceBuilder<T> addInterceptor(Interceptor interceptor) {
        config.interceptors.add(interceptor);
        return this;
    }

    /**
     * 添加网络拦截器
     */
    public ServiceBuilder<T> addNetworkInterceptor(Interceptor interceptor) {
        config.networkInterceptors.add(interceptor);
        return this;
    }

    /**
     * 构建实例
     */
    public T build() {
        // With Http.from the factory returns a cached instance when one exists for this class, and
        // this config is then not used.
        return factory.create(serviceClass, config);
    }

    /**
     * 当前环境
     */
    public int getEnvironment() {
        return config.page;
    }

    /**
     * 是否自动切换回主线程
     */
    public ServiceBuilder<T> setAutoFitThread(boolean autoFitThread) {
        // Stored in enabled, which Http uses to pick LifecycleCallAdapterFactory over
        // RxJava2CallAdapterFactory.
        config.enabled = autoFitThread;
        return this;
    }

    /**
     * 服务器地址
     */
    public ServiceBuilder<T> setBaseUrl(String tag) {
        config.tag = tag;
        return this;
    }

    /**
     * 链接超时
     */
    public ServiceBuilder<T> setConnectionTimeout(int connectionTimeout) {
        // Kept in pageSize, which Http passes to OkHttp as the connect timeout in seconds.
        config.pageSize = connectionTimeout;
        return this;
    }

    /**
     * 设置环境
     */
    public ServiceBuilder<T> setEnvironment(int environment) {
        this.config.page = environment;
        return this;
    }

    /**
     * 设置页面生命周期
     */
    public ServiceBuilder<T> setLifecycle(Lifecycle lifecycle) {
        // Besides feeding the call adapter, a non-null lifecycle makes Http drop the cached
        // instance on ON_DESTROY.
        config.lifecycle = lifecycle;
        return this;
    }

    public ServiceBuilder<T> setConfigFieldNameGuide(ConfigFieldNameGuide guide) {
        // A null guide adds nothing; each call with a non-null guide appends another
        // FieldNameInterceptor.
        if (guide != null)
            config.interceptors.add(new FieldNameInterceptor(guide.create()));
        return this;
    }

    /**
     * 读取超时
     */
    public ServiceBuilder<T> setReadTimeout(int readTimeout) {
        // Kept in connectTimeout, which Http uses as the read timeout in seconds.
        config.connectTimeout = readTimeout;
        return this;
    }

    /**
     * 是否自动重连
     */
    public ServiceBuilder<T> setAutoRetry(boolean autoRetry) {
        // Passed to OkHttp's retryOnConnectionFailure.
        config.autoRefresh = autoRetry;
        return this;
    }

    /**
     * 应用模板
     */
    public ServiceBuilder<T> applyTemplate(ClientConfigurer configurer) {
        if (configurer != null) {
            // The configurer receives this builder and can call any of its setters.
            configurer.config(this);
        }
        return this;
    }

    /**
     * 常量参数
     */
    public ServiceBuilder<T> addParam(String key, String value) {
        config.params.put(key, value);
        return this;
    }

    /**
     * 写入超时
     */
    public ServiceBuilder<T> setWriteTimeout(int writeTimeout) {
        // Kept in readTimeout, which Http uses as the write timeout in seconds.
        config.readTimeout = writeTimeout;
        return this;
    }
}
