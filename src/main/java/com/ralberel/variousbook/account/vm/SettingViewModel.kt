/*
 * Backs the settings screen. Its LiveData fields start from the saved login and VIP state when the
 * view model is built. refreshInfo re-reads login and VIP status, and logout clears stored session
 * data before posting done on eventLiveData. The describe functions turn vip into display text,
 * while the text fields keep their non-VIP defaults unless set elsewhere.
 */
package com.ralberel.variousbook.account.vm

import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.account.api.launchVariousBookAccountApi
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.UiEvents
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry

/**
 * 系统设置vm
 **/
class SettingViewModel : BaseViewModel() {

    /**
     * 是否已经登录
     */
    val loggedIn = MutableLiveData(AppSettings.isLoggedIn())

    /**
     * 是否为VIP
     */
    val vip = MutableLiveData(UserDataStore.isVipActive())

    /**
     * userName, userId and avatar are read once at construction, and neither refreshInfo nor
     * logout updates them.
     */
    val userName = MutableLiveData(AppSettings.userLoginInfo?.name)

    val userId = MutableLiveData( AppSettings.userLoginInfo?.id)

    val avatar = MutableLiveData( AppSettings.userLoginInfo?.image)

    /**
     * VIP状态
     */
    val vipStatusText = MutableLiveData("未开通")

    /**
     * VIP块标题
     */
    val vipBenefitText = MutableLiveData("开通会员解锁全场所有模板")

    /**
     * VIP 按钮文字
     */
    val vipButtonText = MutableLiveData("去开通")

    val eventLiveData = MutableLiveData<UiEvent<*>>()

    /**
     * Looks up the AppProvider implementation registered in ProviderRegistry and exposes its app
     * id. If none is registered or creating it fails, building this view model throws
     * NullPointerException.
     */
    val channel: MutableLiveData<String> = run {
        val registry = ProviderRegistry
        // Reuse a cached provider, otherwise create and initialise the registered implementation
        val provider = synchronized(registry) {
            var found = registry.providerInstances[AppProvider::class.java] as? AppProvider
            if (found == null) {
                val implClass = registry.providerClasses[AppProvider::class.java]
                if (implClass != null) {
                    found = try {
                        // The new instance is cached before init runs, all while holding the
                        // registry lock, so later lookups reuse it instead of creating another.
                        val created = implClass.newInstance() as AppProvider
                        registry.providerInstances[AppProvider::class.java] = created
                        created.init(application.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        } ?: throw NullPointerException(
            "not found provider impl : " + AppProvider::class.java.simpleName + " , please check @Provider"
        )
        MutableLiveData(provider.getAppId())
    }

    /**
     * For a VIP who is not lifetime, keeps the part of remainTime before its first space, so "A B"
     * gives "A到期".
     */
    fun describeVipExpiry(): String = when {
        vip.value == true -> when {
            UserDataStore.vipInfo?.authorityDesc?.isForeverVip() == true -> "终身会员"
            else -> "${(UserDataStore.vipInfo?.authorityDesc?.remainTime ?: "").split(" ")[0]}到期"
        }
        else -> "未开通"
    }

    fun describeVipAction(): String = when {
        vip.value == true -> ""
        else -> "去开通"
    }

    fun describeVipBenefit(): String = when {
        vip.value == true -> "已解锁全场所有模板"
        else -> "开通会员解锁全场所有模板"
    }


    fun logout() {
        eventData.value = UiEvents.loading(loading = true)
        launchVariousBookAccountApi(
            onFinally = {
                eventData.value = UiEvents.loading(loading = false)
                UserDataStore.vipInfo = null
                UserDataStore.userInfo = null
                AppSettings.saveUserLoginInfo(loginInfo = null)
                AppSettings.userToken = ""
                eventLiveData.value = UiEvents.done()
            }) {
            this.logout()
        }
    }

    /**
     * The VIP request runs only when logged in. vip is recomputed after vipInfo is stored, so it
     * reflects the fetched data, but the VIP text fields are not refreshed here.
     */
    fun refreshInfo() {
        launchVariousBookAccountApi {
            loggedIn.value = AppSettings.isLoggedIn()
            if (loggedIn.value == true) {
                val vipInfo = getVipInfo()
                UserDataStore.vipInfo = vipInfo.data
            }
            vip.value = UserDataStore.isVipActive()
        }
    }

}
