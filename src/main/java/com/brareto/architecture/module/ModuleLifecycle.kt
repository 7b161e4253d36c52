/*
 * Lets a module run its own code at attachBaseContext, onCreate and onTerminate of the
 * application.
 */
package com.brareto.architecture.module

import android.app.Application
import android.content.Context

/**
 * Application lifecycle steps forwarded to a module.
 */
interface ModuleLifecycle {
    fun attachBaseContext(base: Context)

    fun onCreate(application: Application)

    fun onTerminate(application: Application)
}
