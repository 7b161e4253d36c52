/*
 * Declares two preview events that report their String argument.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface FuncPreviewStats {
    @SingleParamEvent("Click_Function_Preview_Next")
    void clickFuncPreviewNext(String type);

    /**
     * The argument is uploaded through toString whatever its name; passing null sends null.
     */
    @SingleParamEvent("Click_Function_Preview_Draft")
    void clickFuncPreviewDraft(String unused);
}
