/*
 * Registers the text_speech group's one activity route for lazy loading through
 * ARouter$$Root$$speech.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group text_speech, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$text_speech implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is text_speech while the root class is named speech, so only the key in that
    // root's table links the two.
    atlas.put("/text_speech/entrance", RouteMeta.build(RouteType.ACTIVITY, com.brareto.speech.ui.acitivity.EntranceActivity.class, "/text_speech/entrance", "text_speech", null, -1, -2147483648));
  }
}
