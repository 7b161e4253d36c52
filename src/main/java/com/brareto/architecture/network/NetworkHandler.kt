/*
 * Hooks into every call of one NetworkConfig: requests and responses pass through it, and the
 * launch helpers report failures to onError.
 */
package com.brareto.architecture.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Rewrites every request and checks every response of a NetworkConfig, and reports the errors of
 * its calls: isOuter is true when the error reached the caller of launchRequest.
 */
interface NetworkHandler {
    /**
     * Returns the request that is actually sent.
     */
    fun onRequest(request: Request, chain: Interceptor.Chain): Request

    /**
     * The returned response is what Retrofit goes on to convert.
     */
    fun onResponse(response: Response, chain: Interceptor.Chain): Response

    /** Returns true when the error has been dealt with completely. */
    fun onError(e: Throwable, isOuter: Boolean): Boolean
}

/** The server answered with an error; an IOException so that OkHttp hands it to the caller. */
open class ApiException(message: String, val code: Int = 0) : IOException(message)

/** The server answered with no data. */
class EmptyException : ApiException("empty response")
