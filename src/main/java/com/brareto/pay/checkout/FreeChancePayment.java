/*
 * Grants a limited number of free passes per calendar day, counted per chanceKey in the
 * "free_chance" preference store. pay2 first clears the whole store when the saved day differs
 * from today. It then compares the stored count with maxChances and either passes and increments
 * the count, or fails with code 6.
 */
package com.brareto.pay.checkout;

import android.text.TextUtils;

import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FreeChancePayment implements PaymentStrategy {

    private final String chanceKey;
    private final int maxChances;

    public FreeChancePayment(int maxChances, String chanceKey) {
        this.maxChances = maxChances;
        this.chanceKey = chanceKey;
    }

    @Override
    public void pay2(PaymentCallback callback) {
        String lastSaveDate = PrefsStore.getInstance("free_chance").getString("lastSaveDate", null);
        // The day is formatted in the device's default time zone, so the reset follows local
        // midnight.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!TextUtils.equals(lastSaveDate, nowDate)) {
            LogUtils.i("日期不同，刷新本地免费次数 %s-%s", lastSaveDate, nowDate);
            // Clearing wipes every key in the store, so all chance keys reset together. A null
            // lastSaveDate on first use also triggers this.
            PrefsStore.getInstance("free_chance").clear(true);
        }
        PrefsStore.getInstance("free_chance").putString("lastSaveDate", nowDate);

        int chance = PrefsStore.getInstance("free_chance").getInt(chanceKey, 0);
        // Example: with maxChances 3 and a stored count of 2, the call passes and stores 3, and
        // the next call that day fails. A maxChances of 0 or less always fails.
        if (chance < maxChances) {
            LogUtils.i(String.format(Locale.getDefault(), "使用免费次数 %d/%d", chance + 1, maxChances));
            callback.onPassed();

            // The increment is written only after onPassed returns, so the callback still sees the
            // old stored count.
            PrefsStore.getInstance("free_chance").putInt(chanceKey, chance + 1);
        } else {
            callback.onFailed(6, "免费次数达到上限");
        }
    }
}
