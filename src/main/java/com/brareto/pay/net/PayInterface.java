/*
 * Declares the payment and account calls as Retrofit POSTs to the root path. Each call is routed
 * by the m module and a action of ApiMethod and returns an RxJava Observable. Calls marked
 * SecureRequest take their arguments as ParamName values, while the rest use plain Query
 * parameters or none. createChargeCoinOrder returns the order model directly. List and
 * single-object replies come wrapped in ResultList or ResultInfo, and the action-only calls return
 * a bare MainBaseResult. payCoin and payCoinById share the charge action and differ only in
 * whether an amount is sent.
 */
package com.brareto.pay.net;

import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.annotation.SecureRequest;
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

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ServiceConfig names TemplateConfig, whose getToken reads the stored user token and whose
 * debugMode returns true.
 */
@ConfigMarker
@ServiceConfig(template = TemplateConfig.class)
public interface PayInterface {

    // 支付类型，后台约定， 0支付宝 1微信
    String PAY_TYPE_ALIPAY = "0";
    /**
     * Pay-type values are strings, matching the String pay_type argument of createChargeCoinOrder
     * and the pay_type field of ResponseCreateOrder.
     */
    String PAY_TYPE_WECHAT = "1";

    // 充值 货币类型
    int CURRENCY_TYPE_COIN = 1;
    /**
     * Currency codes are ints, matching the int type arguments of getBuyCurrencyList, payCoin and
     * payCoinById.
     */
    int CURRENCY_TYPE_DIAMOND = 2;
    int CURRENCY_TYPE_DUB_COIN = 3;
    int CURRENCY_TYPE_CONCH = 4;

    /**
     * 充值-RMB货币 --> 创建订单
     */
    @SecureRequest
    @ApiMethod(a = "rechargeOrder", m = "pay")
    @POST("/")
    Observable<ResponseCreateOrder> createChargeCoinOrder(
            @ParamName("count") int type,
            @ParamName("clientType") int clientType,
            @ParamName("item_id") String id,
            @ParamName("pay_type") String currencyType);

    /**
     * 获取 充值货币选择单
     */
    @ApiMethod(a = "coinItems", m = "pay")
    @POST("/")
    Observable<ResultList<ResponseCoinItemBean>> getBuyCurrencyList(@Query("type") int type);

    /**
     * 获取当前帐号对应的贝壳、钻石、金币余额
     */
    @ApiMethod(a = "accountInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<ResponseCurrency>> getCurrency();

    /**
     * 获取 可观项目 对象
     */
    @ApiMethod(a = "freeDataPackageInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<List<ResponseDubFreeItem>>> getDubFreeList();

    /**
     * 获取食用卷 对象
     */
    @ApiMethod(a = "dataPackageInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<ResponseDubPackage>> getDubPackageInfo();

    /**
     * 功能销售模式 细节
     */
    @SecureRequest
    @ApiMethod(a = "funSalesModel", m = "pay")
    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getSaleModel(
            @ParamName("id") String id,
            @ParamName("text") String matter);

    /**
     * 使用 用户免费次数
     */
    @SecureRequest
    @ApiMethod(a = "funSave", m = "pay")
    @POST("/")
    Observable<MainBaseResult> useFreeChance(
            @ParamName("id") String id);

    // 查看用户Vip等级 信息
    @ApiMethod(a = "newVipInfo", m = "user")
    @POST("/")
    Observable<ResultInfo<ResponseUserVipInfo>> getUserVipInfo(@Query("id") String vipLabel);

    /**
     * 签到
     */
    @ApiMethod(a = "checkin", m = "user")
    @POST("/")
    Observable<MainBaseResult> checkIn(@Query("type") int status);

    /**
     * 充值--> 购买
     */
    @SecureRequest
    @ApiMethod(a = "charge", m = "pay")
    @POST("/")
    Observable<MainBaseResult> payCoin(
            @ParamName("type") int type,
            @ParamName("amount") int stage,
            @ParamName("item_id") String payType);

    /**
     * 按套餐 id 充值
     */
    @SecureRequest
    @ApiMethod(a = "charge", m = "pay")
    @POST("/")
    Observable<MainBaseResult> payCoinById(
            @ParamName("type") int currencyType,
            @ParamName("item_id") String payType);

}
