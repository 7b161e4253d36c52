/*
 * Declares the Retrofit endpoints for tags, materials, mask shapes and book themes. All of them
 * are suspend POST calls that return a BasePageBean. Only fetchMaterials and fetchBookThemes take
 * parameters, a tag and page fields, sent as form fields.
 */
package com.ralberel.variousbook.edit.api

import com.ralberel.variousbook.common.bean.BasePageBean
import com.ralberel.variousbook.edit.bean.BookTheme
import com.ralberel.variousbook.edit.bean.MaskShapeItem
import com.ralberel.variousbook.edit.bean.MaterialBean
import com.ralberel.variousbook.edit.bean.TagBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TextSceneApi {

    /**
     * Sends a POST with no parameters and gets back the tag list.
     */
    @POST("textscene/bbtTagList")
    suspend fun fetchTagList(): BasePageBean<TagBean>

    @FormUrlEncoded
    @POST("textscene/bbbList")
    suspend fun fetchMaterials(@Field("tag") tag: String, @Field("page_index") pageIndex: Int, @Field("page_size") pageSize: Int): BasePageBean<MaterialBean>

    @POST("textscene/dsList")
    suspend fun fetchMaskShapes(): BasePageBean<MaskShapeItem>

    @POST("textscene/bbbTagList")
    suspend fun fetchMaterialTags(): BasePageBean<TagBean>

    @FormUrlEncoded
    @POST("textscene/bbtList")
    suspend fun fetchBookThemes(@Field("tag") tag: String, @Field("page_index") pageIndex: Int, @Field("page_size") pageSize: Int): BasePageBean<BookTheme>
}
