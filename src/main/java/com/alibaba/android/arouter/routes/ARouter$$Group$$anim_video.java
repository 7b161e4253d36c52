/*
 * Registers the anim_video group's single activity route for ARouter to load on first use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group anim_video, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$anim_video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group anim_video is the path's first segment, and ARouter$$Root$$animationvideo
    // registers this class under that same name.
    atlas.put("/anim_video/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.animation_video.ui.activity.LauncherActivity.class, "/anim_video/entrance", "anim_video", null, -1, -2147483648));
  }
}
