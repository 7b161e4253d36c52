/*
 * Signs a user in through a third-party account. thirdLogin sends the body's fields to loginServer
 * and saves the returned login info. getUser then loads user and VIP info into UserDataStore and
 * posts done on resultLiveData. On error, only loading off is posted on eventData.
 */
package com.ralberel.variousbook.account.vm

import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.account.api.UserApi
import com.ralberel.variousbook.account.api.launchVariousBookAccountApi
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.UiEvents

/**
 * 登录vm
 **/
class LoginViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<UiEvent<*>>()

    /**
     * Runs inside the API block with its receiver, so the two requests go one after the other.
     * resultLiveData gets done only after both results are stored.
     */
    private suspend fun getUser(api: UserApi) {
        val userInfo = api.getUserInfo()
        UserDataStore.userInfo = userInfo.data
        val vipInfo = api.getVipInfo()
        UserDataStore.vipInfo = vipInfo.data
        resultLiveData.value = UiEvents.done()
    }


    /**
     * 第三方登录
     */
    fun thirdLogin(body: ReqThirdLoginBody) {
        launchVariousBookAccountApi(onError = {
            eventData.value = UiEvents.loading(loading = false)
        }) {
            // Every null field of body is replaced by a default, so loginServer always receives
            // non-null strings.
            val loginInfo = loginServer(
                email = body.email ?: "",
                password = body.password ?: "Oye",
                source_id = body.source_id ?: "",
                name = body.name ?: "",
                image = body.image ?: "",
                gender = body.gender ?: "",
                city = body.city ?: "",
                unionId = body.union_id ?: "",
                device_id = body.device_id ?: "",
                device_info = body.device_info ?: "",
                registrationID = body.registrationID ?: ""
            )
            // The login info is saved before getUser runs, using the same API receiver.
            AppSettings.saveUserLoginInfo(loginInfo.data)
            getUser(this)
        }
    }

}
