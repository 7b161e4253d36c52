/*
 * Maps the fully qualified KVProvider interface name to the implementation class name
 * NewKVProviderImpl in the given map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_KVProvider: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.brareto.provider.center.kv.KVProvider","com.brareto.datastorage.kv.NewKVProviderImpl")

    }
}
