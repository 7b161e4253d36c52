/*
 * Declares the same three cutout calls as MattingAllThingInterface, but takes the m and a query
 * values as explicit parameters instead of ApiMethod annotations. Each method posts to the root
 * path with those values in the query string. Callers must pass "cutout" for m and the matching
 * action ("everything", "bgTagList" or "bgList") for a. Like MattingAllThingInterface, it carries
 * ConfigMarker and TemplateConfig.
 */
package com.brareto.mattingallthing.net;

import com.brareto.mattingallthing.model.CropPictureBean;
import com.brareto.mattingallthing.model.CropPictureBgBean;
import com.brareto.mattingallthing.model.CropPictureBgTagBean;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = TemplateConfig.class)
public interface MattingAllThingInterface$$Gen {

    @POST("/")
    Observable<ResultList<CropPictureBean>> getCutoutEverything$$enhance(@Query("m") String cutout,
                                                                         @Query("a") String everything);

    @POST("/")
    Observable<ResultList<CropPictureBgTagBean>> getBackgroundTagList$$enhance(@Query("m") String cutout,
                                                                               @Query("a") String bgTagList);

    /**
     * Retrofit adds query parameters in parameter order. For example, ("5", "cutout", "bgList")
     * posts to /?id=5&m=cutout&a=bgList.
     */
    @POST("/")
    Observable<ResultList<CropPictureBgBean>> getBackgroundList$$enhance(@Query("id") String tagId,
                                                                         @Query("m") String cutout,
                                                                         @Query("a") String bgList);
}
