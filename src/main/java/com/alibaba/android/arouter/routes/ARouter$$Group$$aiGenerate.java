/*
 * Registers the one route of the aiGenerate group, an activity, when ARouter first opens that
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group aiGenerate, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$aiGenerate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, the group argument and the key used in ARouter$$Root$$aigenerate
    // must all read aiGenerate, or navigation finds no route.
    atlas.put("/aiGenerate/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.ai_generate.ui.talkman.AITalkManEntranceActivity.class, "/aiGenerate/entrance", "aiGenerate", null, -1, -2147483648));
  }
}
