/*
 * Maps the aiText group name to its group class so the route loads on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route table of the aitext module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Root$$aitext implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must match the group argument inside ARouter$$Group$$aiText, including its case.
    routes.put("aiText", ARouter$$Group$$aiText.class);
  }
}
