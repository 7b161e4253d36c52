/*
 * Registers as a call adapter factory but adapts no return type at all.
 */
package com.ralberel.variousbook.common.config

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The services of this app are suspend functions and plain calls, which Retrofit adapts itself;
 * business errors are raised by ApiInterceptor. So this factory claims no return type.
 */
class ResponseCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Returning null makes Retrofit try the next factory in turn, down to its built-in adapters.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
