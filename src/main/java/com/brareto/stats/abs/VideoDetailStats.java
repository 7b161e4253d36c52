/*
 * Declares the video detail page's events, each a SingleParamEvent method whose one String
 * argument is a videoId, covering the avatar, comments, follow, like, mode, more, share,
 * downloads, do-the-same and QQ group clicks.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

// 视频详情页面
public interface VideoDetailStats {

    @SingleParamEvent(value = "Click_Details_Avatar")
    void clickDetailAvatar(String videoId);

    @SingleParamEvent(value = "Click_Details_CommentBox")
    void clickDetailCommentBox(String videoId);

    /**
     * This method carries Click_Details_CommentBox, the same event name as clickDetailCommentBox,
     * so the comment box and the comment button share one key.
     */
    @SingleParamEvent(value = "Click_Details_CommentBox")
    void clickDetailCommentButton(String videoId);

    @SingleParamEvent(value = "Click_Details_Follow")
    void clickDetailFollow(String videoId);

    @SingleParamEvent(value = "Click_Details_Like")
    void clickDetailLike(String videoId);

    @SingleParamEvent(value = "Click_Details_Mode")
    void clickDetailMode(String videoId);

    @SingleParamEvent(value = "Click_Details_More")
    void clickDetailMore(String videoId);

    @SingleParamEvent(value = "Click_Details_Share")
    void clickDetailShare(String videoId);

    @SingleParamEvent(value = "Click_Details_DldVideo")
    void clickDetailDownloadVideo(String videoId);

    @SingleParamEvent(value = "Click_Details_Material_Download")
    void clickDetailMaterialDownload(String videoId);

    /**
     * Both material download events here use the Click_Material_Download prefix instead of
     * Click_Details.
     */
    @SingleParamEvent(value = "Click_Material_Download_Download")
    void clickMaterialDownloadDirect(String videoId);

    @SingleParamEvent(value = "Click_Material_Download_Make")
    void clickMaterialDownloadMake(String videoId);

    @SingleParamEvent(value = "Click_DoTheSame")
    void clickDoTheSame(String videoId);

    @SingleParamEvent(value = "Click_QQGroup")
    void clickQQGroup(String videoId);

    @SingleParamEvent(value = "Click_Video_QQGroup_User")
    void clickVideoQQGroupUser(String videoId);

}
