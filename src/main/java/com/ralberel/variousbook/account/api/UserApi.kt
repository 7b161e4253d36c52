/*
 * Declares the app's own account endpoints, built and launched through
 * VariousBookAccountApi_ApiImpl. Login is a form-encoded POST of email, password, profile and
 * device fields. The other calls are bodiless POSTs whose results arrive wrapped in BaseBean, or
 * in BasePageBean for hot tools.
 */
package com.ralberel.variousbook.account.api

import com.ralberel.variousbook.common.bean.BaseBean
import com.ralberel.variousbook.common.bean.BasePageBean
import com.ralberel.variousbook.common.bean.EmptyBean
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.UserInfo
import com.ralberel.variousbook.common.bean.VipInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path. For example,
 * with a base ending in /api/, user/info becomes /api/user/info. The trailing slashes on logout
 * and unregister are sent as written.
 */
interface UserApi {

    /**
     * 跟登录相关的接口
     */

    @FormUrlEncoded
    @POST("user/loginServer")
    suspend fun loginServer(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("source_id") source_id: String,
        @Field("name") name: String,
        @Field("image") image: String,
        @Field("gender") gender: String,
        @Field("city") city: String,
        @Field("union_id") unionId: String,
        @Field("device_id")  device_id: String,
        @Field("device_info") device_info: String,
        @Field("registrationID") registrationID: String,
    ): BaseBean<LoginInfoRESP>

    /**
     * 获取用户信息
     */
    @POST("user/info")
    suspend fun getUserInfo(): BaseBean<UserInfo>

    /**
     * 退出登录
     */
    @POST("user/logout/")
    suspend fun logout(): BaseBean<EmptyBean>


    /**
     * 注销账号
     */
    @POST("user/unregister/")
    suspend fun unregister(): BaseBean<EmptyBean>

    /**
     * 获取最新vip信息
     */
    @POST("user/newVipInfo")
    suspend fun getVipInfo(): BaseBean<VipInfo>


    /**
     * 获取热门工具
     */
    @POST("tag/hotTool")
    suspend fun getHotTools(): BasePageBean<HotToolsBean>
}
