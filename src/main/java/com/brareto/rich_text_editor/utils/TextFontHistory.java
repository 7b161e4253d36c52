/*
 * Keeps a most-recently-used font list as JSON under the preference key "LatelyTxtFont", stored
 * oldest first and capped at twenty entries. addLatelyFont reads the list through
 * getLatelyFonts(false), removes entries with the same id, appends the new font and writes the
 * list back. getLatelyFonts can reverse the order so the newest comes first.
 */
package com.brareto.rich_text_editor.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syrira.common.utils.util.JsonUtils;
import com.syrira.common.utils.util.LogUtils;
import com.syrira.common.utils.util.SPUtils;
import com.brareto.rich_text_editor.bean.TextFont;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextFontHistory {
    public void addLatelyFont(TextFont font) {
        List<TextFont> latelyFonts = getLatelyFonts(false);
        try {
            Iterator<TextFont> iterator = latelyFonts.iterator();
            while (iterator.hasNext()) {
                TextFont next = iterator.next();
                // Entries with a null or empty id are never matched. Matching by id moves a
                // re-used font to the end instead of storing it twice.
                if (next != null && !TextUtils.isEmpty(next.getId()) && next.getId().equals(font.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        latelyFonts.add(font);
        // Worked example: with 23 fonts after the append, firstKept is 3, so indexes 3 to 22 (the
        // twenty newest) are saved. With 5 fonts it is -2, which is clamped to 0, so all five are
        // kept.
        int firstKept = latelyFonts.size() - 20;
        List<TextFont> keptFonts = latelyFonts.subList(firstKept >= 0 ? firstKept : 0, latelyFonts.size());
        SPUtils.getInstance().put("LatelyTxtFont", JsonUtils.toJson(keptFonts));
    }

    public List<TextFont> getLatelyFonts(boolean newestFirst) {
        List<TextFont> storedFonts;
        String json = SPUtils.getInstance().getString("LatelyTxtFont", "");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<TextFont>>() {
            }.getType();
            storedFonts = JsonUtils.fromJson(json, type);
        } else {
            storedFonts = null;
        }
        // A missing key, an empty string or a parse that returns null all give a fresh empty list.
        List<TextFont> fonts = storedFonts == null ? new ArrayList<>() : storedFonts;
        if (newestFirst && fonts.size() > 0) {
            // The list is reversed in place. It is stored oldest first because addLatelyFont
            // appends.
            Collections.reverse(fonts);
        }
        return fonts;
    }
}
