/*
 * Maps five group names to their group classes at startup; each group's routes load only when
 * first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route table of the aigenerate module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Root$$aigenerate implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group argument inside the class it maps to, or that group's routes
    // can never be found.
    routes.put("aiGenerate", ARouter$$Group$$aiGenerate.class);
    routes.put("aiUniverse", ARouter$$Group$$aiUniverse.class);
    routes.put("oldPictureRepair", ARouter$$Group$$oldPictureRepair.class);
    routes.put("videoToComic", ARouter$$Group$$videoToComic.class);
    routes.put("voiceSplit", ARouter$$Group$$voiceSplit.class);
  }
}
