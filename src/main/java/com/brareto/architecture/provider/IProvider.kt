/*
 * Providers receive the application context through init; BaseProvider makes that optional with an
 * empty default.
 */
package com.brareto.architecture.provider

import android.content.Context

/**
 * A provider created by ProviderRegistry; init runs once, right after it is created.
 */
interface IProvider {
    fun init(context: Context)
}

/**
 * Base of the app's provider interfaces; needs no setup unless an implementation overrides init.
 */
interface BaseProvider : IProvider {
    override fun init(context: Context) {}
}
