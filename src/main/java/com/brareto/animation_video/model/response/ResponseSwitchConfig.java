package com.brareto.animation_video.model.response;

/**
 * Which features the app charges for (1 = paid).
 */
public class ResponseSwitchConfig {
    public int fun_pay;
    public int motion_pay;

    public boolean funNeedPay() {
        return fun_pay == 1;
    }

    public boolean motionNeedPay() {
        return motion_pay == 1;
    }
}
