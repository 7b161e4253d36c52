/*
 * Adds a single entry keyed by the PermissionProvider interface name whose value is the class name
 * PermissionImpl, as a plain string.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_permission: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.permission.PermissionProvider","com.ralberel.variousbook.permission.PermissionImpl")

    }
}
