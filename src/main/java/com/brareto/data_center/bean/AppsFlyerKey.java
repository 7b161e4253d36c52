/*
 * Deprecated set of event name strings. Interface fields are implicitly public static final, so
 * callers read them through the interface name, and the values are kept exactly as written, mixed
 * casing included.
 */
package com.brareto.data_center.bean;

/**
 * 弃用
 */
@Deprecated
public interface AppsFlyerKey {

    /**
     * af事件相关
     */
    String NEW_LOGIN = "new_login";

    String CLICK_MAKE = "click_make";

    String CLICK_PREVIEW = "click_preview";

    String CLICK_PREVIEW_SAVE = "click_preview_save";

    String BUY_GOLD_SUCCESS = "Buy_Gold_Success";

    String CLICK_PAY = "Click_Pay";

    String BUY_VIP_SUCCESS = "Buy_vip_success";

    String SHOW_VIP_PAGE = "show_vip_page";

}
