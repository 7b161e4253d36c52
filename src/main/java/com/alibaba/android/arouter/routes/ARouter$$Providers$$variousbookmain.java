/*
 * Indexes three provider interfaces by their full class names for lookup by type. Each value
 * repeats a route from a group class, and ARouter completes the lookup by loading that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/** Route table of the variousbookmain module, in the shape the ARouter compiler gives; written by hand (no annotation processing in this build). */
public class ARouter$$Providers$$variousbookmain implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Resolves through ARouter$$Group$$various_app, whose path and group this entry must repeat
    // exactly.
    providers.put("com.brareto.route.provider.various_book.VariousBookMainProvider", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.RoutBookProvider.class, "/various_app/main_provider", "various_app", null, -1, -2147483648));
    // The interface key and the group main differ in naming, so only this line links the two.
    providers.put("com.brareto.route.provider.video_extract_text.MainSubscribeVideoExtractProvider", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.VideoExtractProviderImpl.class, "/main/mainFromVideoExtract", "main", null, -1, -2147483648));
    // Leads to ARouter$$Group$$main_provider; if two lines used the same key, the later put would
    // replace the earlier one.
    providers.put("com.brareto.route.provider.text_speech.MainSubscribeTextSpeech", RouteMeta.build(RouteType.PROVIDER, com.ralberel.variousbook.main.TextSpeechProvider.class, "/main_provider/TextSpeech", "main_provider", null, -1, -2147483648));
  }
}
