/*
 * Package amounts kept as strings and parsed on demand, with 0 as the fallback.
 */
package com.brareto.pay.model;

import com.brareto.utils_standard.util.NumberUtils;

public class ResponseDubPackage {

    public String pay_amount;
    public String free_amount;
    public String use_amount;

    public int getFreeAmount() {
        return NumberUtils.parseInt(free_amount, 0);
    }

    /**
     * Parsed as a float and then cast, so "12.8" yields 12.
     */
    public int getPayAmount() {
        return (int) NumberUtils.parseFloat(pay_amount, 0.0f);
    }

}
