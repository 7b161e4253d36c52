/*
 * Module hook that adds the shared CommonInitializer to the module lifecycles; the fragment and
 * activity callbacks are left empty.
 */
package com.ralberel.variousbook.common.config

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.module.ModuleComponent
import com.brareto.architecture.module.ModuleLifecycle

class AppConfig : ModuleComponent {
    override fun registerFragmentLifecycles(context: Context, lifeCycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {

    }

    override fun registerActivityCallbacks(context: Context, lifeCycles: MutableList<Application.ActivityLifecycleCallbacks>) {

    }

    /**
     * Adds the single CommonInitializer instance, so the module framework can call its onCreate.
     */
    override fun registerLifecycles(context: Context, lifeCycles: MutableList<ModuleLifecycle>) {
        lifeCycles.add(CommonInitializer.instance)
    }
}
