/*
 * Retrofit interface with one $$enhance counterpart for each of the eleven PayInterface calls. In
 * each counterpart the module and action arrive as explicit m and a query parameters, and the
 * ParamName arguments of the secure calls are carried in a single RequestBody. Every method posts
 * to the root path and returns an RxJava Observable of the same result type as its PayInterface
 * counterpart. Calls without a body keep their own query parameters, such as type or id, next to m
 * and a.
 */
package com.brareto.pay.net;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.model.ResponseDubFreeItem;
import com.brareto.pay.model.ResponseDubPackage;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.model.ResponseUserVipInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The service config names the same TemplateConfig as PayInterface.
 */
@ServiceConfig(template = TemplateConfig.class)
@ConfigMarker
public interface PayInterface$$Gen {
    // 获取可观次数列表
    @POST("/")
    Observable<ResultInfo<List<ResponseDubFreeItem>>> getDubFreeList$$enhance(@Query("m") String userModule, @Query("a") String funDataPackageInfo);

    /**
     * 购买充值方案
     */
    @POST("/")
    Observable<ResultList<ResponseCoinItemBean>> getBuyCurrencyList$$enhance(@Query("type") int coinType, @Query("m") String payModule, @Query("a") String coinItems);

    /**
     * 购买充值方案
     */
    @POST("/")
    Observable<MainBaseResult> payCoin$$enhance(@Body RequestBody coverRequest, @Query("m") String userModule, @Query("a") String chargeCoin);

    /**
     * The order model comes back unwrapped, because ResponseCreateOrder itself extends
     * MainBaseResult. Its counterpart's count, clientType, item_id and pay_type arguments exist
     * here only inside params.
     */
    @POST("/")
    Observable<ResponseCreateOrder> createChargeCoinOrder$$enhance(@Body RequestBody params, @Query("m") String userModule, @Query("a") String rechargeOrder);

    // 获取货币
    @POST("/")
    Observable<ResultInfo<ResponseCurrency>> getCurrency$$enhance(@Query("m") String userModule, @Query("a") String accountInfo);

    /**
     * The counterpart of this call uses action dataPackageInfo, while getDubFreeList's counterpart
     * uses freeDataPackageInfo. The a parameter carries that action string.
     */
    @POST("/")
    Observable<ResultInfo<ResponseDubPackage>> getDubPackageInfo$$enhance(@Query("m") String userModule, @Query("a") String dataPackageInfo);

    /**
     * 购买充值方案
     */
    @POST("/")
    Observable<MainBaseResult> payCoinById$$enhance(@Body RequestBody bodyStr, @Query("m") String userModule, @Query("a") String chargeCoin);

    /**
     * Here m carries the pay module, and the counterpart's id and text arguments travel in
     * bodyStr.
     */
    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getSaleModel$$enhance(@Body RequestBody bodyStr, @Query("m") String payModule, @Query("a") String saleModel);

    /**
     * 签到
     */
    @POST("/")
    Observable<MainBaseResult> checkIn$$enhance(@Query("type") int fromBoard, @Query("m") String userModule, @Query("a") String checkinV2);

    /**
     * 使用 用户免费次数
     */
    @POST("/")
    Observable<MainBaseResult> useFreeChance$$enhance(@Body RequestBody bodyStr, @Query("m") String userModule, @Query("a") String funSave);

    /**
     * Like checkIn, its counterpart sits under module user rather than pay, with action
     * newVipInfo. The vip id stays a plain query parameter.
     */
    @POST("/")
    Observable<ResultInfo<ResponseUserVipInfo>> getUserVipInfo$$enhance(@Query("id") String vipLabel, @Query("m") String userModule, @Query("a") String newVipInfo);

}
