/*
 * Declares two Retrofit form posts to the server root that differ only in result type:
 * fetchMaterials yields a ResultList of MaterialSquareListBean, and fetchTags one of
 * MaterialSquareTagBaseBean. Each returned Observable sends its request when subscribed. The
 * ServiceConfig annotation names DefaultConfig as the template.
 */
package com.ralberel.variousbook.main.api

import com.brareto.network.config.ServiceConfig
import com.brareto.network.template.DefaultConfig
import com.brareto.network.template.result.ResultList
import com.ralberel.variousbook.main.bean.MaterialSquareListBean
import com.ralberel.variousbook.main.bean.MaterialSquareTagBaseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Material square calls of the app server: module m, action a, and the JSON of the call's values.
 */
@ServiceConfig(template = DefaultConfig::class)
interface MaterialSquareApi {

    @FormUrlEncoded
    @POST("/")
    fun fetchMaterials(
        @Field("m") module: String,
        @Field("a") action: String,
        @Field("extra") extra: String
    ): Observable<ResultList<MaterialSquareListBean>>

    @FormUrlEncoded
    @POST("/")
    fun fetchTags(
        @Field("m") module: String,
        @Field("a") action: String,
        @Field("extra") extra: String
    ): Observable<ResultList<MaterialSquareTagBaseBean>>
}
