/*
 * Registers the videoTextExtract group's one activity route, found through
 * ARouter$$Root$$videotextextract.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group videoTextExtract, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$videoTextExtract implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path prefix, the group argument and the root table key must all be videoTextExtract in
    // the same case.
    atlas.put("/videoTextExtract/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.video_text_extract.ui.MainActivity.class, "/videoTextExtract/entrance", "videoTextExtract", null, -1, -2147483648));
  }
}
