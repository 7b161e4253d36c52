/*
 * Drives third-party sign-in through QQ, WeChat and an email screen, turning each result into a
 * ReqThirdLoginBody that is handed to AccountLoginHandler. QQ results reach this object's
 * IUiListener callbacks only after the host activity forwards onActivityResult. WeChat results
 * arrive through the login event of WeChatEntryProvider, after which handleWeChatResult exchanges
 * the code for a token and fetches the profile. wxApi and tencent are created lazily and reused
 * across logins.
 */
package com.ralberel.variousbook.account

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.ralberel.variousbook.account.api.launchAccountApi
import com.ralberel.variousbook.account.bean.QQAuthBean
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.bean.WxAcessTokenBean
import com.ralberel.variousbook.account.ui.EmailLoginActivity
import com.ralberel.variousbook.common.provider.wechat_entry.WeChatEntryProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.google.gson.GsonBuilder
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.PackageUtils
import com.brareto.utils_standard.util.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * callback receives the built login bodies from every path, plus status 1 on cancel and status 2
 * on failure.
 */
class ThirdLogin(val callback: AccountLoginHandler) : IUiListener {
    /**
     * Created and registered on the first WeChat login and reused by later ones.
     */
    private var wxApi: IWXAPI? = null
    private var tencent: Tencent? = null

    /**
     * Runs after a WeChat token is obtained. Only a non-empty unionid produces a login body, which
     * uses login_type "4" and the openid as source_id.
     */
    private fun getWxUserInfo(tokenBean: WxAcessTokenBean, activity: BaseActivity<*>) {
        launchAccountApi(
            onFinally = { activity.setLoadingDialog(false) }) {
            val wxBean = getWxUserInfo(tokenBean.access_token, tokenBean.openid)
            if (!TextUtils.isEmpty(wxBean.unionid)) {
                val infoBean = ReqThirdLoginBody()
                infoBean.gender = wxBean.sex
                infoBean.image = wxBean.headimgurl
                infoBean.name = wxBean.nickname
                infoBean.source_id = wxBean.openid
                infoBean.city = wxBean.city
                infoBean.union_id = wxBean.unionid
                infoBean.login_type = "4"
                callback.thirdPartyLogin(infoBean)
            } else {
                activity.setLoadingDialog(false)
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Code 11101 goes to the Tencent
     * SDK, which reports back through this listener; code 11102 carries the email screen's result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            11101 -> Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                this
            )

            11102 -> {
                // A null intent is ignored, and callback is not notified.
                if (null != data) {
                    val email: String = data.getStringExtra("email").orEmpty()
                    val password: String = data.getStringExtra("password").orEmpty()
                    val infoBean = ReqThirdLoginBody()
                    infoBean.email = email
                    infoBean.password = password
                    // Email logins go to bindThirdLogin rather than thirdPartyLogin, with
                    // login_type "5". Missing extras become empty strings.
                    infoBean.login_type = "5"
                    callback.bindThirdLogin(infoBean)
                }
            }
        }
    }

    /**
     * Exchanges the authorization code for an access token. An empty code only hides the loading
     * dialog, and an empty token shows the response errcode as a toast.
     */
    fun handleWeChatResult(resp: SendAuth.Resp, activity: BaseActivity<*>) {
        val code: String = resp.code
        if (!TextUtils.isEmpty(code)) {
            activity.setLoadingDialog(true)
            launchAccountApi(
                onFinally = { activity.setLoadingDialog(false) }) {
                val tokenBean = getWxAccessToken(
                    code,
                    "YOUR_WECHAT_APP_SECRET",
                    "YOUR_WECHAT_APP_ID",
                    "authorization_code"
                )
                if (!TextUtils.isEmpty(tokenBean.access_token)) {
                    // The nested call gets the same activity, so its own onFinally also clears the
                    // loading dialog.
                    getWxUserInfo(tokenBean, activity)
                } else {
                    activity.setLoadingDialog(false)
                    ToastUtils.showShort(tokenBean.errcode)
                }
            }
        } else {
            activity.setLoadingDialog(false)
        }
    }

    /**
     * Uses request code 11102 so that onActivityResult can recognize the email result.
     */
    fun startEmailLogin(activity: BaseActivity<*>) {
        activity.startActivityForResult(
            Intent(
                activity,
                EmailLoginActivity::class.java
            ), 11102
        )
    }

    /**
     * Returns true only when a QQ login was actually started. When an existing session is still
     * valid, it returns false without calling callback.
     */
    fun loginWithQq(activity: Activity): Boolean {
        Tencent.setIsPermissionGranted(true)
        if (null == tencent) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext)
        }
        // A null instance after creation is reported to the user as QQ not being installed.
        if (null == tencent) {
            ToastUtils.showShort("你还没有安装QQ")
            return false
        }
        if (!tencent!!.isSessionValid) {
            tencent!!.login(activity, "all", this)
            return true
        }
        return false
    }

    /**
     * Sends the auth request first and then subscribes to the provider's login event. The observer
     * removes itself on the first value it receives, so each call handles exactly one response.
     */
    fun loginWithWeChat(activity: BaseActivity<*>) {
        if (!PackageUtils.isInstalled("com.tencent.mm")) {
            ToastUtils.showShort("你还没有安装微信");
            return
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // 第三方向微信终端发送一个SendAuth.Req消息结构
        // 调用api接口，发送数据到微信
        wxApi?.sendReq(req)

        // 从注册表获取 WeChatEntryProvider，首次使用时创建实现类实例并初始化
        val provider: WeChatEntryProvider? = synchronized(ProviderRegistry) {
            var instance =
                ProviderRegistry.providerInstances[WeChatEntryProvider::class.java] as? WeChatEntryProvider
            // The lookup and creation run under a lock on ProviderRegistry, so concurrent callers
            // create at most one instance. The instance is stored in the registry before its init
            // runs.
            if (instance == null) {
                val implClass = ProviderRegistry.providerClasses[WeChatEntryProvider::class.java]
                if (implClass != null) {
                    var created: WeChatEntryProvider? = null
                    try {
                        val newProvider = implClass.newInstance() as WeChatEntryProvider
                        ProviderRegistry.providerInstances[WeChatEntryProvider::class.java] = newProvider
                        newProvider.init(AppHolder.getApplication().applicationContext)
                        created = newProvider
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        // Any creation failure leaves instance null, which leads to the
                        // NullPointerException below.
                        e.printStackTrace()
                    }
                    instance = created
                }
            }
            instance
        }
        if (provider == null) {
            throw NullPointerException(
                "not found provider impl : " + WeChatEntryProvider::class.java.simpleName + " , please check @Provider"
            )
        }
        // observeForever is not tied to a lifecycle, so the removeObserver call inside onChanged
        // is the only thing that detaches it.
        provider.getLoginEvent<BaseResp?>().observeForever(object : Observer<BaseResp?> {
            override fun onChanged(value: BaseResp?) {
                provider.getLoginEvent<BaseResp?>().removeObserver(this)
                if (value != null && value.errCode == 0) {  //点击确认登陆
                    if (value is SendAuth.Resp) {
                        val resp: SendAuth.Resp = value
                        val code = resp.code
                        handleWeChatResult(resp, activity)
                    } else if (value is SendMessageToWX.Resp) {
                    }
                } else if (value != null && value.errCode == -2) {    //点击取消返回
                    callback.notifyLoginStatus(1)
                } else {//登录失败
                    callback.notifyLoginStatus(2)
                }
            }
        })
    }

    override fun onCancel() {
        Log.e("cancel", "cancel: ")
        callback.notifyLoginStatus(1)
    }

    /**
     * Turns the SDK result into a string, parses it as JSON into QQAuthBean and then fetches the
     * profile. A negative ret only shows a toast and sends no status to callback.
     */
    override fun onComplete(bean: Any?) {
        val loginBean: QQAuthBean =
            GsonBuilder().create().fromJson(java.lang.String.valueOf(bean), QQAuthBean::class.java)
        launchAccountApi {
            val qqInfoBean = getQqUserInfo(
                loginBean.access_token,
                loginBean.openid,
                "YOUR_QQ_APP_ID"
            )
            if (qqInfoBean.ret >= 0) {
                val infoBean = ReqThirdLoginBody()
                infoBean.gender = qqInfoBean.gender
                infoBean.image = qqInfoBean.figureurl_qq_1
                infoBean.name = qqInfoBean.nickname
                infoBean.source_id = loginBean.openid
                // For QQ logins, openid fills both source_id and union_id, and login_type is "3".
                infoBean.union_id = loginBean.openid
                infoBean.login_type = "3"
                callback.thirdPartyLogin(infoBean)
            } else {
                ToastUtils.showShort("获取QQ用户信息失败")
            }
        }
    }

    override fun onError(e: UiError?) {
        Log.e("error", "onError: ")
        callback.notifyLoginStatus(2)
    }

    /**
     * Warnings are reported the same way as errors, as status 2.
     */
    override fun onWarning(p0: Int) {
        callback.notifyLoginStatus(2)
    }

    companion object

}
