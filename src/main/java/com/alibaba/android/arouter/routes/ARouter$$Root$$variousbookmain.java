/*
 * Maps four group names to their group classes. Three of those groups hold providers and one holds
 * an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route table of the variousbookmain module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Root$$variousbookmain implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Provider lookups by type through the variousbookmain index reach their groups through these
    // keys, so renaming any key breaks those lookups.
    routes.put("various_app", ARouter$$Group$$various_app.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("main_provider", ARouter$$Group$$main_provider.class);
    routes.put("vip", ARouter$$Group$$vip.class);
  }
}
