/*
 * Concatenates the string forms of its arguments with no separator, skipping any whose text is
 * empty.
 */
package com.brareto.mattingallthing.e;

import android.text.TextUtils;

public class TextJoiner {

    public static String joinNonEmpty(Object... texts){
        StringBuilder stringBuilder = new StringBuilder();
        for (Object text : texts) {
            // String.valueOf turns a null element into the text "null". That is not empty, so it
            // gets appended.
            if (!TextUtils.isEmpty(String.valueOf(text))) {
                stringBuilder.append(text);
            }
        }
        return stringBuilder.toString();
    }

}
