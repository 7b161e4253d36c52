/*
 * Provider contract with two methods, each taking a message type and message text.
 */
package com.ralberel.variousbook.common.webview

import com.brareto.architecture.provider.BaseProvider

interface WebProvider: BaseProvider {

    fun callbackMessage(messageType:String, msg:String)

    fun postMessage(messageType:String, msg:String)
}
