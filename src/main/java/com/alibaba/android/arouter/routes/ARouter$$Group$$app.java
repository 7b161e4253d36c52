/*
 * Registers the one activity route of the app group, whose class is listed by
 * ARouter$$Root$$variousbookwebview.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of the group app, in the shape the ARouter compiler gives; written by hand. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is app, not the module's name, so the path prefix and the root key must stay app.
    atlas.put("/app/shareWebView", RouteMeta.build(RouteType.ACTIVITY, com.ralberel.variousbook.webview.ui.WebPageActivity.class, "/app/shareWebView", "app", null, -1, -2147483648));
  }
}
