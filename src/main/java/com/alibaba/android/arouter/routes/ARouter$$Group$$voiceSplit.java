/*
 * Registers the voiceSplit group's single activity route, which ARouter$$Root$$aigenerate lists
 * under voiceSplit.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group voiceSplit, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$voiceSplit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument, the path prefix and that root key must match exactly for navigation to
    // reach this activity.
    atlas.put("/voiceSplit/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.ai_generate.ui.voice_split.VoiceSplitActivity.class, "/voiceSplit/entrance", "voiceSplit", null, -1, -2147483648));
  }
}
