package com.ralberel.variousbook

import com.brareto.network.template.DefaultConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * A server on this machine answering the app's API paths with fixed test answers; every test
 * points the app at it (the app's services, once made, keep the address).
 */
object LocalApi {
    /** Answers by path under /api/: the JSON body and, for a login, the token header. */
    val answers = mutableMapOf(
        "user/loginServer" to """{"code":"0","data":{"id":"42","name":"Tester","image":""}}""",
        "user/info" to """{"code":"0","data":{"id":"42","name":"Tester"}}""",
        "user/newVipInfo" to """{"code":"0","data":{"userLevel":0}}""",
        "resource/videoList" to """{"code":"0","data":[{"id":"1","title":"Sample 1","size":"720*1280"},{"id":"2","title":"Sample 2"}]}""",
        "pay/createOrder/" to """{"code":"0","data":{"id":"order-1","pay_type":"1","prepay_id":"prepay-1"}}"""
    )
    const val TOKEN = "token-42"
    val requests = mutableListOf<String>()

    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.path.removePrefix("/api/")
                synchronized(requests) { requests.add(path) }
                val body = (answers[path] ?: """{"code":"0","data":null}""").toByteArray()
                if (path == "user/loginServer") exchange.responseHeaders.add("User-Token", TOKEN)
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    /** Starts the server once and makes it the app's server root. */
    fun use() {
        System.setProperty(DefaultConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }
}
