/*
 * Declares home, video-list and search events. NoParamEvent methods upload only their key; the
 * others upload their String argument's toString, or null when passed null.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface HomeStats {
    /**
     * Banner and banner ID are separate keys, so reporting both takes two calls.
     */
    @SingleParamEvent("Click_HomeBanner")
    void clickHomeBanner(String param);

    @SingleParamEvent("Click_HomeBanner_ID")
    void clickHomeBannerId(String param);

    /**
     * Like the banner events, the tag icon and its ID are reported separately.
     */
    @SingleParamEvent("Click_HomeTagIcon")
    void clickHomeTagIcon(String param);

    @SingleParamEvent("Click_HomeTagIcon_ID")
    void clickHomeTagIconId(String param);

    @SingleParamEvent("Click_HomeTagToolIcon")
    void clickHomeTagToolIcon(String param);

    @SingleParamEvent("Click_HomeTopicMore")
    void clickHomeTopicMore(String param);

    /**
     * Key only, like the other search and feedback clicks in this interface.
     */
    @NoParamEvent("Click_HomeSearch")
    void clickHomeSearch();

    @SingleParamEvent("Click_Home_Video")
    void clickHomeVideo(String param);

    @NoParamEvent("Click_HomeFeedback")
    void clickHomeFeedback();

    @SingleParamEvent("Click_VideoList_Tag")
    void clickVideoListTag(String param);

    @NoParamEvent("Click_VideoList_Feedback")
    void clickVideoListFeedBack();

    @SingleParamEvent("Click_VideoList_DoTheSame")
    void clickVideoListDoTheSame(String param);

    @NoParamEvent("Click_VideoList_Search")
    void clickVideoListSearch();

    @SingleParamEvent("Click_Search_Topic_Classification")
    void clickSearchTopicClassification(String param);

    /**
     * Key only; no search text is sent with it.
     */
    @NoParamEvent("Show_SearchEmpty")
    void showSearchEmpty();

    /**
     * The argument is passed through as the parameter, and null uploads null.
     */
    @SingleParamEvent("Click_NewHome_Popular_Content")
    void clickNewHomePopularContent(String param);

    @NoParamEvent("Slide_up_HomeBottom")
    void slideUpHomeBottom();

    // 新首页 点击标签
    @SingleParamEvent("Click_NewHome_Content_Label")
    void clickNewHomeContentLabel(String label);

    /**
     * Differs from Click_NewHome_Content_Label only by its _Video suffix; each method reports its
     * own key alone.
     */
    @SingleParamEvent("Click_NewHome_Content_Label_Video")
    void clickNewHomeContentLabelVideo(String label);

    @SingleParamEvent("Click_NewHome_Content_Poster")
    void clickNewHomeContentPoster(String param);

    /**
     * Key only, with no parameter.
     */
    @NoParamEvent("Click_NewHome_In_A_Batch")
    void clickNewHomeInBatch();

}
