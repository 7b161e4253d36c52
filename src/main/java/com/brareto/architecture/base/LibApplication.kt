/*
 * Application base class that forwards attachBaseContext, onCreate and onTerminate to a
 * ModuleLifecycleDispatcher and keeps a static reference to itself.
 */
package com.brareto.architecture.base

import android.app.Application
import android.content.Context
import com.brareto.architecture.module.ModuleLifecycleDispatcher

open class LibApplication : Application() {

    private var delegate: ModuleLifecycleDispatcher? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The dispatcher is built here because attachBaseContext runs before onCreate, so the
        // later forwards find it already set.
        if (delegate == null) {
            delegate = ModuleLifecycleDispatcher(base)
        }
        delegate?.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // getInstance returns null until this line has run.
        instance = this
        delegate?.onCreate(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        delegate?.onTerminate(this)
    }

    companion object {
        private var instance: LibApplication? = null

        @JvmStatic
        fun getInstance(): LibApplication? = instance
    }
}
