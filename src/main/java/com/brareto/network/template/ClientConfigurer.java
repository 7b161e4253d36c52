/*
 * Implementations receive the builder and set its base URL, headers and interceptors in one call.
 */
package com.brareto.network.template;

import com.brareto.network.ServiceBuilder;

/**
 * A template that sets up a ServiceBuilder (base URL, headers, interceptors).
 */
public interface ClientConfigurer {
    void config(ServiceBuilder<?> builder);
}
