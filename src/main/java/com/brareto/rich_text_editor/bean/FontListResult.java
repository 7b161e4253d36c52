/*
 * Carries the fonts returned by one list request for a tag.
 */
package com.brareto.rich_text_editor.bean;

import java.util.List;

/** Body of the font library list call: the fonts of one tag. */
public class FontListResult {
    public List<TextFont> list;
}
