/*
 * Holds the product credentials, a timestamp and a signature for a token request.
 */
package com.brareto.speech_engine.model

class TgTokenRequest {

        var publicKey: String = "YOUR_PUBLIC_KEY"

        var productId: String = "YOUR_PRODUCT_ID"
        /**
         * Set once when the object is created, not when it is sent.
         */
        var timeStamp: Long = System.currentTimeMillis()
        var sign: String? = null//签名
}
