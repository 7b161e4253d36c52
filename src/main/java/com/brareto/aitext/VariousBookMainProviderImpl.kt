/*
 * Gives this module the host app's base URL, login token and VIP flag and opens its VIP page. With
 * no host, every read falls back to an empty string or false, and the page request does nothing.
 */
package com.brareto.aitext

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.route.provider.ProviderTable
import com.brareto.route.provider.various_book.VariousBookMainProvider

/**
 * The book host app's provider (route ProviderTable.VARIOUS_BOOK_APP), looked up on each call.
 */
object VariousBookMainProviderImpl {

    /**
     * The as? cast yields null instead of throwing when the route resolves to some other type.
     */
    private fun provider(): VariousBookMainProvider? =
        ARouter.getInstance().build(ProviderTable.VARIOUS_BOOK_APP).navigation() as? VariousBookMainProvider

    fun getHttpBaseUrl(): String = provider()?.httpBaseUrl ?: ""

    /** "" when no host provider answers. */
    fun getLoginToken(): String = provider()?.loginToken ?: ""

    /** False when no host provider answers. */
    fun isVip(): Boolean = provider()?.isVip ?: false

    fun toVipPage(param: Bundle?) {
        provider()?.toVipPage(param)
    }
}
