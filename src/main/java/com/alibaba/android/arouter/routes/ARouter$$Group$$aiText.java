/*
 * Registers the aiText group's single activity route for ARouter's lazy group loading.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group aiText, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$aiText implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null argument means no parameter types are declared for injection; -1 and
    // Integer.MIN_VALUE fill the priority and extras slots.
    atlas.put("/aiText/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.aitext.AiTextEntranceActivity.class, "/aiText/entrance", "aiText", null, -1, -2147483648));
  }
}
