/*
 * Declares sample events, one for each reporting style: a single argument, a two-key map and a
 * fixed parameter.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.FinalSingleParam;
import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface DemoTestStats {
    @SingleParamEvent("testSingleParam")
    void testSingleParam(String param);

    @MultiParamEvent("testMultiParam")
    void testMultiParam(@MultiParam("key") String param1, @MultiParam("key2") String param2);

    /**
     * Uploads the fixed text as the parameter, because FinalSingleParam wins over arguments.
     */
    @FinalSingleParam("just test final single param")
    @SingleParamEvent("testFinalSingleParam")
    void testFinalSingleParam();
}
