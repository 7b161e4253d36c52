/*
 * Declares the three cutout calls as POSTs to the root path, each tagged with ApiMethod giving its
 * m and a values. Each call returns an Observable of a ResultList of the decoded beans.
 * TemplateConfig supplies the token and debug settings for this interface.
 */
package com.brareto.mattingallthing.net;

import com.brareto.mattingallthing.model.CropPictureBean;
import com.brareto.mattingallthing.model.CropPictureBgBean;
import com.brareto.mattingallthing.model.CropPictureBgTagBean;
import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = TemplateConfig.class)
public interface MattingAllThingInterface {

    @ApiMethod(a = "everything", m = "cutout")
    @POST("/")
    Observable<ResultList<CropPictureBean>> getCutoutEverything();

    @ApiMethod(a = "bgTagList", m = "cutout")
    @POST("/")
    Observable<ResultList<CropPictureBgTagBean>> getBackgroundTagList();

    /**
     * tagId goes into the query string as id, not into a body, beside m=cutout and a=bgList from
     * the annotation.
     */
    @ApiMethod(a = "bgList", m = "cutout")
    @POST("/")
    Observable<ResultList<CropPictureBgBean>> getBackgroundList(@Query("id") String tagId);
}
