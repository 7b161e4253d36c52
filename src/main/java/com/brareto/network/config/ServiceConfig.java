/*
 * Runtime-retained type annotation carrying a service's build settings, each with a sentinel
 * default, so an element left at its default lets the builder keep its own value.
 */
package com.brareto.network.config;

import com.brareto.network.optional.ConfigFieldNameGuide;
import com.brareto.network.template.ClientConfigurer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

/**
 * Build settings of a service interface, read by ServiceBuilder. -1 and "none" mean unset; a
 * template or guide class that cannot be instantiated is skipped.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceConfig {
    String baseUrl() default "none";

    /**
     * These defaults point at the base types themselves, marking that no template or guide was
     * chosen.
     */
    Class<? extends ClientConfigurer> template() default ClientConfigurer.class;

    int environment() default -1;

    Class<? extends ConfigFieldNameGuide> configFieldNameGuide() default ConfigFieldNameGuide.class;

    /** 1 on, 0 off, anything else keeps the default. */
    int autoFitThread() default -1;

    int autoRetry() default -1;

    int connectionTimeout() default -1;

    int readTimeout() default -1;

    int writeTimeout() default -1;

    /**
     * The elements hold classes rather than instances because annotation values must be
     * compile-time constants; empty arrays add no interceptors.
     */
    Class<? extends Interceptor>[] interceptors() default {};

    Class<? extends Interceptor>[] networkInterceptors() default {};
}
