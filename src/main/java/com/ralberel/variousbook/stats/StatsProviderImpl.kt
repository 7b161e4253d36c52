/*
 * Fans analytics calls out to registered IStatsPlugin instances and bridges the Stats library's
 * events into the same list. init(Context) registers UmengStatsPlugin and adds an EventsPlugin to
 * Stats. So a Stats event flows EventsPlugin, then uploadMapMessage or uploadMessage, then each
 * plugin. preInit and init each run once, guarded by flags. A plugin registered after either step
 * is brought up to date at registration.
 */
package com.ralberel.variousbook.stats

import android.app.Application
import android.content.Context
import com.ralberel.variousbook.common.provider.stats.IStatsPlugin
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.brareto.architecture.base.AppHolder
import com.brareto.stats.Stats
import com.brareto.stats.StatsEventUploader
import com.brareto.stats.StatsPlugin

class StatsProviderImpl : StatsProvider {

    /**
     * Plugins are kept in registration order, and registerPlugin keeps out entries that compare
     * equal.
     */
    private val plugins: ArrayList<IStatsPlugin> = arrayListOf()

    /**
     * Set on the first init(Application) and never reset. Later registrations read it to call init
     * themselves.
     */
    private var initialized: Boolean = false

    /**
     * Set on the first preInit and never reset. Later registrations read it to call preInit
     * themselves.
     */
    private var preInitialized: Boolean = false

    override fun init(context: Context) {
        super.init(context)
        registerPlugin(UmengStatsPlugin)
        // The annotated events sent through Stats.create reach the plugins registered here.
        Stats.getInstance().addPlugin(EventsPlugin(), false)
    }

    /**
     * Hands the events of Stats on to this provider's plugins; a single parameter goes as the map
     * {"param": value}. Its lifecycle is this provider's, so its own steps do nothing.
     */
    private inner class EventsPlugin : StatsPlugin, StatsEventUploader {
        override fun preInit(application: Application, channel: String?) {}

        override fun init(application: Application, channel: String?, debug: Boolean) {}

        override fun getStatsEventUploader(): StatsEventUploader = this

        override fun setUserId(userId: String?) {}

        override fun uploadException(exception: Throwable) {}

        override fun uploadMultiParam(eventKey: String, params: Map<String, Any>) =
            uploadMapMessage(AppHolder.getApplication(), eventKey, params)

        override fun uploadNoParam(eventKey: String) = uploadMessage(AppHolder.getApplication(), eventKey)

        /**
         * A null parameter is sent as an empty string, e.g. param null becomes {"param": ""}.
         */
        override fun uploadSingleParam(eventKey: String, param: String?) =
            uploadMapMessage(AppHolder.getApplication(), eventKey, mapOf("param" to (param ?: "")))
    }

    override fun onKillProcess(context: Context) {
        // Forwarded to every plugin with no initialization check.
        plugins.forEach {
            it.onKillProcess(context)
        }
    }

    override fun preInit(application: Application) {
        // Repeated calls are ignored, so each plugin is pre-initialized at most once by this path.
        if (preInitialized) return
        preInitialized = true
        plugins.forEach {
            it.preInit(application)
        }
    }

    override fun registerPlugin(plugin: IStatsPlugin) {
        if (plugin !in plugins) {
            // A late plugin catches up in the same order as the provider: preInit first, then
            // init.
            if (preInitialized) plugin.preInit(AppHolder.getApplication())
            if (initialized) plugin.init(AppHolder.getApplication())
            plugins.add(plugin)
        }
    }

    override fun uploadMapMessage(application: Application, eventId: String, map: Map<String, Any>) {
        plugins.forEach {
            it.uploadMapMessage(application, eventId, map)
        }
    }

    override fun uploadMessage(application: Application, eventId: String) {
        plugins.forEach {
            it.uploadMessage(application, eventId)
        }
    }

    override fun init(application: Application) {
        // A second call is ignored. Plugins added afterwards are initialized in registerPlugin
        // instead.
        if (initialized) return
        initialized = true
        plugins.forEach {
            it.init(application)
        }
    }
}
