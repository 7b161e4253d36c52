/*
 * Sets up the common module when the application is created. It builds a Gson-backed network
 * config and installs it in NetworkManager, then sets the default layouts for status views and the
 * classic refresh header and footer. All the work happens in onCreate; attachBaseContext and
 * onTerminate do nothing. Because the constructor is private, the one eager instance in the
 * companion is the only way to obtain the class.
 */
package com.ralberel.variousbook.common.config

import android.app.Application
import android.content.Context
import android.util.Log
import com.ralberel.variousbook.common.R
import com.google.gson.GsonBuilder
import com.brareto.architecture.module.ModuleLifecycle
import com.brareto.architecture.network.NetworkConfig
import com.brareto.architecture.network.NetworkManager
import com.brareto.architecture.network.NetworkTypeAdapterFactory
import com.brareto.architecture.widget.multiplestatus.MultipleStatusLayout
import com.brareto.network.template.DefaultConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import retrofit2.converter.gson.GsonConverterFactory

class CommonInitializer private constructor() : ModuleLifecycle {
    override fun onCreate(application: Application) {
        val defaultStatusLayout = R.layout.common_default_empty_view
        // Dates are parsed and written as yyyy-MM-dd HH:mm:ss, and NetworkTypeAdapterFactory is
        // registered before create so the Gson converter uses it.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(NetworkTypeAdapterFactory())
            .create()
        // Retrofit requires a base URL ending in '/', so relative endpoint paths resolve under
        // /api/. The server root is the setting brareto.network.baseUrl when set (e.g. this machine).
        val config: NetworkConfig = NetworkConfig.Builder()
            .baseUrl((System.getProperty(DefaultConfig.BASE_URL_PROPERTY) ?: "https://api.backend.example/") + "api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ResponseCallAdapterFactory())
            .networkHandler(ApiInterceptor())
            .build()
        NetworkManager.setRetrofit(config)
        Log.e("AppConfig","onCreate: common")
        // The empty, loading and no-network states share one layout; only the error state uses a
        // different one.
        MultipleStatusLayout.setEmptyLayout(defaultStatusLayout)
                .setLoadingLayout(defaultStatusLayout)
                .setNoNetworkLayout(defaultStatusLayout)
                .setErrorLayout(R.layout.common_default_load_error_view)
        // Any SmartRefreshLayout that has no header of its own gets a ClassicsHeader built from
        // its context, and the next line does the same with ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> CommonInitializer.createHeader(context, layout) }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> CommonInitializer.createFooter(context, layout) }
    }

    override fun attachBaseContext(base: Context) {}

    override fun onTerminate(application: Application) {}

    companion object {
        /**
         * Created eagerly when the companion loads; AppConfig registers this same object.
         */
        val instance: CommonInitializer = CommonInitializer()
        private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return ClassicsHeader(context)
        }

        private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return ClassicsFooter(context)
        }
    }
}
