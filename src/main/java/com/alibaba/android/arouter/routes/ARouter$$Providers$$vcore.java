/*
 * Indexes the permission provider interface by its full class name, so it can be looked up by
 * type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/** Route table of the vcore module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Providers$$vcore implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group must stay equal to the entry in ARouter$$Group$$permission, which this
    // lookup loads to finish.
    providers.put("com.brareto.route.provider.permission.PermissionProvider", RouteMeta.build(RouteType.PROVIDER, com.syriRa.VCore.tools.permission.PermissionProviderImpl.class, "/permission/provider", "permission", null, -1, -2147483648));
  }
}
