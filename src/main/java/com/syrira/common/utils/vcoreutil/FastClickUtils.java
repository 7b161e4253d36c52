/*
 * Throttles repeated taps by comparing the wall-clock time with the time of the last recorded tap,
 * and times code sections for log output. Two timestamps are shared: isFastClickUpDate,
 * isFastClick and isQuickClick read and write one, while isFastClickLong and isFastClickSix share
 * the other, so a call to one method moves the window its partners see. begin and end or
 * endSaveFile form a stack of start times, so calls must pair and may nest. sectionStart and
 * sectionEnd add elapsed spans to a running total.
 */
package com.syrira.common.utils.vcoreutil;

import android.util.Log;

import com.syrira.common.utils.util.LogUtils;

import java.util.ArrayList;

/**
 * 快速点击
 */
public class FastClickUtils {
    /**
     * Both timestamps start at 0, so the first call in either group sees an elapsed time near the
     * current epoch time and is accepted.
     */
    private static long lastClickTime;
    private static long lastClickTimeLong;
    private static final int MIN_DELAY_TIME_LONG = 10000;
    private static final int MIN_DELAY_TIME = 2000;
    private static final int MIN_DELAY_TIME_SIX = 6000;

    private static final int SHORT_DELAY_TIME = 1000;


    public static boolean isFastClickUpDate() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Unlike isFastClick, the time is stored on every call, even a rejected one. Taps at t,
        // t+1500 and t+3000 all after the first return true, because each gap of 1500 is under
        // 2000.
        if (elapsedTime < MIN_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * A stack of start times, created on the first begin. end and endSaveFile pop the newest
     * entry, so inner begin/end pairs close before outer ones.
     */
    private static ArrayList<Long> logMills;

    public static void begin() {
        if (logMills == null) {
            logMills = new ArrayList<>();
        }
        logMills.add(System.currentTimeMillis());
    }

    /**
     * Requires an earlier unmatched begin; otherwise the list is null or empty and get throws.
     */
    public static void end(String msg) {
        long now = System.currentTimeMillis();
        long millsPassed = now - logMills.get(logMills.size() - 1);
        logMills.remove(logMills.size() - 1);
        Log.e("dev", "dev  millsPassed=" + millsPassed + " msg:" + msg);
    }
    /**
     * Same pop as end, but writes through LogUtils under the tag "count".
     */
    public static void endSaveFile(String msg) {
        long now = System.currentTimeMillis();
        long millsPassed = now - logMills.get(logMills.size() - 1);
        logMills.remove(logMills.size() - 1);
        LogUtils.e("count", "millsPassed=" + millsPassed + " msg:" + msg);
    }
    /** Forgets the last clicks of both groups, so the next click of each is accepted. */
    public static void reset() {
        lastClickTime = 0;
        lastClickTimeLong = 0;
    }

    /**
     * 解决2000毫秒内点击两次的问题
     */
    public static boolean isFastClick() {
        // Only an accepted click (false) moves lastClickTime. Taps at t, t+1500 and t+2500 give
        // false, true, false, because the third is measured from t, not from t+1500.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < MIN_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 解决10000毫秒内点击两次的问题
     */
    public static boolean isFastClickLong() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTimeLong;
        if (elapsedTime < MIN_DELAY_TIME_LONG) {
            flag = true;
        } else {
            flag = false;
            lastClickTimeLong = currentClickTime;
        }
        return flag;
    }

    /**
     * 解决6000毫秒内点击两次的问题
     */
    public static boolean isFastClickSix() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // This shares lastClickTimeLong with isFastClickLong, so a click accepted by either method
        // restarts both windows. After isFastClickLong accepts at t, this method accepts at t+7000
        // (7000 ≥ 6000), though isFastClickLong would still reject.
        long elapsedTime = currentClickTime - lastClickTimeLong;
        if (elapsedTime < MIN_DELAY_TIME_SIX) {
            flag = true;
        } else {
            flag = false;
            lastClickTimeLong = currentClickTime;
        }
        return flag;
    }

    /**
     * 快速点击
     */
    public static boolean isQuickClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Same timestamp as isFastClick but a 1000 ms window. After an accepted tap at t, a tap at
        // t+1200 passes here but would be rejected by isFastClick.
        if (elapsedTime < SHORT_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    private static long lastMill;
    private static long totalMills;

    public static void sectionStart(boolean resetTotal) {
        if (resetTotal) {
            totalMills = 0;
        }
        lastMill = System.currentTimeMillis();
    }

    public static void sectionEnd(String msg) {
        // lastMill is not moved here, so two sectionEnd calls after one sectionStart count the
        // first span twice. A start at 0 and ends at 100 and 250 give totals of 100 and then 350.
        totalMills += System.currentTimeMillis() - lastMill;
        Log.e("dev", "dev  totalMills =" + totalMills + " msg:" + msg);
    }
}
