/*
 * Maps a provider interface's full class name to its route, so ARouter can find the implementation
 * by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/** Route table of the datastorage module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Providers$$datastorage implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface name that callers ask for by type, and the path and group must
    // equal the entry in ARouter$$Group$$dataStorage.
    providers.put("com.brareto.route.provider.data_storage.KVProvider", RouteMeta.build(RouteType.PROVIDER, com.brareto.datastorage.kv.RouteKVProvider.class, "/dataStorage/kv", "dataStorage", null, -1, -2147483648));
  }
}
