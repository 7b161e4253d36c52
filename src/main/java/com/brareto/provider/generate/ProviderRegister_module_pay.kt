/*
 * Records PayProvider's implementation as PayProviderImpl, storing both as fully qualified class
 * name strings in the caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_pay: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.pay.PayProvider","com.ralberel.variousbook.pay.PayProviderImpl")

    }
}
