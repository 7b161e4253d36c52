/*
 * Extends MainBaseResult with an AISY string field and exposes it as an int through getAisy.
 */
package com.brareto.ai_generate.bean;

import android.text.TextUtils;

import com.brareto.network.template.result.MainBaseResult;
import com.brareto.utils_standard.util.NumberUtils;

public class UpdateVersionResult extends MainBaseResult {

    private String AISY;

    public int getAisy() {
        // Null or empty gives 2. Otherwise the value goes to NumberUtils.parseIntOrDefault with 2
        // as the default, so "3" gives 3.
        if (TextUtils.isEmpty(AISY)) {
            return 2;//默认为2
        } else {
            return NumberUtils.parseIntOrDefault(AISY, 2);
        }
    }
}
