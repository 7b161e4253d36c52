/*
 * Builds the text style presets for the rich text editor. buildGradientItems makes groups of six
 * ShotImageTextStyle objects through createStyle and wraps each group in a GradientItem with a
 * "-1" first argument, an id string and a mipmap icon. createStyle copies fill, border and shadow
 * settings onto a fresh style, but writes the border and shadow fields only when their colour
 * argument is non-empty, so those colour arguments act as switches. No state is kept between
 * calls: each call creates new style objects and a new list.
 */
package com.brareto.rich_text_editor.utils;

import android.text.TextUtils;

import com.android.anima.model.ShotImageTextStyle;
import com.syrira.common.utils.util.SizeUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.bean.GradientItem;

import java.util.ArrayList;

public class RichTextGradients {

    /**
     * Each braced block scopes its own gradients list, so the same variable name is reused for
     * every preset without clashing. Every block adds exactly six styles. Because the styles are
     * newly built on each call, a caller that edits a returned style does not affect the next
     * call's result.
     */
    public static ArrayList<GradientItem> buildGradientItems(){
        ArrayList<GradientItem> entrys=new ArrayList<>();

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // The six entries of this preset are identical. Each passes shadow type "1" with a
            // null shadow colour, so createStyle skips the whole shadow branch and the "1", the
            // zero offsets and the zero alpha are never stored; each style carries only the fill
            // "#FFFFFFFF".
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            gradients.add(createStyle("#FFFFFFFF",null,0,"1",null,0,0,0,0));
            // This is the only add to entrys, so the returned list has size one. This item uses
            // the rich_text_icon_none mipmap rather than a numbered gradients icon.
            entrys.add(new GradientItem("-1","l_0", R.mipmap.rich_text_icon_none,gradients));
        }

        // The items below are built but not added; only the first entry is returned.
        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // These six styles differ only in fill. None has a border colour, so the border width
            // of 0 is never applied. Each gets shadow type "1" with colour "#9013FE", dx 0, dy
            // dp2px(2), radius dp2px(4) and alpha 1. Here dy and radius go through
            // SizeUtils.dp2px, whereas later groups that pass literal 4 or 8 store those numbers
            // unchanged.
            gradients.add(createStyle("#B8E986",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            gradients.add(createStyle("#BD10E0",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            gradients.add(createStyle("#F8E71C",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            gradients.add(createStyle("#F50D86",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            gradients.add(createStyle("#50E3C2",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            gradients.add(createStyle("#FFCF74",null,0, "1","#9013FE",0,SizeUtils.dp2px(2),SizeUtils.dp2px(4),1));
            // Across the blocks from here down, the ids run l_5 to l_17 and then l_3, l_4, l_1,
            // l_2, while the icon suffix counts up from 1 to 17 in block order, so an item's id
            // and icon number do not line up.
            new GradientItem("-1","l_5", R.mipmap.rich_text_icon_text_gradients_1,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // In each style the border colour and the shadow colour are the same string. The
            // border width is dp2px(1) and the shadow is type "3" with dx and dy 0, radius
            // dp2px(5) and alpha 1. Like the first preset, the fill has eight hex digits, while
            // most later fills have six.
            gradients.add(createStyle("#00FFFFFF", "#FF2D55",SizeUtils.dp2px(1), "3","#FF2D55",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#4A90E2",SizeUtils.dp2px(1), "3","#4A90E2",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#50E3C2",SizeUtils.dp2px(1), "3","#50E3C2",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#F651A7",SizeUtils.dp2px(1), "3","#F651A7",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#F8E71C",SizeUtils.dp2px(1), "3","#F8E71C",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#F5A623",SizeUtils.dp2px(1), "3","#F5A623",0,0,SizeUtils.dp2px(5),1));
            new GradientItem("-1","l_6", R.mipmap.rich_text_icon_text_gradients_2,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // The shadow offsets are mixed here: dx is dp2px(1) and dy is 0. The radius is the raw
            // float 0.1f and is not passed through dp2px. No border colour is given, so the 0
            // width is dropped.
            gradients.add(createStyle("#FE9547", null,0, "2","#FBFF46",SizeUtils.dp2px(1),0,0.1f,1));
            gradients.add(createStyle("#54A7E0", null,0, "2","#5EFFF2",SizeUtils.dp2px(1),0,0.1f,1));
            gradients.add(createStyle("#4587E9", null,0, "2","#84FDA0",SizeUtils.dp2px(1),0,0.1f,1));
            gradients.add(createStyle("#FE9547", null,0, "2","#FBFF46",SizeUtils.dp2px(1),0,0.1f,1));
            gradients.add(createStyle("#4688E8", null,0, "2","#49EFCA",SizeUtils.dp2px(1),0,0.1f,1));
            gradients.add(createStyle("#AB62F0", null,0, "2","#DBB3FF",SizeUtils.dp2px(1),0,0.1f,1));
            new GradientItem("-1","l_7", R.mipmap.rich_text_icon_text_gradients_3,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Both the border colour and the shadow colour are null, so createStyle sets only the
            // fill, and the "0" shadow type is discarded with the other shadow arguments. The
            // later groups that pass null for both colours produce fill-only styles in the same
            // way.
            gradients.add(createStyle("#50E3C2", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#50E38A", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#51B8E3", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#7051E3", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#E2DD50", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#51CEE2", null,0, "0",null,0,0,0,0));
            new GradientItem("-1","l_8", R.mipmap.rich_text_icon_text_gradients_4,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Fill-only as well; the six fills are all distinct.
            gradients.add(createStyle("#ED4BC0", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#7B5FF4", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#32DDFF", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FB48B9", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#37EAFF", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#346BFD", null,0, "0",null,0,0,0,0));
            new GradientItem("-1","l_9", R.mipmap.rich_text_icon_text_gradients_5,gradients);
        }


        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Each style gets the border colour "#4CD964" with width dp2px(1) and no shadow,
            // because the shadow colour is null. Only the fill changes across the six.
            gradients.add(createStyle("#71E200", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            gradients.add(createStyle("#80E21D", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            gradients.add(createStyle("#8AE232", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            gradients.add(createStyle("#9AE251", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            gradients.add(createStyle("#B1E281", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            gradients.add(createStyle("#C7E2AC", "#4CD964", SizeUtils.dp2px(1),"0",null,0,0,0,0));
            new GradientItem("-1","l_10", R.mipmap.rich_text_icon_text_gradients_6,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Another fill-only group; its six fills are distinct, and none repeats a fill from
            // the groups above.
            gradients.add(createStyle("#FF3B30", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FFCC00", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FF4801", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FF6B01", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FFC603", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FE0231", null,0, "0",null,0,0,0,0));
            new GradientItem("-1","l_11", R.mipmap.rich_text_icon_text_gradients_7,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // All six styles here are identical, as they are in the next block, so every position
            // in the list gives the same values. The arguments follow the l_6 group's layout: one
            // colour for both border and shadow, width dp2px(1), radius dp2px(5).
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#FF3B30",SizeUtils.dp2px(1), "3","#FF3B30",0,0,SizeUtils.dp2px(5),1));
            new GradientItem("-1","l_12", R.mipmap.rich_text_icon_text_gradients_8,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Same layout as the previous group, with "#5AC8FA" used for both border and shadow in
            // all six styles.
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            gradients.add(createStyle("#00FFFFFF", "#5AC8FA",SizeUtils.dp2px(1), "3","#5AC8FA",0,0,SizeUtils.dp2px(5),1));
            new GradientItem("-1","l_13", R.mipmap.rich_text_icon_text_gradients_9,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // All six share the fill "#FFFFFF". Unlike the l_6 and l_12 groups, the border colour
            // "#FA369D" and the shadow colour "#F50D87" differ, and the radius is dp2px(6) rather
            // than dp2px(5).
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#FA369D",SizeUtils.dp2px(1), "3","#F50D87",0,0,SizeUtils.dp2px(6),1));
            new GradientItem("-1","l_14", R.mipmap.rich_text_icon_text_gradients_10,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Same values as the previous group except that "#9013FE" serves as both border and
            // shadow colour.
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            gradients.add(createStyle("#FFFFFF", "#9013FE",SizeUtils.dp2px(1), "3","#9013FE",0,0,SizeUtils.dp2px(6),1));
            new GradientItem("-1","l_15", R.mipmap.rich_text_icon_text_gradients_11,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // A fill-only group again: both colour switches are null, so each style carries just
            // its six-digit fill.
            gradients.add(createStyle("#F8B1BA", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#A6DEFF", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#FFB5BE", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#B3C8FD", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#E6D173", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#BCE673", null,0, "0",null,0,0,0,0));
            new GradientItem("-1","l_16", R.mipmap.rich_text_icon_text_gradients_12,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Fill-only as well; "#54A7E0" and "#AB62F0" also appear as fills in the l_7 group,
            // where they are paired with a shadow.
            gradients.add(createStyle("#F16461", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#54A7E0", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#36C1AD", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#F0A861", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#EE54A4", null,0, "0",null,0,0,0,0));
            gradients.add(createStyle("#AB62F0", null,0, "0",null,0,0,0,0));
            new GradientItem("-1","l_17", R.mipmap.rich_text_icon_text_gradients_13,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // The border width here is the literal 4, stored as given rather than passed through
            // dp2px as most other border widths are. No shadow is set, because the shadow colour
            // is null.
            gradients.add(createStyle("#8719B5", "#FFFFFF", 4,"0",null,0,0,0,0));
            gradients.add(createStyle("#0055CC", "#FFFFFF", 4,"0",null,0,0,0,0));
            gradients.add(createStyle("#CC0105", "#FFFFFF", 4,"0",null,0,0,0,0));
            gradients.add(createStyle("#F15CC6", "#FFFFFF", 4,"0",null,0,0,0,0));
            gradients.add(createStyle("#52BA16", "#FFFFFF", 4,"0",null,0,0,0,0));
            gradients.add(createStyle("#FFCD05", "#FFFFFF", 4,"0",null,0,0,0,0));
            new GradientItem("-1","l_3", R.mipmap.rich_text_icon_text_gradients_14,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // The shadow colour "#000000" switches the shadow branch on, so dx, dy and radius are
            // each the literal 8 and alpha is 1, again without dp2px. The border is "#FFFFFF" with
            // width 4, as in the previous group. The sixth fill repeats the third.
            gradients.add(createStyle("#FD0100", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            gradients.add(createStyle("#FFFF01", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            gradients.add(createStyle("#00FE01", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            gradients.add(createStyle("#01FEFE", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            gradients.add(createStyle("#FD02FE", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            gradients.add(createStyle("#00FE01", "#FFFFFF", 4,"1","#000000",8,8,8,1));
            new GradientItem("-1","l_4", R.mipmap.rich_text_icon_text_gradients_15,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // dp2px is called with the float 2.5f here. The six fills are only four distinct
            // colours, because the fifth and sixth repeat the first and second.
            gradients.add(createStyle("#FF96EB", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#45DCD7", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#FFEC55", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#BC96FF", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#FF96EB", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#45DCD7", "#FFFFFF", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            new GradientItem("-1","l_1", R.mipmap.rich_text_icon_text_gradients_16,gradients);
        }

        {
            ArrayList<ShotImageTextStyle> gradients=new ArrayList<>();
            // Same layout as the previous group, but every border colour is "#000000" instead of
            // "#FFFFFF"; the six fills are all distinct.
            gradients.add(createStyle("#EC008C", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#F9EC00", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#0000FF", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#00FF00", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#F26D7D", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            gradients.add(createStyle("#00FFFF", "#000000", SizeUtils.dp2px(2.5f),"0",null,0,0,0,0));
            new GradientItem("-1","l_2", R.mipmap.rich_text_icon_text_gradients_17,gradients);
        }

        return entrys;
    }

    /**
     * The parameters run fill colour, border colour, border width, shadow type, shadow colour, dx,
     * dy, radius and alpha. A shadow type, offset or alpha cannot be stored unless a shadow colour
     * is also given. For example, createStyle("#50E3C2", null, 0, "0", null, 0, 0, 0, 0) results
     * in a single setColor call.
     */
    private static ShotImageTextStyle createStyle(String color,String strokeColor,float strokeWidth,String shadowType,
                                                  String shadowPaintColor,float dx,float dy,float radius,float alpah){
        ShotImageTextStyle shotImageTextStyle=new ShotImageTextStyle();
        // A null or empty fill leaves the colour at whatever a new ShotImageTextStyle holds, since
        // this method makes no other colour assignment.
        if (!TextUtils.isEmpty(color)){
            shotImageTextStyle.setColor(color);
        }
        // The border width depends on the border colour: a width passed with a null colour, like
        // the 0 widths above, is discarded.
        if (!TextUtils.isEmpty(strokeColor)){
            shotImageTextStyle.setBorderColor(strokeColor);
            shotImageTextStyle.setBorderWidth(strokeWidth);
        }
        // The shadow type is tested only through shadowPaintColor, never by its own value, so a
        // "1" paired with a null shadow colour, as in the first preset, is ignored in the same way
        // as "0".
        if (!TextUtils.isEmpty(shadowPaintColor)){
            shotImageTextStyle.setShadowType(shadowType);
            shotImageTextStyle.setShadowColor(shadowPaintColor);
            shotImageTextStyle.setShadowDx(dx);
            shotImageTextStyle.setShadowDy(dy);
            shotImageTextStyle.setShadowRadius(radius);
            shotImageTextStyle.setShadowAlpha(alpah);
        }
        return shotImageTextStyle;
    }

}
