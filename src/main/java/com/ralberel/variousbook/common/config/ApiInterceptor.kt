/*
 * Sits in the HTTP pipeline as a NetworkHandler with three hooks. onRequest rewrites POST form
 * bodies as JSON and adds the common headers, including the stored user token, to every request.
 * onResponse rejects non-2xx statuses, saves any refreshed User-Token header, reads the body
 * without consuming it, and requires a BaseBean whose code is "0" before returning a response
 * rebuilt from the same text. onError turns the exceptions raised on that path into toasts, and
 * for the login-required codes it clears the saved session and opens the login page.
 */
package com.ralberel.variousbook.common.config

import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.bean.BaseBean
import com.ralberel.variousbook.common.bean.HttpException
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.tools.Logger
import com.ralberel.variousbook.common.tools.ToastHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.brareto.architecture.network.ApiException
import com.brareto.architecture.network.EmptyException
import com.brareto.architecture.network.NetworkHandler
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.utils_standard.util.StringUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException

class ApiInterceptor : NetworkHandler {

    private val accountProvider: AccountProvider by ProviderDelegate(AccountProvider::class.java)

    private val appProvider: AppProvider by ProviderDelegate(AppProvider::class.java)


    /**
     * Runs from onRequest on every outgoing request. A missing token is sent as an empty
     * User-Token header rather than left out.
     */
    private fun Request.Builder.addHeaders() {
        appProvider.getAppId()
        val token = AppSettings.userToken
        this.addHeader("User-Token", token ?: "")
                .addHeader("Channel", appProvider.getAppVersion())
                .addHeader("Vcode", appProvider.getVersionCode().toString())
                .addHeader("Vname", appProvider.getAppId())
                .addHeader("LanCode", "zh-CN")
                .addHeader("OsCode", "Android")
                .addHeader("Oaid", AppSettings.OAID.toString())

    }

    override fun onResponse(response: Response, chain: Interceptor.Chain): Response {

        //判断请求状态
        if (!response.isSuccessful) {
            // Any non-2xx status stops here, before the body is read, and the ApiException carries
            // the HTTP code.
            throw ApiException("${response.message}", response.code)
        }

        // A non-empty User-Token header replaces the stored token, so the next request built
        // through addHeaders sends it.
        response.header("User-Token").apply {
            if (!isNullOrEmpty()) {
                AppSettings.userToken = toString()
            }
        }

        //从缓冲区副本读取接口数据 不消费原始流
        val responseBody = response.body
        val source = responseBody?.source()
        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body, and reading a
        // clone of that buffer leaves the original bytes in place. A missing body gives an empty
        // string.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        val clone = buffer?.clone()
        val data = clone?.readString(Charset.forName("UTF-8")) ?: ""

        //判断 data 是否为空
        if (StringUtils.isEmpty(data)) {
            // This is thrown outside the try below, so it keeps its EmptyException type, which
            // onError maps to the data-error toast.
            throw EmptyException()
        }
        try {

            //判断是否解析出错
            val bean: BaseBean<*> = Gson().fromJson(data, BaseBeanTypeToken().type)
            // Business success is the string "0". Any other code puts the whole bean into an
            // HttpException for onError.
            if (bean.code != "0") {
                throw HttpException(bean)
            }

            //用已读取的数据重建响应体
            return response.newBuilder()
                    .body(data.toResponseBody("application/json; charset=utf-8".toMediaType()))
                    .build()
        } catch (e: Exception) {
            // IOExceptions pass through unchanged. Every other exception here is replaced by an
            // ApiException that carries its message, or the server-error string when the message
            // is null.
            throw if (e is IOException) {
                e
            } else {
                ApiException(e.message ?: StringUtils.getString(R.string.common_net_server_error))
            }
        }
    }


    override fun onRequest(request: Request, chain: Interceptor.Chain): Request {

        val requestBuilder = request.newBuilder()

        //POST 表单参数转为 JSON
        if (request.method == "POST") {
            val requestBody = request.body

            // Non-POST requests and bodies that are not FormBody are sent unchanged. Each form
            // field becomes a JSON string property, and with a repeated name the later value wins,
            // so a=1&a=2 becomes {"a":"2"}.
            if (requestBody is FormBody) {
                val bodyBuilder = JsonObject()
                requestBody.apply {
                    for (index in 0 until size) {
                        bodyBuilder.addProperty(name(index), value(index))
                    }
                }
                //指定 json 类型
                requestBuilder.post(bodyBuilder.toString().toRequestBody("application/json;charset=utf-8".toMediaType()))
            }
        }

        //添加公共的 header
        requestBuilder.addHeaders()

        return requestBuilder.build()
    }


    /**
     * Returns true only when an HttpException asks for login and the session has been cleared.
     * Every other case returns false.
     */
    override fun onError(e: Throwable, isOuter: Boolean): Boolean {

        //通过外层抛出的异常类型 进行提示
        if (isOuter) {
            // Branches are tested from top to bottom, and the first matching type picks the toast.
            // HttpException is left to the block further down, which runs whether or not isOuter
            // is set.
            if (e is EmptyException) {
                Logger.logError("数据为空", "HTTP Response <---")
                StringUtils.getString(R.string.common_net_data_error).apply {
                    ToastHelper.showToast(this)
                }//数据为空
            }
            else if (e is HttpException) {
                //业务错误在下方处理
            }
            else if (e is ApiException) {
                //后台抛出的错误
                StringUtils.getString(R.string.common_net_server_error).apply {
                    ToastHelper.showToast(this)
                }
            }
            else if (e is SocketTimeoutException) {
                StringUtils.getString(R.string.common_net_time_out).apply {
                    ToastHelper.showToast(this)
                }//网络连接超时
            }
            else if (e is UnknownHostException || e is ConnectException){
                StringUtils.getString(R.string.common_net_disconnect).apply {
                    ToastHelper.showToast(this)
                }//网络连接异常
            }
            else if (e is JSONException || e is JsonParseException) {
                StringUtils.getString(R.string.common_net_data_error).apply {
                    ToastHelper.showToast(this)
                }//解析错误
            } else {
                StringUtils.getString(R.string.common_net_server_error).apply {
                    ToastHelper.showToast(this)
                }//未知异常、服务器错误
                Logger.logError("请求失败 ${e.message}", "HTTP Response <---")
            }
        }

        //通过逻辑抛出的异常类型 进行提示
        if (e is HttpException) {
            val bean = (e).baseBean
            // Either code clears the token and the saved login info before the login page opens,
            // so the next request carries an empty User-Token.
            if (bean.code == "40003" || bean.code == "NEED_LOGIN") {
                //Token 过期
                AppSettings.userToken = null
                AppSettings.saveUserLoginInfo(null)
                accountProvider.toLoginPage(null)
                return true
            }
            else {
                e.baseBean.message?.apply {
                    ToastHelper.showToast(this)
                }
            }
            return false
        }

        return false
    }
}
