/*
 * Registers WebProvider, from the common.webview package, against WebProviderImpl using full class
 * name strings for both key and value.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_webview: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.webview.WebProvider","com.ralberel.variousbook.webview.WebProviderImpl")

    }
}
