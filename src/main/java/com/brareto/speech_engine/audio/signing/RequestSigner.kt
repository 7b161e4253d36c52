/*
 * Signs a string with HMAC-SHA1 using a secret key and returns the signature as Base64 text.
 */
package com.brareto.speech_engine.audio.signing

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class RequestSigner {
    companion object {
        fun sign(stringToSign: String, accessKeySecret: String): String {
            return try {
                val mac = Mac.getInstance("HmacSHA1")
                // Kotlin's toByteArray encodes as UTF-8, for both the key and the data.
                mac.init(SecretKeySpec(accessKeySecret.toByteArray(), "HmacSHA1"))
                val signData = mac.doFinal(stringToSign.toByteArray())
                // SHA-1 gives 20 bytes, which encode to 28 Base64 characters, so the output is one
                // line with a single trailing newline.
                val signBase64 = Base64.encodeToString(signData, Base64.DEFAULT)
                // drop the trailing newline that Base64.DEFAULT appends
                signBase64.substring(0, signBase64.length - 1)
            } catch (e: NoSuchAlgorithmException) {
                // Each checked exception is rethrown as an IllegalArgumentException that carries
                // only its text.
                throw IllegalArgumentException(e.toString())
            } catch (e: UnsupportedEncodingException) {
                throw IllegalArgumentException(e.toString())
            } catch (e: InvalidKeyException) {
                throw IllegalArgumentException(e.toString())
            }
        }
    }
}
