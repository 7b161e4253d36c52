/*
 * Contract a host implements so style fragments can apply one or several text styles, each tagged
 * with an integer type, and read the current rich text and style.
 */
package com.brareto.rich_text_editor.callback;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.rich_text_editor.RichText;

import java.util.ArrayList;

public interface RichTextCallback {
   void applyStyle(ShotImageTextStyle shotImageTextStyle, int type);
   RichText getRichText();

   ShotImageTextStyle getCurrentStyle();

   void applyStyles(ArrayList<ShotImageTextStyle> word_style, int type);
}
