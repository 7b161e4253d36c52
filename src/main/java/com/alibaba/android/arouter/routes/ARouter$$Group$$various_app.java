/*
 * Registers the various_app group's single provider route, also indexed by type in the
 * variousbookmain provider table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group various_app, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$various_app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The VariousBookMainProvider entry in ARouter$$Providers$$variousbookmain repeats this path
    // and group, so both must change together.
    atlas.put("/various_app/main_provider", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.RoutBookProvider.class, "/various_app/main_provider", "various_app", null, -1, -2147483648));
  }
}
