/*
 * Posts runnables to the main thread, optionally tagging each with a per-key token that counts its
 * pending posts.
 */
package com.brareto.videocrop.thread

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

/**
 *@description 封装android的主线程
 */
object UiThreadExecutor {

    private class Token(val key: String) {
        var count = 0
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.callback != null) {
                msg.callback.run()
                decrementToken(msg.obj as Token)
            } else {
                super.handleMessage(msg)
            }

        }
    }

    /**
     * Key to shared token; guarded by synchronizing on the map itself.
     */
    private val tokens = HashMap<String, Token?>()

    /**
     * Reuses the key's token if present, so every post under one key carries the same object, and
     * increments its count.
     */
    private fun acquireToken(key: String): Token {
        synchronized(tokens) {
            var token = tokens[key]
            if (token == null) {
                token = Token(key)
                tokens.put(key, token)
            }
            token.count = token.count + 1
            return token
        }
    }

    /**
     * Drops the map entry when the count reaches zero; if another token had replaced it meanwhile,
     * that token is put back.
     */
    private fun decrementToken(token: Token) {
        synchronized(tokens) {
            token.count = token.count - 1
            if (token.count == 0) {
                val key = token.key
                val last = tokens.remove(key)
                if (last != token) {
                    tokens.put(key, last)
                }
            }
        }
    }

    fun postDelayed(id: String, runnable: Runnable?, delay: Long) {
        var delay = delay
        if ("" == id) {
            handler.postDelayed(runnable!!, delay)
            return
        }
        // postAtTime takes an absolute uptime, so the relative delay is added to the current
        // uptime first.
        delay += SystemClock.uptimeMillis()
        handler.postAtTime(runnable!!, acquireToken(id), delay)
    }
}
