/*
 * Registers the main group's single provider route, which is also reachable by interface type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group main, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same path and group appear in ARouter$$Providers$$variousbookmain, and a lookup by type
    // resolves through this entry.
    atlas.put("/main/mainFromVideoExtract", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.VideoExtractProviderImpl.class, "/main/mainFromVideoExtract", "main", null, -1, -2147483648));
  }
}
