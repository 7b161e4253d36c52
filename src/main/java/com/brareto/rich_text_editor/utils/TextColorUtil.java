/*
 * Supplies fixed colour palettes as lists of TextColor, each pairing a hex colour string with a
 * drawable resource id. Every call builds a new ArrayList, so callers may sort or remove entries
 * without affecting other callers. getDefaultColors returns 120 entries;
 * getColorsWithTransparentOption returns 56, or 57 with an extra entry at the front. Hex strings
 * mix upper and lower case, so look up an entry by colour with equalsIgnoreCase rather than
 * equals.
 */
package com.brareto.rich_text_editor.utils;

import com.brareto.rich_text_editor.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TextColorUtil {


    /**
     * 获取不包含透明选项下的颜色列表
     */
    public static ArrayList<TextColor> getDefaultColors() {
        //获取不包含透明选项下的颜色列表
        ArrayList<TextColor> arrayList = new ArrayList<>();

        // First group, indices 0 to 11: greys whose three channels are equal, stepping down about
        // 20 per entry, e.g. FF is 255, EB is 235, D6 is 214, ending at 00.
        arrayList.add(new TextColor("#ffffff", R.drawable.draw_ffffff));
        arrayList.add(new TextColor("#EBEBEB", R.drawable.draw_EBEBEB));
        arrayList.add(new TextColor("#D6D6D6", R.drawable.draw_D6D6D6));
        arrayList.add(new TextColor("#C2C2C2", R.drawable.draw_C2C2C2));
        arrayList.add(new TextColor("#ADADAD", R.drawable.draw_ADADAD));
        arrayList.add(new TextColor("#999999", R.drawable.draw_999999));
        arrayList.add(new TextColor("#858585", R.drawable.draw_858585));
        arrayList.add(new TextColor("#707070", R.drawable.draw_707070));
        arrayList.add(new TextColor("#5C5C5C", R.drawable.draw_5C5C5C));
        arrayList.add(new TextColor("#474747", R.drawable.draw_474747));
        arrayList.add(new TextColor("#333333", R.drawable.draw_333333));
        arrayList.add(new TextColor("#000000", R.drawable.draw_000000));

        // Second group holds 13 entries, indices 12 to 24, one more than the other full groups, so
        // every later group starts one index past the multiple of 12 it would otherwise start at.
        arrayList.add(new TextColor("#02374A", R.drawable.draw_02374A));
        arrayList.add(new TextColor("#011D56", R.drawable.draw_011D56));
        arrayList.add(new TextColor("#1A0A52", R.drawable.draw_1A0A52));
        arrayList.add(new TextColor("#2E063C", R.drawable.draw_2E063C));
        arrayList.add(new TextColor("#3B071B", R.drawable.draw_3B071B));
        arrayList.add(new TextColor("#5C0701", R.drawable.draw_5C0701));
        arrayList.add(new TextColor("#5A1C00", R.drawable.draw_5A1C00));
        arrayList.add(new TextColor("#583300", R.drawable.draw_583300));
        arrayList.add(new TextColor("#563D00", R.drawable.draw_563D00));
        arrayList.add(new TextColor("#666100", R.drawable.draw_666100));
        arrayList.add(new TextColor("#4F5504", R.drawable.draw_4F5504));
        arrayList.add(new TextColor("#263E0F", R.drawable.draw_263E0F));
        arrayList.add(new TextColor("#004D64", R.drawable.draw_004D64));

        // Third group, indices 25 to 36. #1A0A51 here differs by one digit from #1A0A52 in the
        // group above, so the two are distinct entries despite looking alike.
        arrayList.add(new TextColor("#012F7B", R.drawable.draw_012F7B));
        arrayList.add(new TextColor("#1A0A51", R.drawable.draw_1A0A51));
        arrayList.add(new TextColor("#450D58", R.drawable.draw_450D58));
        arrayList.add(new TextColor("#551029", R.drawable.draw_551029));
        arrayList.add(new TextColor("#831100", R.drawable.draw_831100));
        arrayList.add(new TextColor("#7A2900", R.drawable.draw_7A2900));
        arrayList.add(new TextColor("#7A4A00", R.drawable.draw_7A4A00));
        arrayList.add(new TextColor("#785800", R.drawable.draw_785800));
        arrayList.add(new TextColor("#8C8602", R.drawable.draw_8C8602));
        arrayList.add(new TextColor("#6F760A", R.drawable.draw_6F760A));
        arrayList.add(new TextColor("#38571A", R.drawable.draw_38571A));
        arrayList.add(new TextColor("#006E8E", R.drawable.draw_006E8E));

        // Fourth group, indices 37 to 48; each drawable name repeats the hex digits of its colour,
        // keeping case, as in the groups before it.
        arrayList.add(new TextColor("#0042A8", R.drawable.draw_0042A8));
        arrayList.add(new TextColor("#2C0977", R.drawable.draw_2C0977));
        arrayList.add(new TextColor("#61187B", R.drawable.draw_61187B));
        arrayList.add(new TextColor("#79193D", R.drawable.draw_79193D));
        arrayList.add(new TextColor("#B51A00", R.drawable.draw_B51A00));
        arrayList.add(new TextColor("#AD3D00", R.drawable.draw_AD3D00));
        arrayList.add(new TextColor("#A96800", R.drawable.draw_A96800));
        arrayList.add(new TextColor("#A57B02", R.drawable.draw_A57B02));
        arrayList.add(new TextColor("#C3BC00", R.drawable.draw_C3BC00));
        arrayList.add(new TextColor("#9BA40F", R.drawable.draw_9BA40F));
        arrayList.add(new TextColor("#4E7A27", R.drawable.draw_4E7A27));
        arrayList.add(new TextColor("#008CB4", R.drawable.draw_008CB4));

        // Fifth group, indices 49 to 60. Adding or removing a line anywhere above shifts these
        // indices for any caller that stores a position instead of the colour string.
        arrayList.add(new TextColor("#0255D6", R.drawable.draw_0255D6));
        arrayList.add(new TextColor("#371994", R.drawable.draw_371994));
        arrayList.add(new TextColor("#7A219E", R.drawable.draw_7A219E));
        arrayList.add(new TextColor("#98244F", R.drawable.draw_98244F));
        arrayList.add(new TextColor("#E12401", R.drawable.draw_E12401));
        arrayList.add(new TextColor("#DA5100", R.drawable.draw_DA5100));
        arrayList.add(new TextColor("#D28200", R.drawable.draw_D28200));
        arrayList.add(new TextColor("#D19D02", R.drawable.draw_D19D02));
        arrayList.add(new TextColor("#F4EC00", R.drawable.draw_F4EC00));
        arrayList.add(new TextColor("#C2D017", R.drawable.draw_C2D017));
        arrayList.add(new TextColor("#669D34", R.drawable.draw_669D34));
        arrayList.add(new TextColor("#01A0D8", R.drawable.draw_01A0D8));

        // Sixth group, indices 61 to 72. Each entry is a new TextColor, so changing a field on one
        // returned item does not touch any list returned by another call.
        arrayList.add(new TextColor("#0161FD", R.drawable.draw_0161FD));
        arrayList.add(new TextColor("#4D22B2", R.drawable.draw_4D22B2));
        arrayList.add(new TextColor("#982BBB", R.drawable.draw_982BBB));
        arrayList.add(new TextColor("#B92D5D", R.drawable.draw_B92D5D));
        arrayList.add(new TextColor("#FF4015", R.drawable.draw_FF4015));
        arrayList.add(new TextColor("#FF6A00", R.drawable.draw_FF6A00));
        arrayList.add(new TextColor("#FEAA02", R.drawable.draw_FEAA02));
        arrayList.add(new TextColor("#FCC700", R.drawable.draw_FCC700));
        arrayList.add(new TextColor("#FDFB42", R.drawable.draw_FDFB42));
        arrayList.add(new TextColor("#D8EC37", R.drawable.draw_D8EC37));
        arrayList.add(new TextColor("#75BB3F", R.drawable.draw_75BB3F));
        arrayList.add(new TextColor("#03C7FB", R.drawable.draw_03C7FB));

        // Seventh group, indices 73 to 84.
        arrayList.add(new TextColor("#3A87FD", R.drawable.draw_3A87FD));
        arrayList.add(new TextColor("#5E30EB", R.drawable.draw_5E30EB));
        arrayList.add(new TextColor("#BE37F2", R.drawable.draw_BE37F2));
        arrayList.add(new TextColor("#E63B7A", R.drawable.draw_E63B7A));
        arrayList.add(new TextColor("#FE614F", R.drawable.draw_FE614F));
        arrayList.add(new TextColor("#FF8648", R.drawable.draw_FF8648));
        arrayList.add(new TextColor("#FEB43F", R.drawable.draw_FEB43F));
        arrayList.add(new TextColor("#FECB3E", R.drawable.draw_FECB3E));
        arrayList.add(new TextColor("#FEF76A", R.drawable.draw_FEF76A));
        arrayList.add(new TextColor("#E4EE65", R.drawable.draw_E4EE65));
        arrayList.add(new TextColor("#96D35F", R.drawable.draw_96D35F));
        arrayList.add(new TextColor("#51D6FB", R.drawable.draw_51D6FB));

        // Eighth group, indices 85 to 96.
        arrayList.add(new TextColor("#74A6FF", R.drawable.draw_74A6FF));
        arrayList.add(new TextColor("#864EFD", R.drawable.draw_864EFD));
        arrayList.add(new TextColor("#D357FD", R.drawable.draw_D357FD));
        arrayList.add(new TextColor("#EE719E", R.drawable.draw_EE719E));
        arrayList.add(new TextColor("#FE8C82", R.drawable.draw_FE8C82));
        arrayList.add(new TextColor("#FFA57D", R.drawable.draw_FFA57D));
        arrayList.add(new TextColor("#FFC777", R.drawable.draw_FFC777));
        arrayList.add(new TextColor("#FED977", R.drawable.draw_FED977));
        arrayList.add(new TextColor("#FFF993", R.drawable.draw_FFF993));
        arrayList.add(new TextColor("#EAF18F", R.drawable.draw_EAF18F));
        arrayList.add(new TextColor("#B1DC8A", R.drawable.draw_B1DC8A));
        arrayList.add(new TextColor("#93E2FC", R.drawable.draw_93E2FC));

        // Ninth group, indices 97 to 108.
        arrayList.add(new TextColor("#A7C6FF", R.drawable.draw_A7C6FF));
        arrayList.add(new TextColor("#B18CFD", R.drawable.draw_B18CFD));
        arrayList.add(new TextColor("#E191FD", R.drawable.draw_E191FD));
        arrayList.add(new TextColor("#F4A4C0", R.drawable.draw_F4A4C0));
        arrayList.add(new TextColor("#FFB5AF", R.drawable.draw_FFB5AF));
        arrayList.add(new TextColor("#FFC5AB", R.drawable.draw_FFC5AB));
        arrayList.add(new TextColor("#FED9A8", R.drawable.draw_FED9A8));
        arrayList.add(new TextColor("#FDE3A8", R.drawable.draw_FDE3A8));
        arrayList.add(new TextColor("#FFFBB9", R.drawable.draw_FFFBB9));
        arrayList.add(new TextColor("#F1F6B7", R.drawable.draw_F1F6B7));
        arrayList.add(new TextColor("#CDE8B4", R.drawable.draw_CDE8B4));
        arrayList.add(new TextColor("#CBEFFF", R.drawable.draw_CBEFFF));

        // Last group holds 11 entries, indices 109 to 119, which brings the total to 12 + 13 + 7 ×
        // 12 + 11 = 120.
        arrayList.add(new TextColor("#D2E1FF", R.drawable.draw_D2E1FF));
        arrayList.add(new TextColor("#D9C8FE", R.drawable.draw_D9C8FE));
        arrayList.add(new TextColor("#EFCAFF", R.drawable.draw_EFCAFF));
        arrayList.add(new TextColor("#F8D3DF", R.drawable.draw_F8D3DF));
        arrayList.add(new TextColor("#FFDBD8", R.drawable.draw_FFDBD8));
        arrayList.add(new TextColor("#FFE2D5", R.drawable.draw_FFE2D5));
        arrayList.add(new TextColor("#FEEBD3", R.drawable.draw_FEEBD3));
        arrayList.add(new TextColor("#FEF2D5", R.drawable.draw_FEF2D5));
        arrayList.add(new TextColor("#FDFCDD", R.drawable.draw_FDFCDD));
        arrayList.add(new TextColor("#F7F9DB", R.drawable.draw_F7F9DB));
        arrayList.add(new TextColor("#DEEED4", R.drawable.draw_DEEED4));

        // The returned list has no transparent entry; for one, use
        // getColorsWithTransparentOption(true).
        return arrayList;
    }

    /**
     * 获取文字字体颜色列表
     */
    public static ArrayList<TextColor> getColorsWithTransparentOption(boolean isShowTransparent) {
        //获取包含透明选项下的颜色列表
        ArrayList<TextColor> arrayList = new ArrayList<>();
        // With isShowTransparent true the extra entry goes first, so every other colour sits one
        // index later than when it is false: #ffffff is at 1 instead of 0, and the size is 57
        // instead of 56.
        if (isShowTransparent) {
            // Its color is the only one in either list without a '#' hex value, so code that
            // parses color has to handle this entry separately.
            arrayList.add(new TextColor("", R.drawable.draw_transparent));
        }

        // First group, 6 entries at indices 0 to 5 when no transparent entry is added.
        arrayList.add(new TextColor("#ffffff", R.drawable.draw_ffffff));
        arrayList.add(new TextColor("#0A9A8B", R.drawable.draw_0A9A8B));
        arrayList.add(new TextColor("#0A9A55", R.drawable.draw_0A9A55));
        arrayList.add(new TextColor("#47C187", R.drawable.draw_47C187));
        arrayList.add(new TextColor("#6CFFBF", R.drawable.draw_6CFFBF));
        arrayList.add(new TextColor("#90FF79", R.drawable.draw_90FF79));

        // Second group, indices 6 to 10 without the transparent entry; #000000 here and #ffffff
        // above also appear in the first group of getDefaultColors, with the same drawable ids.
        arrayList.add(new TextColor("#000000", R.drawable.draw_000000));
        arrayList.add(new TextColor("#4C4C4C", R.drawable.draw_4C4C4C));
        arrayList.add(new TextColor("#727070", R.drawable.draw_727070));
        arrayList.add(new TextColor("#AEADAD", R.drawable.draw_AEADAD));
        arrayList.add(new TextColor("#CECECE", R.drawable.draw_CECECE));

        // Third group, indices 11 to 15.
        arrayList.add(new TextColor("#EA4552", R.drawable.draw_EA4552));
        arrayList.add(new TextColor("#FF6C6C", R.drawable.draw_FF6C6C));
        arrayList.add(new TextColor("#FF9B6C", R.drawable.draw_FF9B6C));
        arrayList.add(new TextColor("#F8E71C", R.drawable.draw_F8E71C));
        arrayList.add(new TextColor("#FEFE34", R.drawable.draw_FEFE34));

        // Fourth group, indices 16 to 20.
        arrayList.add(new TextColor("#A645EA", R.drawable.draw_A645EA));
        arrayList.add(new TextColor("#EA45CB", R.drawable.draw_EA45CB));
        arrayList.add(new TextColor("#EA4598", R.drawable.draw_EA4598));
        arrayList.add(new TextColor("#FF79C6", R.drawable.draw_FF79C6));
        arrayList.add(new TextColor("#FFACDC", R.drawable.draw_FFACDC));

        // Fifth group, indices 21 to 25.
        arrayList.add(new TextColor("#41099A", R.drawable.draw_41099A));
        arrayList.add(new TextColor("#0A719A", R.drawable.draw_0A719A));
        arrayList.add(new TextColor("#6C75FF", R.drawable.draw_6C75FF));
        arrayList.add(new TextColor("#6CB7FF", R.drawable.draw_6CB7FF));
        arrayList.add(new TextColor("#79EFFF", R.drawable.draw_79EFFF));

        // Sixth group is the largest, 24 entries at indices 26 to 49, and uses lower-case hex, so
        // a search for #F7527B with equals would miss #f7527b.
        arrayList.add(new TextColor("#0e1112", R.drawable.draw_0e1112));
        arrayList.add(new TextColor("#f7527b", R.drawable.draw_f7527b));
        arrayList.add(new TextColor("#9fb7c8", R.drawable.draw_9fb7c8));
        arrayList.add(new TextColor("#1b9ff8", R.drawable.draw_1b9ff8));
        arrayList.add(new TextColor("#5af9f8", R.drawable.draw_5af9f8));
        arrayList.add(new TextColor("#32f32d", R.drawable.draw_32f32d));
        arrayList.add(new TextColor("#fff657", R.drawable.draw_fff657));
        arrayList.add(new TextColor("#fd9426", R.drawable.draw_fd9426));
        arrayList.add(new TextColor("#b8860b", R.drawable.draw_b8860b));
        arrayList.add(new TextColor("#a52a2a", R.drawable.draw_a52a2a));
        arrayList.add(new TextColor("#8e388e", R.drawable.draw_8e388e));
        arrayList.add(new TextColor("#8968cd", R.drawable.draw_8968cd));
        arrayList.add(new TextColor("#7fffd4", R.drawable.draw_7fffd4));
        arrayList.add(new TextColor("#737373", R.drawable.draw_737373));
        arrayList.add(new TextColor("#3b3b3b", R.drawable.draw_3b3b3b));
        arrayList.add(new TextColor("#00ff00", R.drawable.draw_7ed321));
        arrayList.add(new TextColor("#68228b", R.drawable.draw_68228b));
        arrayList.add(new TextColor("#ee2c2c", R.drawable.draw_ee2c2c));
        arrayList.add(new TextColor("#ff8c00", R.drawable.draw_ff8c00));
        arrayList.add(new TextColor("#ff00ff", R.drawable.draw_ff00ff));
        arrayList.add(new TextColor("#ffd700", R.drawable.draw_ffd700));
        arrayList.add(new TextColor("#262626", R.drawable.draw_262626));
        arrayList.add(new TextColor("#00ee00", R.drawable.draw_29fa2f));
        arrayList.add(new TextColor("#fff8dc", R.drawable.draw_fff8dc));

        // Last group, 6 entries at indices 50 to 55, giving 6 + 4 × 5 + 24 + 6 = 56 without the
        // transparent entry.
        arrayList.add(new TextColor("#ffdead", R.drawable.draw_ffdead));
        arrayList.add(new TextColor("#cdb5cd", R.drawable.draw_cdb5cd));
        arrayList.add(new TextColor("#43cd80", R.drawable.draw_43cd80));
        arrayList.add(new TextColor("#0d8d83", R.drawable.draw_0d8d83));
        arrayList.add(new TextColor("#040001", R.drawable.draw_040001));
        arrayList.add(new TextColor("#6f0000", R.drawable.draw_6f0000));

        // Like getDefaultColors, this returns a fresh list on every call, so the transparent flag
        // of one call never changes another's result.
        return arrayList;
    }

    /**
     * 文字颜色的bean类
     */
    public static class TextColor implements Serializable {
        /**
         * Hex colour string such as "#ffffff", or the non-hex value of the transparent entry. Both
         * fields are public and non-final, so a caller that edits an item changes it for anyone
         * else holding that item; TextColor implements Serializable, so entries can be put into an
         * Intent or Bundle.
         */
        public String color;
        /**
         * Resource id of a drawable from R.drawable, passed in as draw.
         */
        public int drawable;

        /**
         * Stores both values as given, with no check on the colour format.
         */
        public TextColor(String color, int draw) {
            this.color = color;
            this.drawable = draw;
        }
    }
}
