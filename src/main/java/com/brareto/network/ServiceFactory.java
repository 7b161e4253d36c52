/*
 * Lets ServiceBuilder.build pass its class and RequestConfig to whatever creates the service.
 */
package com.brareto.network;

import com.brareto.network.config.RequestConfig;

public interface ServiceFactory<T> {
    public T create(Class<T> clazz, RequestConfig config);
}
