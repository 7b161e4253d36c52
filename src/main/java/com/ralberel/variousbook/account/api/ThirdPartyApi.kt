/*
 * Declares the third-party OAuth requests to WeChat and QQ. Each path is a full URL, so Retrofit
 * ignores the configured base URL for these calls.
 */
package com.ralberel.variousbook.account.api

import com.ralberel.variousbook.account.bean.QQUserInfoBean
import com.ralberel.variousbook.account.bean.WxAcessTokenBean
import com.ralberel.variousbook.account.bean.WxUserInfoBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ThirdPartyApi {

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    suspend fun getWxAccessToken(
        @Query("code") code: String,
        @Query("secret") secret: String,
        @Query("appid") appid: String,
        @Query("grant_type") grant_type: String,
    ): WxAcessTokenBean

    @GET("https://api.weixin.qq.com/sns/userinfo")
    suspend fun getWxUserInfo(@Query("access_token") access_token: String, @Query("openid") openid: String): WxUserInfoBean

    /**
     * The parameter names do not match their query keys. code is sent as access_token, secret as
     * openid, and appid as oauth_consumer_key.
     */
    @GET("https://graph.qq.com/user/get_user_info")
    suspend fun getQqUserInfo(
        @Query("access_token") code: String,
        @Query("openid") secret: String,
        @Query("oauth_consumer_key") appid: String,
    ): QQUserInfoBean
}
