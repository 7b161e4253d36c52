/*
 * Singleton, created lazily, that builds one dynamic proxy per interface class, each backed by its
 * own ProxyInvocationHandler. The proxy is cached, so later create calls with the same class
 * return the same object and share its handler.
 */
package com.brareto.data_center.engine;

import com.brareto.data_center.proxy.ProxyInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 依赖单例的代理工厂
 * 按接口类缓存代理对象
 */
public final class ProxyFactory {

    /**
     * volatile ensures that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ProxyFactory instance;

    private final Map<Class<?>, Object> proxies = new HashMap<>();

    private ProxyFactory() {
    }

    public static ProxyFactory getInstance() {
        if (instance == null) {
            synchronized (ProxyFactory.class) {
                if (instance == null) {
                    instance = new ProxyFactory();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> clazz) {
        // clazz must be an interface, because Proxy.newProxyInstance rejects classes.
        Object proxy = proxies.get(clazz);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(
                    clazz.getClassLoader(),
                    new Class<?>[]{clazz},
                    new ProxyInvocationHandler(clazz)
            );
            proxies.put(clazz, proxy);
        }
        return (T) proxy;
    }

}
