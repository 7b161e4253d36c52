/*
 * Retrofit interface for the music backend used when ApiCombine has no SS interface; every method
 * POSTs to the root path and @ApiMethod names the m module and a action that select the operation,
 * with TemplateConfig supplying the service settings.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.ResultList;
import com.brareto.simple_music_selector.model.ResponseDownloadSwitch;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseMusicTag;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = TemplateConfig.class)
public interface MusicSelectorInterface {
    /**
     * The offset argument is sent as page_index and page as page_size; ApiCombine passes its
     * pageIndex and pageSize in that order.
     */
    @POST("/")
    @ApiMethod(a = "list", m = "material")
    Observable<ResultList<ResponseMusic>> getMusicList(@Query("type") String type,
                                                       @Query("page_index") int offset,
                                                       @Query("page_size") int page);

    @POST("/")
    @ApiMethod(a = "typeList", m = "material")
    Observable<ResultList<ResponseMusicTag>> getMusicTag();

    @POST("/")
    @ApiMethod(a = "downloadsetting", m = "music")
    Observable<ResponseDownloadSwitch> getMusicDownloadSwitch();
}
