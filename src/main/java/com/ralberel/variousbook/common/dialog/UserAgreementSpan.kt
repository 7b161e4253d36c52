/*
 * Opens the user agreement page when the span's text is tapped, by posting its address and title
 * to a WebProvider. The provider comes from ProviderRegistry's instance map. On first use it is
 * created from its registered class instead and initialised with the application context. If
 * neither works, onClick throws NullPointerException. ProDialog places this span over the
 * user-agreement name in its consent text.
 */
package com.ralberel.variousbook.common.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.StringUtils

//用户协议
internal class UserAgreementSpan : ClickableSpan() {

    override fun onClick(widget: View) {
        //从 ProviderRegistry 获取 WebProvider 实现 未创建时实例化并初始化
        val webProvider = synchronized(ProviderRegistry) {
            var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
            if (provider == null) {
                val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                if (implClass != null) {
                    provider = try {
                        val instance = implClass.newInstance() as WebProvider
                        ProviderRegistry.providerInstances[WebProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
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
            provider
        } ?: throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")
        webProvider.postMessage("http://www.agreement.example/UserAgreement.html", StringUtils.getString(R.string.common_user))
    }
}
