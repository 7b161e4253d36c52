/*
 * Registers the mattingAllThing group's single activity route, found through
 * ARouter$$Root$$mattingallthing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group mattingAllThing, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$mattingAllThing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The segment after the group is Entrance with a capital E, and callers must use that exact
    // case in the path.
    atlas.put("/mattingAllThing/Entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.mattingallthing.ui.EntranceActivity.class, "/mattingAllThing/Entrance", "mattingAllThing", null, -1, -2147483648));
  }
}
