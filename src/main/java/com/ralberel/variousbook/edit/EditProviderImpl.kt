/*
 * Opens the book editor only for eligible users. toNewEdit sends a logged-out user to the login
 * page. When AppSettings.isAppVersionAtLeastPrepaid holds, a user without an active VIP goes to
 * the VIP page instead. Otherwise it launches EditMainAct from the top activity with the given
 * bundle. The login and VIP pages come from the AccountProvider, which is fetched from
 * ProviderRegistry and created and initialised on first use.
 */
package com.ralberel.variousbook.edit

import android.content.Context
import android.os.Bundle
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.edit.EditProvider
import com.ralberel.variousbook.edit.act.EditMainAct
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.provider.ProviderRegistry

class EditProviderImpl : EditProvider {

    override fun init(context: Context) {
        super.init(context)
    }

    override fun toNewEdit(bundle: Bundle?) {
        if(!AppSettings.isLoggedIn()) {
            findAccountProvider().toLoginPage()
            return
        }

        // VIP is demanded only when the app-version check is true; when it is false, non-VIP users
        // go straight to the editor.
        if(!UserDataStore.isVipActive() && AppSettings.isAppVersionAtLeastPrepaid()) {
            findAccountProvider().toVipPage()
            return
        }

        // Nothing is launched when the activity stack is empty.
        ActivityStack.peek()?.launchActivity(EditMainAct::class.java, bundle)
    }

    // Returns the cached AccountProvider, creating and initialising the registered implementation on first use
    private fun findAccountProvider(): AccountProvider {
        // Holding the registry lock keeps two callers from building separate instances; any
        // construction or init failure is printed and leaves the result null.
        val provider = synchronized(ProviderRegistry) {
            var cached = ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
            if (cached == null) {
                val providerClass = ProviderRegistry.providerClasses[AccountProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        val instance = providerClass.newInstance() as AccountProvider
                        ProviderRegistry.providerInstances[AccountProvider::class.java] = instance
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
            cached
        }
        // A null result means no implementation was registered or it failed to build; the
        // exception propagates to the caller of toNewEdit.
        return provider ?: throw NullPointerException(
            "not found provider impl : " + AccountProvider::class.java.simpleName + " , please check @Provider"
        )
    }
}
