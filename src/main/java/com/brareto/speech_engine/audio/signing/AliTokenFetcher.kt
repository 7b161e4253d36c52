/*
 * Builds a signed GET query and calls the CreateToken action, then parses the JSON reply into
 * token and expiry. fetch blocks on the network, so it must not run on the main thread. A failed
 * or unreadable reply leaves earlier values in place only when it throws.
 */
package com.brareto.speech_engine.audio.signing

import com.brareto.speech_engine.model.AliAccessToken
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches an Aliyun NLS access token (CreateToken): the query is signed with HMAC-SHA1 through
 * RequestSigner. token and expireTime (ms) stay null and 0 until a fetch succeeds.
 */
class AliTokenFetcher(private val accessKeyId: String, private val accessKeySecret: String) {
    var token: String? = null
        private set
    var expireTime: Long = 0
        private set

    @Throws(IOException::class)
    fun fetch() {
        // Timestamp in UTC with a literal Z, built fresh on each call.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        time.timeZone = TimeZone.getTimeZone("UTC")
        // TreeMap sorts by key, so the query that is signed and the one that is sent list
        // parameters in the same order.
        val params = TreeMap<String, String>()
        params["AccessKeyId"] = accessKeyId
        params["Action"] = "CreateToken"
        params["Format"] = "JSON"
        params["RegionId"] = "cn-shanghai"
        params["SignatureMethod"] = "HMAC-SHA1"
        // New random nonce per call, so two fetches never send the same signed query.
        params["SignatureNonce"] = UUID.randomUUID().toString()
        params["SignatureVersion"] = "1.0"
        params["Timestamp"] = time.format(Date())
        params["Version"] = "2019-02-28"
        // Built once and used for both the string to sign and the URL; both must match exactly.
        val query = params.entries.joinToString("&") { encode(it.key) + "=" + encode(it.value) }
        // The query is encoded twice here: a "=" in it becomes %3D, and "/" becomes %2F. The HMAC
        // key is the secret followed by "&".
        val signature = RequestSigner.sign("GET&" + encode("/") + "&" + encode(query), "$accessKeySecret&")
        // The base URL can be overridden with a system property; otherwise the default endpoint is
        // used.
        val url = System.getProperty("brareto.tts.aliToken.baseUrl", "https://nls-meta.cn-shanghai.aliyuncs.com/") +
                "?Signature=" + encode(signature) + "&" + query
        OkHttpClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("CreateToken failed: " + response.code)
            // A null body gives a null result, so token becomes null and expireTime 0.
            val result = Gson().fromJson(response.body?.string(), AliAccessToken::class.java)
            token = result?.Token?.Id
            // Seconds become ms: 1,000 s gives 1,000,000.
            expireTime = (result?.Token?.ExpireTime ?: 0L) * 1000
        }
    }

    private fun encode(value: String): String {
        // URLEncoder form-encodes, so a space becomes "+" and is changed to %20; "*" is forced to
        // %2A and %7E goes back to "~". For example, "a b*~" gives "a%20b%2A~". A literal "+" was
        // already %2B.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }
}
