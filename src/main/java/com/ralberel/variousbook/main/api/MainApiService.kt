/*
 * Declares Retrofit endpoints for the video list, hot tools and app configuration, each returning
 * a shared response wrapper.
 */
package com.ralberel.variousbook.main.api

import com.ralberel.variousbook.common.bean.AppInitConfig
import com.ralberel.variousbook.common.bean.BaseBean
import com.ralberel.variousbook.common.bean.BasePageBean
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.main.bean.HotBean
import retrofit2.http.POST

interface MainApiService {

    /**
     * Every call is a parameterless POST, so Retrofit's suspend support decodes the body directly
     * on return.
     */
    @POST("resource/videoList")
    suspend fun getVideoList(
    ): BasePageBean<HotBean>

    @POST("tag/hotTool")
    suspend fun getHotTools(
    ): BasePageBean<HotToolsBean>

    @POST("app/appConfig/")
    suspend fun getAppConfig(
    ): BaseBean<AppInitConfig>

}
