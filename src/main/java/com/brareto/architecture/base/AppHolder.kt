/*
 * Gives code without a Context the running Application, failing with IllegalStateException if
 * LibApplication has no instance yet.
 */
package com.brareto.architecture.base

import android.app.Application

/**
 * The running application, set by LibApplication.onCreate.
 */
object AppHolder {
    @JvmStatic
    fun getApplication(): Application =
        LibApplication.getInstance() ?: throw IllegalStateException("LibApplication has not been created")
}

/**
 * Reads through AppHolder each time, so it fails the same way.
 */
val application: Application
    get() = AppHolder.getApplication()
