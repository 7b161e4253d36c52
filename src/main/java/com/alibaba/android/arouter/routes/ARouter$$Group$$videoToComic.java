/*
 * Registers the videoToComic group's single activity route, listed in ARouter$$Root$$aigenerate.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group videoToComic, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$videoToComic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name must match the key in that root table, or a navigation to
    // /videoToComic/entrance finds no group.
    atlas.put("/videoToComic/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.ai_generate.ui.video_2_comic.Video2ComicEntrance.class, "/videoToComic/entrance", "videoToComic", null, -1, -2147483648));
  }
}
