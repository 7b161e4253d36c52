/*
 * Retrofit interface for the payment endpoints, all of them suspend POST calls: one lists the
 * in-app products, one creates an order for an item with a pay type and optional code, and one
 * queries a payment's status by order id.
 */
package com.ralberel.variousbook.pay.api

import com.ralberel.variousbook.common.bean.BaseBean
import com.ralberel.variousbook.common.bean.BasePageBean
import com.ralberel.variousbook.common.provider.pay.ProductListBean
import com.ralberel.variousbook.pay.bean.OrderBeanRESP
import com.ralberel.variousbook.pay.bean.VerifyResultBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayApiService {
    /**
     * 获取内购商品列表
     */
    @POST("pay/newOrderItems/")
    suspend fun fetchOrderItems(
    ): BasePageBean<ProductListBean>

    @FormUrlEncoded
    @POST("pay/createOrder/")
    suspend fun createOrder(
        @Field("item_id") id: String,
        @Field("payType") payType: Int,
        @Field("code") payCode: String?

    ): BaseBean<OrderBeanRESP>


    /**
     *
     * 查询支付信息
     *
     */
    @FormUrlEncoded
    @POST("pay/status")
    suspend fun queryPayStatus(
        @Field("order_id") id: String,
    ): BaseBean<VerifyResultBean>
}
