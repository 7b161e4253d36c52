/*
 * Splits a raw answer string on semicolons and keeps, for each recognised key, the text between
 * "key={" and the last closing brace. The constructor does all the parsing, and only the status is
 * readable afterwards.
 */
package com.brareto.pay.model;

import android.text.TextUtils;

/**
 * Alipay's pay answer "resultStatus={9000};memo={...};result={...}", split into its fields.
 */
public class PayResult {

    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        // A null or empty answer leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // Order matters here: "resultStatus" also starts with "result", so it must be tested
            // before the result branch.
            if (item.startsWith("resultStatus")) {
                resultStatus = valueOf(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = valueOf(item, "memo");
            } else if (item.startsWith("result")) {
                result = valueOf(item, "result");
            }
        }
    }

    /**
     * For example, item "memo={ok}" with key "memo" gives prefix "memo={", so the substring starts
     * at index 6 and ends at the last brace, giving "ok".
     */
    private static String valueOf(String item, String key) {
        String prefix = key + "={";
        return item.substring(item.indexOf(prefix) + prefix.length(), item.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
