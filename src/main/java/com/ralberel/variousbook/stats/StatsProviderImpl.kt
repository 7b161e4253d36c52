package com.ralberel.variousbook.stats

import android.app.Application
import android.content.Context
import com.ralberel.variousbook.common.provider.stats.IStatsPlugin
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.brareto.architecture.base.AppHolder

class StatsProviderImpl : StatsProvider {

    /**
     * Holds each plugin at most once; registerPlugin ignores duplicates.
     */
    private val plugins: ArrayList<IStatsPlugin> = arrayListOf()

    private var initialized: Boolean = false

    private var preInitialized: Boolean = false

    override fun init(context: Context) {
        super.init(context)
        registerPlugin(UmengStatsPlugin)
    }

    override fun onKillProcess(context: Context) {
        plugins.forEach {
            it.onKillProcess(context)
        }
    }

    override fun preInit(application: Application) {
        // Runs once; plugins registered afterwards are caught up in registerPlugin.
        if (preInitialized) return
        preInitialized = true
        plugins.forEach {
            it.preInit(application)
        }
    }

    override fun registerPlugin(plugin: IStatsPlugin) {
        if (plugin !in plugins) {
            // A late plugin replays the stages already reached, preInit before init, using the
            // application from AppHolder.
            if (preInitialized) plugin.preInit(AppHolder.getApplication())
            if (initialized) plugin.init(AppHolder.getApplication())
            plugins.add(plugin)
        }
    }

    override fun uploadMapMessage(application: Application, str: String, map: Map<String, Any>) {
        plugins.forEach {
            it.uploadMapMessage(application, str, map)
        }
    }

    override fun uploadMessage(application: Application, str: String) {
        plugins.forEach {
            it.uploadMessage(application, str)
        }
    }

    override fun init(application: Application) {
        // Runs once per provider, even if init is called again.
        if (initialized) return
        initialized = true
        plugins.forEach {
            it.init(application)
        }
    }
}
