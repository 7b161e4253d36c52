/*
 * Registers the dataStorage group's single provider route, which the datastorage provider index
 * also points to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group dataStorage, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$dataStorage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Providers$$datastorage repeats this path and group, so a lookup by type ends up
    // here and both entries must change together.
    atlas.put("/dataStorage/kv", RouteMeta.build(RouteType.PROVIDER, com.brareto.datastorage.kv.RouteKVProvider.class, "/dataStorage/kv", "dataStorage", null, -1, -2147483648));
  }
}
