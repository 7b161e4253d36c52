/*
 * Lists entry points as records of six strings: a group value and label, an item value and label,
 * and a third value and label. It converts between these records and an entry string such as
 * "0|短视频区&9|百变书单&0|empty". parseEnterParams and getMakeTypeByType map a string back to a constant
 * and return ERROR when nothing matches. The two getEnterParams overloads build the string from a
 * constant. getParam2_Desc and getParam3_Value read single pieces straight from a three-part
 * string without looking at any constant.
 */
package com.ralberel.variousbook.common.bean;

import android.text.TextUtils;

/**
 * 制作类型
 * 入口参数格式: 主功能值 | 主功能描述 & 子功能值 | 子功能描述 & 参数3值 | 参数3描述
 */
public enum MakeType {

    /**
     * Fallback that both lookups return when nothing matches. getMakeTypeByType("0") also returns
     * it directly, because its item value is "0" and it is checked first.
     */
    ERROR("-1", "1", "0", "敬请期待", "0", "1"),

    VIDEO_BOOK("0", "短视频区", "9", "百变书单", "0", "empty"),
    VIDEO_AI_TEXT("0", "短视频区", "46", "智能写作", "0", "empty"),
    AI_GENERATE("0", "短视频区", "47", "数字人", "0", "empty"),
    VIDEO_ANIM_VIDEO("0", "短视频区", "31", "动画视频", "0", "empty"),

    TOOLS_CROP_EVERYTHING("1", "热门工具", "10", "万物抠图", "0", "empty"),

    TOOLS_VIDEO_EXTRACT_TEXT("1", "热门工具", "19", "视频提取", "0", "empty"),
    TOOLS_SPEECH_COMPOSE("1", "热门工具", "8", "文字转语音", "0", "empty"),
    TOOLS_MATERIAL_SQUARE("1", "热门工具", "12", "素材广场", "0", "empty");

    /**
     * The fields follow the entry string order: parma1 is the part before the first '&', parma2
     * the middle part and parma3 the last part. getEnterParams joins each value to its desc with
     * '|'.
     */
    public String parma1_value;
    public String parma1_desc;
    public String parma2_value;
    public String parma2_desc;
    public String parma3_value;
    public String parma3_desc;

    MakeType(String parma1_value, String parma1_desc, String parma2_value, String parma2_desc, String parma3_value, String parma3_desc) {
        this.parma1_value = parma1_value;
        this.parma1_desc = parma1_desc;
        this.parma2_value = parma2_value;
        this.parma2_desc = parma2_desc;
        this.parma3_value = parma3_value;
        this.parma3_desc = parma3_desc;
    }

    /**
     * Matches on the item value alone, in declaration order, so the first constant with that value
     * wins. TextUtils.equals is true only when both strings are equal or both are null, and no
     * item value is null, so a null tag falls through to ERROR.
     */
    public static MakeType getMakeTypeByType(String userTag) {
        for (MakeType type : MakeType.values()) {
            if (TextUtils.equals(type.parma2_value, userTag)) {
                return type;
            }
        }
        return ERROR;
    }

    /**
     * Accepts two or three '&' parts but checks only the first two. Each of those must split into
     * exactly two '|' pieces, and the constant must match both the group value and the item value.
     * Example: "0|短视频区&9|百变书单&0|empty" yields "0" and "9" and selects VIDEO_BOOK. "0|x&9" has a
     * one-piece middle part and returns ERROR, and so does an empty label such as "0|&9|a",
     * because split drops the trailing empty piece.
     */
    public static MakeType parseEnterParams(String enterParams) {
        MakeType type = ERROR;
        // 例: 0|短视频区&9|百变书单&0|empty
        if (TextUtils.isEmpty(enterParams)) return type;
        // Only outer whitespace is removed; spaces next to '|' or '&' stay in the pieces and then
        // fail the equals check.
        enterParams = enterParams.trim();
        String[] paramsItems = enterParams.split("\\&");
        if (paramsItems.length == 3) {
            String[] params0 = paramsItems[0].split("\\|");
            String[] params1 = paramsItems[1].split("\\|");
            if (params0 == null || params1 == null || params0.length != 2 || params1.length != 2) {
                return type;
            }
            String param1 = params0[0];
            String param2 = params1[0];
            // Stops at the first hit; no two constants share both the group and the item value, so
            // declaration order does not change the result.
            for (MakeType item : MakeType.values()) {
                if (item.parma1_value.equals(param1) && item.parma2_value.equals(param2)) {
                    type = item;
                    break;
                }
            }
            return type;
        } else if (paramsItems.length == 2) {   // 两段格式: 主功能值|描述&子功能值|描述
            String[] params0 = paramsItems[0].split("\\|");
            String[] params1 = paramsItems[1].split("\\|");
            if (params0 == null || params1 == null || params0.length != 2 || params1.length != 2) {
                return type;
            }
            String param1 = params0[0];
            String param2 = params1[0];
            for (MakeType item : MakeType.values()) {
                if (item.parma1_value.equals(param1) && item.parma2_value.equals(param2)) {
                    type = item;
                    break;
                }
            }
            return type;
        }
        return type;
    }

    /**
     * Rebuilds the full three-part string from the constant's own fields. For VIDEO_BOOK this
     * gives "0|短视频区&9|百变书单&0|empty", which parseEnterParams maps back to VIDEO_BOOK.
     */
    public String getEnterParams() {
        return new StringBuffer().append(parma1_value).append("|").append(parma1_desc).append("&").append(parma2_value).append("|").append(parma2_desc).append("&").append(parma3_value).append("|").append(parma3_desc).toString();
    }

    // 例: 0|短视频区&9|百变书单&0|empty
    public String getEnterParams(String param3_value, String param3_desc) {
        // Same layout as the no-argument form, but with the caller's third value. An empty or null
        // desc falls back to the constant's own third desc. The value is appended as given, so a
        // null value becomes the text "null".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append(parma1_value)
                .append("|")
                .append(parma1_desc)
                .append("&")
                .append(parma2_value)
                .append("|")
                .append(parma2_desc)
                .append("&")
                .append(param3_value)
                .append("|")
                .append(TextUtils.isEmpty(param3_desc) ? parma3_desc : param3_desc)
        ;
        return stringBuffer.toString();
    }

    /**
     * Returns the middle label only when the string has exactly three '&' parts and the middle
     * part splits into exactly two pieces. Two-part strings, which parseEnterParams does accept,
     * give "", as does any other shape.
     */
    public static String getParam2_Desc(String enterParams) {
        if (!TextUtils.isEmpty(enterParams)) {
            enterParams = enterParams.trim();
            String[] paramsItems = enterParams.split("\\&");
            if (paramsItems.length == 3) {
                String[] params1 = paramsItems[1].split("\\|");
                if (params1 != null && params1.length == 2) {
                    return params1[1];
                }
            }
        }
        return "";
    }

    /**
     * Returns the piece before '|' in the third part, for example "0" from the VIDEO_BOOK string.
     * A third part with no label, such as "…&5" or "…&5|", splits into one piece and yields "".
     */
    public static String getParam3_Value(String enterParams) {
        if (!TextUtils.isEmpty(enterParams)) {
            enterParams = enterParams.trim();
            String[] paramsItems = enterParams.split("\\&");
            if (paramsItems.length == 3) {
                String[] params2 = paramsItems[2].split("\\|");
                if (params2 != null && params2.length == 2) {
                    return params2[0];
                }
            }
        }
        return "";
    }

}
