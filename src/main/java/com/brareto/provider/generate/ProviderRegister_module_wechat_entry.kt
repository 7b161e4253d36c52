/*
 * Adds the WeChatEntryProvider interface name mapped to WeChatEntryProviderImpl; calling register
 * again only overwrites the same key with the same value.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.ProviderRegister

class ProviderRegister_module_wechat_entry: ProviderRegister {
    override fun register(map: java.util.HashMap<String, String>) {
        map.put("com.ralberel.variousbook.common.provider.wechat_entry.WeChatEntryProvider","com.ralberel.variousbook.wechat_entry.WeChatEntryProviderImpl")

    }
}
