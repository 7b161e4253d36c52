/*
 * Builds the About screen, where each throttled click on a row closes the activity, opens a legal
 * page with a title through the shared WebProvider, or starts DelAccountActivity. The provider
 * comes from the helper at the end of the file. That helper reuses the instance cached in
 * ProviderRegistry, or makes the registered class once and initialises it with the application
 * context.
 */
package com.ralberel.variousbook.account.ui

import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.binding.AccountSettingsBinding
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry

class AboutActivity : BaseActivity<AccountSettingsBinding>() {


    override fun getLayoutId(): Int = R.layout.account_activity_about

    override fun initView() {
    }



    override fun initData() {

        binding.backIcon.setOnThrottledClick {
            finish()
        }

        binding.updateLayout.setOnThrottledClick {

        }



        //用户协议
        binding.userLayout.setOnThrottledClick {
            // The provider is looked up on every tap. After the first tap, the cached instance is
            // returned.
            webProvider().postMessage("http://www.legal-pages.example/UserAgreement.html", "用户协议")
        }


        //隐私政策
        binding.ppLayout.setOnThrottledClick {
            webProvider().postMessage("http://www.legal-pages.example/PrivacyPolicy.html", "隐私政策")

        }

        //第三方SDK
        binding.thirdLayout.setOnThrottledClick {

        }

        //个人信息政策
        binding.personLayout.setOnThrottledClick {
            webProvider().postMessage("http://www.legal-pages.example/ShareInfo.html", "隐私政策")

        }

        //儿童个人信息保护政策
        binding.protectLayout.setOnThrottledClick {

        }

        //注销账号
        binding.deleteLayout.setOnThrottledClick {
            // Only opens the confirmation screen. Removing the account happens there.
            launchActivity(DelAccountActivity::class.java)
        }



    }


}

// Looks up the registered WebProvider, creating and initialising it on first use.
private fun webProvider(): WebProvider {
    // Locking on the registry means two callers cannot both find the cache empty and each create
    // an instance.
    val provider: WebProvider? = synchronized(ProviderRegistry) {
        var found = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
        if (found == null) {
            val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
            if (implClass != null) {
                found = try {
                    // newInstance needs a public no-argument constructor. Any failure is caught
                    // below.
                    val created = implClass.newInstance() as WebProvider
                    ProviderRegistry.providerInstances[WebProvider::class.java] = created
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
    // Thrown when no implementation class is registered and also when creating one failed.
    return provider
        ?: throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")
}
