/*
 * Checks that ModuleLoader picks component classes out of the application's manifest meta-data and
 * that ModuleLifecycleDispatcher forwards the application callbacks to the lifecycles those
 * components register. RecordingModule hands in the Recorder singleton, whose call list is state
 * shared with the test. The order of the dispatcher calls at the end is therefore the order the
 * test expects back.
 */
package com.brareto.architecture.manager

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.module.ModuleComponent
import com.brareto.architecture.module.ModuleLifecycle
import com.brareto.architecture.module.ModuleLifecycleDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleLoaderTest {

    object Recorder : ModuleLifecycle {
        val calls = mutableListOf<String>()
        override fun attachBaseContext(base: Context) { calls += "attach" }
        override fun onCreate(application: Application) { calls += "create" }
        override fun onTerminate(application: Application) { calls += "terminate" }
    }

    class RecordingModule : ModuleComponent {
        /**
         * Registers the one shared Recorder; the other two hooks add nothing, so only application
         * callbacks are dispatched.
         */
        override fun registerLifecycles(context: Context, lifeCycles: MutableList<ModuleLifecycle>) { lifeCycles.add(Recorder) }
        override fun registerActivityCallbacks(context: Context, lifeCycles: MutableList<Application.ActivityLifecycleCallbacks>) {}
        override fun registerFragmentLifecycles(context: Context, lifeCycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {}
    }

    @Test
    fun onlyModulesMarkedModuleConfigInTheManifestAreLoadedAndDispatched() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the meta-data straight into the package info that Robolectric serves, before
        // loadModules reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putString(RecordingModule::class.java.name, "ModuleConfig")
            // These entries test the filter: a class name that does not exist, an existing class
            // that is not a module, and a key whose value is not ModuleConfig. None of them may be
            // loaded.
            putString(RecordingModule::class.java.name + "X", "ModuleConfig")
            putString(String::class.java.name, "ModuleConfig")
            putString("UMENG_CHANNEL", "official")
        }

        assertEquals(listOf(RecordingModule::class.java), ModuleLoader.loadModules(app).map { it.javaClass })

        val dispatcher = ModuleLifecycleDispatcher(app)
        dispatcher.attachBaseContext(app)
        dispatcher.onCreate(app)
        dispatcher.onTerminate(app)
        assertEquals(listOf("attach", "create", "terminate"), Recorder.calls)
    }
}
