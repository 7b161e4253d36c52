/*
 * Holds one process-wide instance that builds Retrofit services from a RequestConfig and caches
 * each one by its interface class. from returns a ServiceBuilder whose build calls back into
 * getService, and create is the shortcut that only sets a lifecycle. getService assembles an
 * OkHttp client and a Retrofit; for interfaces marked with ConfigMarker it builds the generated
 * companion class and wraps it in a ServiceProxyHandler proxy. The same instance also keeps the
 * global exception handler and the log and debug switches held in a GlobalConfig.
 */
package com.brareto.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.GsonBuilder;
import com.brareto.network.exception.ExceptionHandler;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.config.ParamsInterceptor;
import com.brareto.network.config.RequestConfig;
import com.brareto.network.optional.LifecycleCallAdapterFactory;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Http {

    private volatile static Http sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from each creating one.
     */
    private static Http getInstance() {
        if (null == sInstance)
            synchronized (Http.class) {
                if (null == sInstance) {
                    sInstance = new Http();
                }
            }
        return sInstance;
    }

    private Http() {
    }

    /**
     * Keyed only by interface class, so a second build of the same class returns the first
     * instance and ignores its own config until the ON_DESTROY of the first instance's lifecycle
     * removes the entry.
     */
    private final Map<Class<?>, Object> serviceCache = new HashMap<>();

    /**
     * 最快速的创建
     */
    public static <T> T create(Class<T> serviceClass) {
        return create(serviceClass, null);
    }

    /**
     * 全局网络异常处理器
     */
    private ExceptionHandler globalHandler;

    /**
     * 设置全局网络异常处理器, 只允许设置一次
     *
     * @param handler 需要设置的handler
     */
    public static void setNetworkExceptionHandler(ExceptionHandler handler) throws RuntimeException {
        // A null handler counts as unset, so passing null leaves the next call free to set one.
        if (getInstance().globalHandler != null) {
            throw new RuntimeException("全局网络异常处理器不允许设置两次");
        }
        getInstance().globalHandler = handler;
    }

    /**
     * 获取全局网络异常处理器对象
     *
     * @return 全局处理器对象
     */
    public static ExceptionHandler getNetworkExceptionHandler() {
        return getInstance().globalHandler;
    }


    /**
     * 设置是否打印日志
     */
    public static void setLogOut(boolean logOut) {
        getInstance().globalConfig.logOut = logOut;
    }

    public static boolean getLogOut() {
        return getInstance().globalConfig.logOut;
    }

    /**
     * 设置debug模式
     */
    public static void setDebugMode(int mode) {
        getInstance().globalConfig.debugMode = mode;
    }

    public static int getDebugMode() {
        return getInstance().globalConfig.debugMode;
    }

    /**
     * 全局配置
     */
    private final GlobalConfig globalConfig = new GlobalConfig();

    /**
     * 参数构建器
     */
    public static <T> ServiceBuilder<T> from(Class<T> serviceClass) {
        // The lambda holds no builder state; the class and the collected RequestConfig arrive as
        // arguments when build runs.
        return new ServiceBuilder<T>(serviceClass, (clazz, config) -> getInstance().getService(clazz, config));
    }

    /**
     * 获取服务实例, 已创建的实例会被缓存
     */
    private <T> T getService(Class<T> serviceClass, RequestConfig config) {

        Object cache = serviceCache.get(serviceClass);
        if (cache != null) return (T) cache;

        synchronized (serviceCache) {

            cache = serviceCache.get(serviceClass);
            if (cache != null) return (T) cache;

            // Connect, read and write timeouts come from pageSize, connectTimeout and readTimeout,
            // which are the fields that ServiceBuilder's setConnectionTimeout, setReadTimeout and
            // setWriteTimeout fill.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    //超时配置
                    .connectTimeout(config.pageSize, TimeUnit.SECONDS)
                    .readTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(config.autoRefresh);

            //参数拦截器
            client.addInterceptor(new ParamsInterceptor(config.params));
            //头拦截器
            client.addInterceptor(new HeaderInterceptor(config.headers));
            //不进网络的拦截器
            for (Interceptor interceptor : config.interceptors) {
                client.addInterceptor(interceptor);
            }
            //进网络的拦截器
            for (Interceptor interceptor : config.networkInterceptors) {
                client.addNetworkInterceptor(interceptor);
            }
            //service工厂
            Retrofit.Builder retrofit = new Retrofit.Builder()
                    .client(client.build())
                    .baseUrl(config.tag)
                    .addCallAdapterFactory(
                            config.enabled ? new LifecycleCallAdapterFactory(config.lifecycle)
                                    : RxJava2CallAdapterFactory.create()
                    )
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
            // For a ConfigMarker interface, Retrofit builds the generated class named with the
            // $$Gen suffix, and callers receive a proxy of the original interface that forwards
            // through ServiceProxyHandler. If that class is not found, cache stays null, nothing
            // is stored and null is returned.
            if (serviceClass.getAnnotation(ConfigMarker.class) != null) {
                String name = serviceClass.getName() + "$$Gen";
                try {

                    Class<?> aClass = Class.forName(name);

                    Object object = retrofit.build().create(aClass);

                    cache = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                            new ServiceProxyHandler(object, aClass));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                cache = retrofit.build().create(serviceClass);
            }

            if (cache != null) {
                if (config.lifecycle != null) {
                    // The observer is added on the main thread, where androidx Lifecycle expects
                    // observers to be registered; the cache entry is stored at once, before this
                    // runs.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            config.lifecycle.addObserver(new LifecycleEventObserver() {
                                @Override
                                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                                    if (event == Lifecycle.Event.ON_DESTROY) {
                                        // Dropping the entry on destroy makes the next request for
                                        // this class build a fresh instance from fresh config.
                                        serviceCache.remove(serviceClass);
                                        source.getLifecycle().removeObserver(this);
                                    }
                                }
                            });
                        }
                    });
                }
                serviceCache.put(serviceClass, cache);
            }
        }

        return (T) cache;
    }


    /**
     * A null lifecycle leaves config.lifecycle unset, so no destroy observer is added and the
     * instance stays cached.
     */
    public static <T> T create(Class<T> serviceClass, androidx.lifecycle.Lifecycle lifecycle) {
        return from(serviceClass).setLifecycle(lifecycle).build();
    }
}
