/*
 * Adds the MainProvider to MainProviderImpl name pair to the map passed in, keyed by the
 * interface's full name.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_main: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.main.MainProvider","com.ralberel.variousbook.main.MainProviderImpl")

    }
}
