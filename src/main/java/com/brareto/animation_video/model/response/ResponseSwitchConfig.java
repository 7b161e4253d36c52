/*
 * Holds the paid-feature switches. Each check compares exactly with 1, so 0, 2 or an absent value,
 * which leaves the int at 0, all read as free.
 */
package com.brareto.animation_video.model.response;

import com.brareto.network.template.result.MainBaseResult;

/**
 * Which features the app charges for (1 = paid); the body itself is the reply envelope.
 */
public class ResponseSwitchConfig extends MainBaseResult {
    public int fun_pay;
    public int motion_pay;

    public boolean funNeedPay() {
        return fun_pay == 1;
    }

    public boolean motionNeedPay() {
        return motion_pay == 1;
    }
}
