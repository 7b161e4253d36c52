/*
 * Adds one map entry pairing the AppProvider interface's qualified name with its implementation
 * class name AppProviderImpl.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_app: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.AppProvider","com.ralberel.variousbook.AppProviderImpl")

    }
}
