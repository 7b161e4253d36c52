/*
 * Registers EditProvider by qualified name, pointing it at EditProviderImpl; both sides are plain
 * strings, so nothing is loaded here.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_edit: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.edit.EditProvider","com.ralberel.variousbook.edit.EditProviderImpl")

    }
}
