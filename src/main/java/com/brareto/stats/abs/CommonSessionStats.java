/*
 * Declares session and function-entry events. It mixes single-parameter keys with multi-parameter
 * ones, whose arguments are uploaded as a map keyed by MultiParam names.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface CommonSessionStats {
    @SingleParamEvent("Bottom_Tab_Click_NE")
    void clickBottomTab(String param);

    /**
     * enterFunction("home", "ae") uploads {from=home, type=ae}; the map keys come from the
     * annotations, not from argument positions.
     */
    @MultiParamEvent("Function_Entrance_N")
    void enterFunction(@MultiParam("from") String from, @MultiParam("type") String type);

    /**
     * 进入功能预览
     */
    @MultiParamEvent("Click_Function_Make_Preview")
    void clickFuncEntrance(@MultiParam("from") String from, @MultiParam("type") String type);
    /**
     * 进入功能预览
     */
    @MultiParamEvent("Click_Function_Make_Preview_N")
    void clickFunPreview(@MultiParam("from") String from);

    /**
     * 播放结束进入修改页
     */
    @MultiParamEvent("Slide_Edit_Page_N")
    void moduleEntered(@MultiParam("from") String from);
    /**
     * 修改页进入发布页
     */
    @MultiParamEvent("Slide_Save_Page_N")
    void publishModuleEntered(@MultiParam("from") String from);

    @MultiParamEvent("Action_Save_Page_N")
    void publishModuleSaveAction(@MultiParam("from") String from, @MultiParam("type") String type);

    /**
     * Has no event annotation, so calls through a Stats proxy upload nothing.
     */
    @Deprecated
    void clickFuncMakePreview(String type);

    /**
     * Older single-parameter form; moduleEntered reports under Slide_Edit_Page_N with a from map
     * instead.
     */
    @Deprecated
    @SingleParamEvent("Slide_Edit_Page")
    void startModule(String param);

    /**
     * Older single-parameter form of publishModuleEntered's Slide_Save_Page_N event.
     */
    @Deprecated
    @SingleParamEvent("Slide_Save_Page")
    void toPublishModule(String param);

    /**
     * 从架子进入制作
     */
    @SingleParamEvent("Shelf_Video_Make_NE")
    void clickMakeSame(String param);

    /**
     * 进入详情页
     */
    @SingleParamEvent("Shelf_Video_Click_NE")
    void clickVideoDetail(String param);

}
