/*
 * Registers the oldPictureRepair group's one activity route, loaded when navigation first reaches
 * that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group oldPictureRepair, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$oldPictureRepair implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Root$$aigenerate lists this class under oldPictureRepair, so the group argument and
    // the path prefix must keep that exact spelling.
    atlas.put("/oldPictureRepair/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.ai_generate.ui.old_picture_repair.OldPictureRepairEntranceActivity.class, "/oldPictureRepair/entrance", "oldPictureRepair", null, -1, -2147483648));
  }
}
