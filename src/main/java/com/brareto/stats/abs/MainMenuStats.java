/*
 * Declares main-menu events: four upload only their key, and two pass a String argument as their
 * parameter.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface MainMenuStats {
    @NoParamEvent("Click_Function_VIP")
    void clickFunctionVip();

    @NoParamEvent("Click_Function_FiveMin")
    void clickFunctionFiveMin();

    @SingleParamEvent("Click_Function_Tag")
    void clickFunctionTag(String param);

    @NoParamEvent("Click_Function_Promo")
    void clickFunctionPromo();

    @NoParamEvent("Click_Function_Close")
    void clickFunctionClose();

    /**
     * The lower-case key is uploaded exactly as written, and the argument's toString is the
     * parameter.
     */
    @SingleParamEvent("click_MakeVideoMenu")
    void clickMakeVideoMenu(String param);
}
