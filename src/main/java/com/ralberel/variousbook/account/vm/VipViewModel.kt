/*
 * Drives a VIP purchase screen: it loads the product list and hot tools, tracks the selected
 * product and payment method, and starts an Alipay or WeChat payment through the pay provider. Any
 * payment result other than Verify hides the loading indicator. Success then starts a delayed VIP
 * re-fetch, failure or cancel shows a toast, and each of these three uploads a stats event. Both
 * VIP loads write the fetched info into UserDataStore first, then copy it into vipInfo and derive
 * vipStatusText from it. pay() needs selectedProduct to be set, normally by loadProductList();
 * without it a logged-in user gets no action.
 */
package com.ralberel.variousbook.account.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralberel.variousbook.account.api.launchVariousBookAccountApi
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.pay.PayProvider
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.provider.pay.ProductListBean
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.tools.ToastHelper
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.UiEvents
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.architecture.provider.ProviderRegistry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class VipViewModel: BaseViewModel() {

    private val accountProvider: AccountProvider by ProviderDelegate()
    private val payProvider: PayProvider by ProviderDelegate()
    /**
     * The product that pay() charges; loadProductList() sets it to the first item whenever the
     * loaded list is non-empty.
     */
    val selectedProduct = MutableLiveData<ProductListBean>()
    /**
     * The setter is private, so outside code can change only the contents and never swap the
     * instance that bindings observe.
     */
    var productList = ObservableArrayList<ProductListBean>()
        private set
    /**
     * Starts with whatever UserDataStore holds at construction, before any network load.
     */
    val vipInfo = MutableLiveData<VipInfo>(UserDataStore.vipInfo)
    val vipStatusText = MutableLiveData<String>("您当前未开通会员")
    /**
     * Defaults to AliPay; if it is set to null, pay() falls into the empty else branch and does
     * nothing.
     */
    val paymentType =  MutableLiveData<PaymentType>(PaymentType.AliPay)
    /**
     * Kept apart from eventData; refreshVip() posts vipUpdated here only when the refreshed state
     * shows an active VIP.
     */
    val eventLiveData = MutableLiveData<UiEvent<*>>()
    val payButtonText = MutableLiveData<String>("立即支付")
    val toolList = ObservableArrayList<HotToolsBean>()

    /**
     * The product title, or an empty string when it is null, goes into the ProductType field of
     * each stats event. Verify triggers no action here.
     */
    private fun handlePayResult(result: PayResult, bean: ProductListBean) {
        when(result) {
            is PayResult.Success<*> -> {
                refreshVip()
                statsProvider().uploadMapMessage(AppHolder.getApplication(), "VIP_Opening_Success", hashMapOf<String, Any>("ProductType" to (bean.title ?: "")))
            }
            is PayResult.Fail -> {
                ToastHelper.showToast("支付失败 ${result.msg}")
                statsProvider().uploadMapMessage(AppHolder.getApplication(), "VIP_Opening_Failure", hashMapOf<String, Any>("ProductType" to (bean.title ?: "")))
            }
            is PayResult.Cancel -> {
                ToastHelper.showToast("支付取消")
                statsProvider().uploadMapMessage(AppHolder.getApplication(), "VIP_Opening_Failure", hashMapOf<String, Any>("ProductType" to (bean.title ?: "")))
            }
            is PayResult.Verify -> {

            }
        }
    }

    // Looks up the registered StatsProvider, creating and initialising it on first use
    private fun statsProvider(): StatsProvider {
        var provider: StatsProvider? = null
        // Locking on the registry stops two threads from both creating and registering an
        // instance.
        synchronized(ProviderRegistry) {
            provider = ProviderRegistry.providerInstances[StatsProvider::class.java] as? StatsProvider
            if (provider == null) {
                val implClass = ProviderRegistry.providerClasses[StatsProvider::class.java]
                if (implClass != null) {
                    try {
                        val instance = implClass.newInstance() as StatsProvider
                        ProviderRegistry.providerInstances[StatsProvider::class.java] = instance
                        instance.init(AppHolder.getApplication().applicationContext)
                        provider = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Throws when no implementation class is registered or when construction failed, since the
        // caught exception is only printed.
        return provider ?: throw NullPointerException("not found provider impl : ${StatsProvider::class.java.simpleName} , please check @Provider")
    }

    /**
     * Runs on viewModelScope, so the loading change happens on the main dispatcher even when the
     * pay callback comes from another thread.
     */
    private fun handleCloseEvent() {
        viewModelScope.launch {
            eventData.value = UiEvents.loading(false)
        }
    }

    private fun refreshVip() {
        // Shows loading while the VIP state is re-read. Both the success and error paths hide it.
        eventData.value = UiEvents.loading(true)
        // Waits a random 2000 to 3999 ms before reading the VIP state. Unlike loadVipInfo(), it
        // does not check for a forever VIP.
        launchVariousBookAccountApi(onError =  {
            eventData.value = UiEvents.loading(false)
        }, call = {
            delay(Random.nextLong(2000, 4000))
            val vipInfo = getVipInfo().data
            eventData.value = UiEvents.loading(false)
            //在这里调用本地数据保存起来，方面调用
            UserDataStore.vipInfo = vipInfo
            this@VipViewModel.vipInfo.value = UserDataStore.vipInfo
            if (UserDataStore.isVipActive()) {// 是vip
                // Sent only after the refresh finds VIP active. A failed or cancelled payment
                // never reaches this point.
                eventLiveData.value = UiEvents.vipUpdated()
            }
            vipStatusText.value = if (UserDataStore.isVipActive()) {
                val info = UserDataStore.vipInfo
                val timeStr = info?.authorityDesc?.remainTime ?: ""
                // Only the text before the first space is kept. An empty remainTime still gives a
                // single empty token, so realList[0] always exists.
                val realList = timeStr.split(" ")
                "${realList[0]}到期"
            } else{
                "您当前未开通会员"
            }
        })
    }

    /**
     * Clears the list, parses each item's param into makeType, and keeps only items that parsed,
     * are not ERROR and are shown. Because of the three add(0) calls, the final order is
     * VIDEO_ANIM_VIDEO, VIDEO_BOOK, AI_GENERATE, then the server tools.
     */
    fun loadTools() {
        launchVariousBookAccountApi (call = {
            toolList.clear()
            val result = getHotTools()
            val resultList = result.data ?: arrayListOf()
            // 解析 param 字段
            resultList.map {
                // map is used only for this side effect; its result is discarded.
                it.makeType = MakeType.parseEnterParams(it.param)
            }
            val makeTypeList = resultList.filter {
                it.makeType != null && it.makeType != MakeType.ERROR && it.isShow()
            }
            val finalList = makeTypeList.toMutableList()
            finalList.add(0, HotToolsBean(makeType = MakeType.AI_GENERATE))
            finalList.add(0, HotToolsBean(makeType = MakeType.VIDEO_BOOK))
            finalList.add(0, HotToolsBean(makeType = MakeType.VIDEO_ANIM_VIDEO))
            toolList.addAll(finalList)
        })
    }

    /**
     * Shows no loading indicator and emits no vipUpdated event, unlike refreshVip().
     */
    fun loadVipInfo() {
        launchVariousBookAccountApi(call = {
            val vipInfo = getVipInfo().data
            //在这里调用本地数据保存起来，方面调用
            UserDataStore.vipInfo = vipInfo
            this@VipViewModel.vipInfo.value = UserDataStore.vipInfo
            vipStatusText.value = if (UserDataStore.isVipActive()) {
                val info = UserDataStore.vipInfo
                // The forever-VIP label takes priority over the expiry text.
                if (info?.authorityDesc?.isForeverVip() ?: false) {
                    "终身会员"
                } else {
                    val timeStr = UserDataStore.vipInfo?.authorityDesc?.remainTime ?: ""
                    val realList = timeStr.split(" ")
                    "${realList[0]}到期"
                }
            } else{
                "您当前未开通会员"
            }
        })
    }

    fun loadProductList() {
        eventData.value = UiEvents.loading(true)
        payProvider.getProductListByType {
            // Hidden before the null check, so the loader also closes when the provider returns
            // null. A null list leaves the old products and selection in place.
            eventData.value = UiEvents.loading(false)
            if (it != null) {
                productList.clear()
                productList.addAll(it)
                if (it.isNotEmpty()) {
                    selectedProduct.value = it[0]
                }
            }
        }
    }

    fun pay() {
        // A logged-out user goes to the login page and no payment starts.
        if (!AppSettings.isLoggedIn()) {
            accountProvider.toLoginPage()
            return
        }
        val value = selectedProduct.value
        if (value != null) {
            // A missing id is sent as an empty string and a missing price as 0.0f.
            val id = value.id ?: ""
            val price = value.price?.toFloat() ?: 0.0f
            when(paymentType.value) {
                PaymentType.AliPay -> {
                    payProvider.aliPay(id, price, "", "") { payResult ->
                        if (payResult !is PayResult.Verify) {
                            // For Verify, the loading indicator stays visible.
                            handleCloseEvent()
                        }
                        handlePayResult(payResult, value)
                    }
                }
                PaymentType.WeChatPay -> {
                    payProvider.wechatPay(id, price, "", "") { payResult ->
                        if (payResult !is PayResult.Verify) {
                            handleCloseEvent()
                        }
                        handlePayResult(payResult, value)
                    }
                }
                else -> {
                }
            }
        }
    }
}
