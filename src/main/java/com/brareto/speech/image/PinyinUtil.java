/*
 * Converts only the first character of a string to pinyin, returning every reading the library
 * gives in lowercase with tone numbers and v for ü.
 */
package com.brareto.speech.image;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * Any exception, including the one a null or empty string causes, is caught, and the list
     * built so far is returned, usually empty.
     */
    public static ArrayList<String> toPinyinList(String text) {
        ArrayList<String> result = new ArrayList<>();
        try {
            char[] chars = text.toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            // Characters up to 128 inclusive are added unchanged, so "abc" gives ["a"]; higher
            // code points go to the pinyin library.
            if (chars[0] > 128) {
                try {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(chars[0], format);
                    for (int i = 0; i < array.length; i++) {
                        result.add(array[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                result.add(String.valueOf(chars[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
