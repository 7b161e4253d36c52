/*
 * Registers the vip group's one activity route, listed by ARouter$$Root$$variousbookmain.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group vip, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers navigate with the full path /vip/vip202206; the group vip is taken from its first
    // segment.
    atlas.put("/vip/vip202206", RouteMeta.build(RouteType.ACTIVITY, com.ralberel.variousbook.account.ui.VipActivity.class, "/vip/vip202206", "vip", null, -1, -2147483648));
  }
}
