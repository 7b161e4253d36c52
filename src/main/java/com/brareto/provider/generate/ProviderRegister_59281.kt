/*
 * Registers one provider: puts the ResourceSelectorProvider interface name as key and its
 * implementation class name as value; put overwrites duplicates.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_59281: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.selector.ResourceSelectorProvider","com.ralberel.variousbook.common.provider.selector.ResourceSelectorProviderImpl")

    }
}
