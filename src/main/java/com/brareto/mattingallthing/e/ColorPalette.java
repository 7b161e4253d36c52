/*
 * Builds the fixed list of preset colour strings, 56 entries in "#RRGGBB" hex form. A new list is
 * created on each call and filled in the order written here.
 */
package com.brareto.mattingallthing.e;

import java.util.ArrayList;

public final class ColorPalette {

    /**
     * Returns a fresh ArrayList each time, so a caller can sort, remove or add entries without
     * affecting any other caller. Positions follow the add order, so inserting a line shifts the
     * index of every later colour.
     */
    public static ArrayList<String> getPresetColors() {
        ArrayList<String> colors = new ArrayList<>();
        // Hex digits appear in both upper and lower case, so whatever parses these must accept
        // both. A plain String.equals between two entries or against user input is case-sensitive.
        colors.add("#ffffff");
        colors.add("#0A9A8B");
        colors.add("#0A9A55");
        colors.add("#47C187");
        colors.add("#6CFFBF");
        colors.add("#90FF79");
        colors.add("#000000");
        colors.add("#4C4C4C");
        colors.add("#727070");
        colors.add("#AEADAD");
        colors.add("#CECECE");
        colors.add("#EA4552");
        colors.add("#FF6C6C");
        colors.add("#FF9B6C");
        colors.add("#F8E71C");
        colors.add("#FEFE34");
        colors.add("#A645EA");
        colors.add("#EA45CB");
        colors.add("#EA4598");
        colors.add("#FF79C6");
        colors.add("#FFACDC");
        colors.add("#41099A");
        colors.add("#0A719A");
        colors.add("#6C75FF");
        colors.add("#6CB7FF");
        colors.add("#79EFFF");
        colors.add("#0e1112");
        colors.add("#f7527b");
        colors.add("#9fb7c8");
        colors.add("#1b9ff8");
        colors.add("#5af9f8");
        colors.add("#32f32d");
        colors.add("#fff657");
        colors.add("#fd9426");
        colors.add("#b8860b");
        colors.add("#a52a2a");
        colors.add("#8e388e");
        colors.add("#8968cd");
        colors.add("#7fffd4");
        colors.add("#737373");
        colors.add("#3b3b3b");
        colors.add("#00ff00");
        colors.add("#68228b");
        colors.add("#ee2c2c");
        colors.add("#ff8c00");
        colors.add("#ff00ff");
        colors.add("#ffd700");
        colors.add("#262626");
        colors.add("#00ee00");
        colors.add("#fff8dc");
        colors.add("#ffdead");
        colors.add("#cdb5cd");
        colors.add("#43cd80");
        colors.add("#0d8d83");
        colors.add("#040001");
        colors.add("#6f0000");
        return colors;
    }

}
