/*
 * Declares five Retrofit POST endpoints, relative to the base URL that BookTemplate sets. Each
 * returns an RxJava Observable of a MainResult wrapping the decoded bean. The ServiceConfig
 * annotation names BookTemplate as the configuration for this interface.
 */
package com.brareto.mattingallthing.net;

import com.brareto.mattingallthing.model.AliYunCropDataBean;
import com.brareto.mattingallthing.model.CropPictureBean;
import com.brareto.mattingallthing.model.CropPictureBgBean;
import com.brareto.mattingallthing.model.CropPictureBgTagBean;
import com.brareto.mattingallthing.model.OssBean;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ServiceConfig(template = BookTemplate.class)
public interface BookInterface {


    @POST("cutout/everything")
    Observable<MainResult<List<CropPictureBean>>> getCutoutEverything();

    /**
     * FormUrlEncoded builds a form body, which BookTokenInterceptor then re-sends as JSON, so
     * tagId "7" arrives as {"id":"7"}.
     */
    @FormUrlEncoded
    @POST("cutout/bgList")
    Observable<MainResult<List<CropPictureBgBean>>> getBackgroundList(@Field("id") String tagId);

    @POST("cutout/bgTagList")
    Observable<MainResult<List<CropPictureBgTagBean>>> getBackgroundTagList();

    /**
     * For example, Action "SegmentBody" with an image URL becomes the form body
     * Action=...&ImageURL=..., which the interceptor turns into
     * {"Action":"SegmentBody","ImageURL":"..."}.
     */
    @FormUrlEncoded
    @POST("aliyun/segment")
    Observable<MainResult<AliYunCropDataBean>> everythingCropPicture(@Field("Action") String Action,
                                                                     @Field("ImageURL") String ImageURL);

    @POST("aliyun/ossToken")
    Observable<MainResult<OssBean>> getOssToken();
}
