/*
 * Holds everything needed to talk to one server, and builds its OkHttp client and Retrofit lazily,
 * once, on the first read of retrofit. With a NetworkHandler, one interceptor passes each request
 * through onRequest, sends it, and passes the response through onResponse.
 */
package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Base URL, converters, call adapters and the optional NetworkHandler of one server; the Retrofit
 * instance is built from them on first use.
 */
class NetworkConfig private constructor(builder: Builder) {
    /**
     * build() fails here when baseUrl was never given.
     */
    val baseUrl: String = builder.baseUrl ?: throw IllegalArgumentException("baseUrl is required")
    val networkHandler: NetworkHandler? = builder.networkHandler
    /**
     * Copied, so calls on the Builder after build() leave this config unchanged.
     */
    private val converterFactories = builder.converterFactories.toList()
    private val callAdapterFactories = builder.callAdapterFactories.toList()

    /**
     * Factories are added in Builder order, and Retrofit tries them in that order. Retrofit
     * rejects a base URL whose path does not end in a slash, and that failure surfaces only on
     * this first read.
     */
    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().apply {
            networkHandler?.let { handler ->
                addInterceptor(Interceptor { chain ->
                    handler.onResponse(chain.proceed(handler.onRequest(chain.request(), chain)), chain)
                })
            }
        }.build()
        Retrofit.Builder().baseUrl(baseUrl).client(client).apply {
            converterFactories.forEach { addConverterFactory(it) }
            callAdapterFactories.forEach { addCallAdapterFactory(it) }
        }.build()
    }

    class Builder {
        internal var baseUrl: String? = null
        internal var networkHandler: NetworkHandler? = null
        internal val converterFactories = mutableListOf<Converter.Factory>()
        internal val callAdapterFactories = mutableListOf<CallAdapter.Factory>()

        fun baseUrl(url: String) = apply { baseUrl = url }

        fun addConverterFactory(factory: Converter.Factory) = apply { converterFactories.add(factory) }

        fun addCallAdapterFactory(factory: CallAdapter.Factory) = apply { callAdapterFactories.add(factory) }

        fun networkHandler(handler: NetworkHandler) = apply { networkHandler = handler }

        fun build() = NetworkConfig(this)
    }
}

/** A class that supplies the NetworkConfig of its own server to NetworkManager. */
interface NetConfigProvider {
    fun getConfig(): NetworkConfig
}
