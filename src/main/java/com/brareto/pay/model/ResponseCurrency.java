/*
 * Account balances read from JSON through SerializedName. Coin and diamond arrive as doubles, and
 * the two conch strings are summed.
 */
package com.brareto.pay.model;

import com.google.gson.annotations.SerializedName;
import com.brareto.utils_standard.util.NumberUtils;

public class ResponseCurrency {

    @SerializedName("amount")
    private double goldCoin;
    @SerializedName("amount2")
    private double diamond;
    @SerializedName("amount4_free")
    public String conchFromFree;
    @SerializedName("amount4_pay")
    public String conchFromCharge;

    public float getDiamond() {
        return (float) diamond;
    }

    /**
     * The cast truncates, so 12.9 coins reads as 12.
     */
    public int getGoldCoin() {
        return (int) goldCoin;
    }

    /**
     * Each string is parsed with a default of 0, so "5" plus "7" gives 12.
     */
    public int getTotalConch() {
        return NumberUtils.parseInt(conchFromFree, 0) + NumberUtils.parseInt(conchFromCharge, 0);
    }
}
