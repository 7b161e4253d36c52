/*
 * Declares one event that reports its String argument as the single parameter.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface CouponStats {
    @SingleParamEvent("Coupon_Usage")
    void couponUsage(String param);
}
