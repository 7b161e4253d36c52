/*
 * Pairs the StatsProvider interface name with StatsProviderImpl in the map; no class is loaded or
 * instantiated by this call.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_stats: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.stats.StatsProvider","com.ralberel.variousbook.stats.StatsProviderImpl")

    }
}
