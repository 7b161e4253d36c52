/*
 * Drives NetworkManager against a local HttpServer. TokenHandler is installed in the Retrofit
 * setup: its onRequest adds a User-Token header, its onResponse turns a non-success reply into
 * ApiException, and its onError records each failure. The echo endpoint answers with the header it
 * received, so the returned text proves that the request was rewritten. launchRequest runs the
 * suspend call on Dispatchers.IO and reports through its failure and finish callbacks, which the
 * tests observe by idling the Robolectric main looper.
 */
package com.brareto.architecture.network

import android.app.Application
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.manager.ActivityStack
import com.brareto.utils_standard.util.AppContextHolder
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkManagerTest {

    interface EchoApi {
        @GET("echo")
        suspend fun echo(): String
    }

    class TokenHandler : NetworkHandler {
        val errors = mutableListOf<Throwable>()
        override fun onRequest(request: Request, chain: Interceptor.Chain): Request =
            request.newBuilder().header("User-Token", "t-1").build()

        override fun onResponse(response: Response, chain: Interceptor.Chain): Response =
            if (response.isSuccessful) response else throw ApiException(response.message, response.code)

        /**
         * Returns the result of MutableList.add, which is always true for a list.
         */
        override fun onError(e: Throwable, isOuter: Boolean): Boolean = errors.add(e)
    }

    private lateinit var server: HttpServer
    private val handler = TokenHandler()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back through server.address for
        // the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/echo") { exchange ->
            val body = "\"${exchange.requestHeaders.getFirst("User-Token")}\"".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        NetworkManager.setRetrofit(
            NetworkConfig.Builder().baseUrl("http://127.0.0.1:${server.address.port}/api/")
                .addConverterFactory(GsonConverterFactory.create()).networkHandler(handler).build()
        )
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Runs one call without a loading dialog and returns the Throwable handed to the failure
     * callback, or null on success. The test fails if the finish callback did not run.
     */
    private fun runRequest(call: suspend EchoApi.() -> Unit): Throwable? {
        var failure: Throwable? = null
        var finished = false
        val api = NetworkManager.create(EchoApi::class.java, Any::class.java)
        val job = launchRequest(Dispatchers.IO, NetworkManager.obtainConfig(Any::class.java), false,
            { failure = this }, { finished = true }) { api.call() }
        // Idles the paused main looper between short sleeps, so work posted there can run while
        // the request finishes on the IO thread.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(finished)
        return failure
    }

    @Test
    fun handlerRewritesRequestsAndHearsTheErrors() {
        var answer = ""
        assertEquals(null, runRequest { answer = echo() })
        assertEquals("t-1", answer)
        assertTrue(handler.errors.isEmpty())

        server.removeContext("/api/echo")
        // A content length of -1 sends the 500 with no body.
        server.createContext("/api/echo") { it.sendResponseHeaders(500, -1); it.close() }
        val failure = runRequest { echo() }
        assertTrue(failure is ApiException)
        assertEquals(500, (failure as ApiException).code)
        // The very exception the caller got was also handed to the handler's onError, exactly
        // once.
        assertSame(failure, handler.errors.single())
    }

    @Test
    fun aCancelledRequestStillHidesItsLoadingDialogAndFinishes() {
        // The dialog's default text is a string of the app.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val dialog = mutableListOf<Boolean>()
        val screen = object : LibActivity<ViewDataBinding>() {
            override fun initView() {}
            override fun initData() {}
            override fun setLoadingDialog(show: Boolean, msg: String) { dialog.add(show) }
        }
        // With true as its third argument, launchRequest drives the loading dialog of the screen
        // on top of ActivityStack. The fake screen is therefore pushed first and removed at the
        // end.
        ActivityStack.push(screen)
        var finished = false
        val job = launchRequest(Dispatchers.IO, NetworkManager.obtainConfig(Any::class.java), true,
            {}, { finished = true }) { delay(60_000) }
        // Waits up to 1000 rounds for the dialog to appear before cancelling, so the cancel hits a
        // running request; the 60-second delay never ends on its own.
        for (i in 0 until 1000) {
            if (dialog.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.cancel()
        for (i in 0 until 1000) {
            if (job.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        ActivityStack.remove(screen)
        // Even after cancellation the dialog is hidden again and the finish callback runs.
        assertEquals(listOf(true, false), dialog)
        assertTrue(finished)
    }
}
