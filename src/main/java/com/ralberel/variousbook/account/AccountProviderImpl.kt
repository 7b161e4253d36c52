/*
 * Implements the account navigation contract by opening the login, settings or VIP screen from the
 * activity on top of ActivityStack. The ext bundle is accepted but never forwarded. When the stack
 * is empty, peek yields null and the call silently does nothing.
 */
package com.ralberel.variousbook.account

import android.os.Bundle
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.SettingActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.extens.launchActivity

class AccountProviderImpl : AccountProvider {
    override fun toLoginPage(ext: Bundle?) {
        ActivityStack.peek()?.let {
            it.launchActivity(LoginActivity::class.java)
        }
    }

    override fun toSettingPage(ext: Bundle?) {
        ActivityStack.peek()?.let {
            it.launchActivity(SettingActivity::class.java)
        }
    }

    override fun toVipPage(ext: Bundle?) {
        ActivityStack.peek()?.let {
            it.launchActivity(VipActivity::class.java)
        }
    }

}
