/*
 * Shows the account settings screen: it binds SettingViewModel to the layout and wires click
 * handlers that send logged-out users to the login page and logged-in users to the VIP, draft,
 * privacy, about or support pages. Changes to the view model's vip LiveData trigger
 * refreshUserInfo, which copies the name, id, avatar and VIP texts from UserDataStore and
 * AppSettings into the view model. A logout event resets vip, which re-renders the same fields.
 * Each resume asks the view model to refresh. Providers come from findProvider, which creates each
 * type at most once and caches it in ProviderRegistry.
 */
package com.ralberel.variousbook.account.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.text.TextUtils
import androidx.activity.viewModels
import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.binding.SettingBinding
import com.ralberel.variousbook.account.vm.SettingViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.IProvider
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.ToastUtils

class SettingActivity : BaseActivity<SettingBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.account_activity_setting
    }

    private val viewModel by viewModels<SettingViewModel>()

    /**
     * Any missing login or user info makes the matching field null, because every read uses a safe
     * call.
     */
    private fun refreshUserInfo() {
        viewModel.userName.value = UserDataStore.userInfo?.name
        viewModel.userId.value = AppSettings.userLoginInfo?.id
        viewModel.avatar.value = UserDataStore.userInfo?.image
        viewModel.vipStatusText.value = viewModel.describeVipExpiry()
        viewModel.vipBenefitText.value = viewModel.describeVipBenefit()
        viewModel.vipButtonText.value = viewModel.describeVipAction()
    }

    override fun initData() {
        attachBaseVMEvent(viewModel)
        viewModel.channel.value = "版本号：${findProvider<AppProvider>().getAppId()}"

        // The observer ignores the Boolean it receives and re-reads every field from the global
        // stores.
        viewModel.vip.observe(this, ::onUserChanged)
        viewModel.eventLiveData.observe(this, ::onLogout)
        binding.ivBack.setOnThrottledClick {
            finish()
        }

        binding.tvUnloginName.setOnThrottledClick {
            findProvider<AccountProvider>().toLoginPage()
        }
        binding.ivCopy.setOnThrottledClick {
            // Both a null id and an empty id count as logged out and open the login page.
            val id = AppSettings.userLoginInfo?.id ?: ""
            if (TextUtils.isEmpty(id)) {
                (findProvider<AccountProvider>()).toLoginPage(null)
            } else {
                // The clip text is read again from AppSettings rather than taken from the local
                // id.
                val myClip = ClipData.newPlainText("Label", AppSettings.userLoginInfo?.id)
                val clipboard: ClipboardManager =
                    application.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(myClip)
                ToastUtils.showShort("ID已复制")
            }
        }

        binding.clPersonCenter.setOnThrottledClick {
            if (!AppSettings.isLoggedIn())
                findProvider<AccountProvider>().toLoginPage()
            else
                findProvider<AccountProvider>().toVipPage()
        }
        binding.layoutCenterVip.setOnThrottledClick {
            if (!AppSettings.isLoggedIn())
                findProvider<AccountProvider>().toLoginPage()
            else
                findProvider<AccountProvider>().toVipPage()
        }
        // The early return keeps logged-out users away from the draft page.
        binding.clDraft.setOnThrottledClick {
            if (!AppSettings.isLoggedIn()) {
                findProvider<AccountProvider>().toLoginPage()
                return@setOnThrottledClick
            }
            findProvider<MainProvider>().toDraftPage()
        }

        // This listener is attached before the switch is initialised at the end of initData. If
        // the stored value is true, that later assignment fires it and writes true back. If the
        // stored value is null, the switch stays false, the listener does not fire, and the stored
        // value stays null.
        binding.switchPush.setOnCheckedChangeListener { _, isChecked ->
            UserDataStore.pushChecked = isChecked
        }
        binding.clPp.setOnThrottledClick {
            findProvider<WebProvider>().postMessage("http://www.appvendor.example/PrivacyPolicy.html", "隐私政策")
        }

        binding.clAbout.setOnThrottledClick {
            launchActivity(AboutActivity::class.java)
        }

        binding.tvLogout.setOnThrottledClick {
            viewModel.logout()
        }

        binding.clKeFu.setOnThrottledClick {
            if (!AppSettings.isLoggedIn())
                findProvider<AccountProvider>().toLoginPage()
            else {
                // The nickName parameter joins the name and the id with an underscore, and the id
                // is also sent as clientId. Kotlin string concatenation turns a null name or id
                // into the text "null".
                val link = "https://webchat.7moor.com/wapchat.html?accessId=YOUR_7MOOR_ACCESS_ID&fromUrl=VariousBookClient&urlTitle=Android" +
                        "&otherParams={\"nickName\":\""+ UserDataStore.userInfo?.name +"_"+ UserDataStore.userInfo?.id +"\"}&clientId=" + UserDataStore.userInfo?.id + "&language=ZHCN"
                findProvider<WebProvider>().postMessage(link, "在线客服")
            }
        }

        binding.switchPush.isChecked = UserDataStore.pushChecked ?: false
    }

    private fun onUserChanged(vip: Boolean?) {
        refreshUserInfo()
    }

    private fun onLogout(event: UiEvent<*>?) {
        // The event payload is unused. Setting vip always notifies its active observer, even when
        // the value is already false, so refreshUserInfo runs after every logout event.
        viewModel.loggedIn.value = false
        viewModel.vip.value = false
    }

    override fun initView() {
        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume picks up changes made on the login or VIP pages opened from
        // this screen.
        viewModel.refreshInfo()
    }
}

// Looks up the registered provider implementation, creating and initialising it on first use.
private inline fun <reified T : IProvider> findProvider(): T {
    // Locking the registry makes the lookup and the creation one step, so concurrent callers get
    // the same single instance.
    val provider = synchronized(ProviderRegistry) {
        var found = ProviderRegistry.providerInstances[T::class.java] as? T
        if (found == null) {
            val providerClass = ProviderRegistry.providerClasses[T::class.java]
            if (providerClass != null) {
                found = try {
                    // The instance is cached before init runs. Creation needs a no-argument
                    // constructor.
                    val created = providerClass.newInstance() as T
                    ProviderRegistry.providerInstances[T::class.java] = created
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
    }
    // Throws when no class is registered for the type or when creating the instance failed.
    return provider
        ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
}
