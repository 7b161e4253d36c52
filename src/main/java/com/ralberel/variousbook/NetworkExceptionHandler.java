/*
 * Turns each kind of network failure into a single short toast message and reports the failure as
 * handled. Exceptions are checked by type in a fixed order.
 */
package com.ralberel.variousbook;

import android.text.TextUtils;

import com.brareto.network.exception.DataParseException;
import com.brareto.network.exception.EmptyBodyException;
import com.brareto.network.exception.ExceptionHandler;
import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.utils_standard.util.ToastUtils;

/**
 * 网络连接出现异常尝试处理
 */
public class NetworkExceptionHandler implements ExceptionHandler {
    /**
     * Returns true for every exception, after showing at most one toast.
     */
    @Override
    public boolean handleException(NetworkException exception) {

        if (exception instanceof HttpException) {
            ToastUtils.showShort("服务器连接失败，请检查网络后重试");
        } else if (exception instanceof EmptyBodyException) {
            ToastUtils.showShort("服务器返回的数据为空");
        } else if (exception instanceof DataParseException) {
            ToastUtils.showShort("服务器返回的数据解析异常");
        } else if (exception instanceof StatusCodeException) {
            StatusCodeException statusCodeException = (StatusCodeException) exception;

            // TextUtils.equals is null-safe, so a status with a null code falls to the message
            // branch. The "NEED_LOGIN" code shows a fixed re-login prompt instead of the server's
            // message.
            if (TextUtils.equals(statusCodeException.getStatus().getCode(), "NEED_LOGIN")) {
                ToastUtils.showShort("登录失效，请重新登录");
            } else if (!TextUtils.isEmpty(statusCodeException.getStatus().getMessage())) {
                ToastUtils.showShort(statusCodeException.getStatus().getMessage());
            }
        } else {
            // Any other NetworkException subtype gets a generic connection-failure toast.
            ToastUtils.showShort("与服务器连接时发生异常");
        }
        return true;
    }
}
