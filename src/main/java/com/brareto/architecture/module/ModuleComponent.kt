/*
 * Lets each module contribute lifecycle hooks; each of its three register methods appends to a
 * list that the caller passes in and owns.
 */
package com.brareto.architecture.module

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * A module named in the manifest meta-data (value "ModuleConfig"); it fills the lists with its
 * lifecycles and callbacks once, when ModuleLifecycleDispatcher is built.
 */
interface ModuleComponent {
    fun registerLifecycles(context: Context, lifeCycles: MutableList<ModuleLifecycle>)

    fun registerActivityCallbacks(context: Context, lifeCycles: MutableList<Application.ActivityLifecycleCallbacks>)

    fun registerFragmentLifecycles(context: Context, lifeCycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>)
}
