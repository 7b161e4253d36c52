/*
 * Forwards both calls straight to VariousBookMainProviderImpl, so nothing is cached here and each
 * answer is the host's current one.
 */
package com.brareto.aitext

import android.os.Bundle

/**
 * VIP state and the VIP page, as the book host app answers them.
 */
object VipManager {

    fun isVip(): Boolean = VariousBookMainProviderImpl.isVip()

    fun toVipPage(param: Bundle?) = VariousBookMainProviderImpl.toVipPage(param)
}
