/*
 * Closed set of payment outcomes, with companion factory functions that build each case.
 */
package com.ralberel.variousbook.common.provider.pay

sealed class PayResult {

    companion object {

        /**
         * Success is generic over the result type; Cancel is a singleton object, so onCancel
         * always returns the same instance.
         */
        fun <T> onSuccess(result: T): Success<T> {
            return Success(result)
        }

        fun onFail(msg: String): Fail {
            return Fail(msg)
        }

        fun onCancel(): Cancel {
            return Cancel
        }

        fun needVerify(orderId: String): Verify {
            return Verify(orderId)
        }
    }
    class Success<T>(val result: T) : PayResult()
    class Fail(val msg: String) : PayResult()
    object Cancel : PayResult()
    class Verify(val orderId: String) : PayResult()
}
