/*
 * Puts the AccountProvider interface name and its AccountProviderImpl class name into the map; a
 * later put with that key replaces it.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_account: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.account.AccountProvider","com.ralberel.variousbook.account.AccountProviderImpl")

    }
}
