/*
 * Registers the permission group's single provider route, which ARouter$$Providers$$vcore points
 * to as well.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group permission, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$permission implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The type lookup in ARouter$$Providers$$vcore completes through this entry, so the path and
    // group must stay equal to that one.
    atlas.put("/permission/provider", RouteMeta.build(RouteType.PROVIDER, com.syriRa.VCore.tools.permission.PermissionProviderImpl.class, "/permission/provider", "permission", null, -1, -2147483648));
  }
}
