/*
 * Registers the one provider route of the main_provider group for ARouter to load when the group
 * opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group main_provider, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$main_provider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path and group must match the TextSpeech entry in ARouter$$Providers$$variousbookmain,
    // which leads here.
    atlas.put("/main_provider/TextSpeech", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.TextSpeechProvider.class, "/main_provider/TextSpeech", "main_provider", null, -1, -2147483648));
  }
}
