/*
 * Collects lifecycle hooks from the modules ModuleLoader finds and forwards the application's
 * lifecycle events to them. The constructor asks each ModuleComponent to fill three lists: module
 * lifecycles, activity callbacks and fragment callbacks. onCreate registers the activity callbacks
 * and a helper that attaches the fragment callbacks to each FragmentActivity as it is created,
 * then calls each module's onCreate. onTerminate unregisters the activity callbacks before
 * forwarding to each module.
 */
package com.brareto.architecture.module

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.manager.ModuleLoader

class ModuleLifecycleDispatcher(context: Context) : ModuleLifecycle {

    private val modules: MutableList<ModuleLifecycle>
    private val activityCallbacks: MutableList<Application.ActivityLifecycleCallbacks>
    private val fragmentCallbacks: MutableList<FragmentManager.FragmentLifecycleCallbacks>
    private val initializers: List<ModuleComponent>?

    init {
        this.activityCallbacks = ArrayList()
        this.modules = ArrayList()
        this.fragmentCallbacks = ArrayList()
        // When this is null, all three lists stay empty and every forwarding method does nothing.
        initializers = ModuleLoader.loadModules(context)

        if (initializers != null) {
            for (initializer in initializers) {
                initializer.registerLifecycles(context, modules)
                initializer.registerActivityCallbacks(context, activityCallbacks)
                initializer.registerFragmentLifecycles(context, fragmentCallbacks)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        for (module in modules) {
            module.attachBaseContext(base)
        }
    }

    override fun onTerminate(application: Application) {
        for (activityCallback in activityCallbacks) {
            application.unregisterActivityLifecycleCallbacks(activityCallback)
        }
        for (module in modules) {
            module.onTerminate(application)
        }
    }

    override fun onCreate(application: Application) {
        // Registered ahead of the module activity callbacks, so the fragment callbacks are
        // attached before those see onActivityCreated.
        application.registerActivityLifecycleCallbacks(FragmentRegistrationCallbacks())

        for (activityCallback in activityCallbacks) {
            application.registerActivityLifecycleCallbacks(activityCallback)
        }

        for (module in modules) {
            module.onCreate(application)
        }
    }

    private inner class FragmentRegistrationCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Activities that are not a FragmentActivity get no fragment callbacks.
            if (activity is FragmentActivity) {
                for (fragmentCallback in fragmentCallbacks) {
                    // Passing true also reports fragments held in child fragment managers.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
