/*
 * Counterpart of MusicSelectorInterface in which each call takes the module and action as explicit
 * m and a query parameters instead of reading them from @ApiMethod. Every request is a POST to the
 * root path, so m and a alone pick the operation, under the settings of TemplateConfig.
 */
package com.brareto.simple_music_selector.net.mc;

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
public interface MusicSelectorInterface$$Gen {
    @POST("/")
    Observable<ResponseDownloadSwitch> getMusicDownloadSwitch$$enhance(@Query("m") String module, @Query("a") String action);

    @POST("/")
    Observable<ResultList<ResponseMusic>> getMusicList$$enhance(@Query("type") String type, @Query("page_index") int pageIndex, @Query("page_size") int pageSize, @Query("m") String module, @Query("a") String action);

    @POST("/")
    Observable<ResultList<ResponseMusicTag>> getMusicTag$$enhance(@Query("m") String module, @Query("a") String action);
}
