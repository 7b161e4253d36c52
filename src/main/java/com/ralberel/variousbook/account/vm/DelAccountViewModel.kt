/*
 * Deletes the signed-in account. It shows loading on eventData and calls unregister on the account
 * API. In onFinally it clears cached VIP and user data, the saved login info and the token, hides
 * loading and posts done on stateData.
 */
package com.ralberel.variousbook.account.vm

import com.ralberel.variousbook.account.api.launchVariousBookAccountApi
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.brareto.architecture.base.UiEvents

/**
 * 注销账号VM
 **/
class DelAccountViewModel : BaseViewModel() {
    fun unregister() {
        eventData.value = UiEvents.loading(loading = true)
        launchVariousBookAccountApi(
            onFinally = {
                UserDataStore.vipInfo = null
                UserDataStore.userInfo = null
                AppSettings.saveUserLoginInfo(loginInfo = null)
                AppSettings.userToken = null
                eventData.value = UiEvents.loading(loading = false)
                stateData.value = UiEvents.done()
            }) {
            // Here this is the API receiver given to the block by launchVariousBookAccountApi, not
            // this view model's own unregister.
            this.unregister()
        }
    }

}
