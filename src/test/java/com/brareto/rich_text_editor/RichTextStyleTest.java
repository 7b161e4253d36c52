/*
 * Covers the style model the editor works on, with no server involved. It checks RichText's copy
 * of a ShotImageTextStyle and that copy's survival through Java serialization. It also covers the
 * colour palette with its swatch drawables and the single built-in effect preset. Finally, it
 * checks how StyleSpanManager spreads presets and single properties over per-character styles.
 * word builds a style with only its colour set, and the tests use it for per-word and
 * per-character entries.
 */
package com.brareto.rich_text_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.android.anima.model.EmbossParam;
import com.android.anima.model.ShotImageTextStyle;
import com.brareto.rich_text_editor.bean.GradientItem;
import com.brareto.rich_text_editor.utils.RichTextGradients;
import com.brareto.rich_text_editor.utils.TextColorUtil;
import com.brareto.rich_text_editor.widget.style.StyleSpanManager;
import com.brareto.sticker_controller.bean.TagTextInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor gets its text as a RichText holding a copy of the caller's ShotImageTextStyle, and
 * applies presets and per-character styles through StyleSpanManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RichTextStyleTest {

    private static ShotImageTextStyle word(String color) {
        ShotImageTextStyle s = new ShotImageTextStyle();
        s.setColor(color);
        return s;
    }

    @Test
    public void richTextKeepsACopyOfTheStyleThatSurvivesTheIntent() throws Exception {
        ShotImageTextStyle style = word("#FF0000");
        style.setPhotoDesc("ab");
        style.setWordStyles(new ArrayList<>(Arrays.asList(word("#00FF00"), word("#0000FF"))));
        style.setTypeface("kai.ttf");
        style.setBorderShaderImg("/g/stroke.png");
        style.englishTxt = "hi";
        EmbossParam emboss = new EmbossParam();
        emboss.light = 0.8f;
        style.setEmbossParam(emboss);
        TagTextInfoBean tag = new TagTextInfoBean();
        tag.content = "tag";

        // setTextStyle must store a copy. The trailing setTextStyle(null) leaves the stored copy
        // in place, as the read-back below shows.
        RichText richText = RichText.builder().setTextStyle(style).setTagTextInfoBean1(tag).setTextStyle(null);
        // Each mutation reaches a different depth: the top level, a list element and a nested
        // object. A shallow copy would therefore fail at least one check.
        style.setColor("#000000");
        style.getWordStyles().get(0).setColor("#111111");
        emboss.light = 0.1f;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Object streams put the RichText through the same Serializable round trip it takes as an
        // Intent extra.
        new ObjectOutputStream(bytes).writeObject(richText);
        RichText back = (RichText) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        ShotImageTextStyle copy = back.getTextStyle();
        assertEquals("#FF0000", copy.getColor());
        assertEquals("ab", copy.getPhotoDesc());
        assertEquals("#00FF00", copy.getWordStyles().get(0).getColor());
        assertEquals("kai.ttf", copy.getTypeface());
        assertEquals("/g/stroke.png", copy.getBorderShaderImg());
        assertEquals("hi", copy.englishTxt);
        assertEquals(0.8f, copy.getEmbossParam().light, 0f);
        assertEquals("tag", back.getTagTextInfoBean1().content);
        // 299 is the maximum the builder yields even though none was set.
        assertEquals(299, back.getMaxCharacters());
    }

    @Test
    public void everyPaletteColourParsesAndHasASwatch() {
        ArrayList<TextColorUtil.TextColor> colors = TextColorUtil.getDefaultColors();
        colors.addAll(TextColorUtil.getColorsWithTransparentOption(true));
        for (TextColorUtil.TextColor c : colors) {
            // Each swatch must be a ColorDrawable, or the cast fails the test.
            Drawable swatch = RuntimeEnvironment.getApplication().getDrawable(c.drawable);
            int alpha = Color.alpha(((ColorDrawable) swatch).getColor());
            // An empty colour is the transparent choice, so its swatch needs alpha 0. Any other
            // colour must parse, since parseColor throws on bad input, and its swatch must be
            // fully opaque at 255.
            if (c.color.isEmpty()) {
                assertEquals(0, alpha);
            } else {
                Color.parseColor(c.color);
                assertEquals(c.color, 255, alpha);
            }
        }
        // With true the transparent entry comes first; with false the list starts at white.
        assertEquals("", TextColorUtil.getColorsWithTransparentOption(true).get(0).color);
        assertEquals("#ffffff", TextColorUtil.getColorsWithTransparentOption(false).get(0).color);
    }

    @Test
    public void onlyTheNonePresetIsOfferedAndItCarriesNoShadow() {
        ArrayList<GradientItem> items = RichTextGradients.buildGradientItems();
        assertEquals(1, items.size());
        GradientItem none = items.get(0);
        assertEquals("-1", none.getTag());
        assertEquals("l_0", none.getId());
        assertEquals(R.mipmap.rich_text_icon_none, none.getPre_img_local());
        // Each of the six word styles is opaque white #FFFFFFFF, with shadow type and border
        // colour left null.
        assertEquals(6, none.getWord_style().size());
        for (ShotImageTextStyle s : none.getWord_style()) {
            assertEquals("#FFFFFFFF", s.getColor());
            assertNull(s.getShadowType());
            assertNull(s.getBorderColor());
        }
    }

    @Test
    public void presetsAreSpreadCyclicallyAndAColourDropsTheGradient() {
        StyleSpanManager manager = new StyleSpanManager();
        ShotImageTextStyle base = word("#FFFFFF");
        base.setShaderPath("/g/fill.png");
        // Characters 0 to 4 each get their own copy of base. Because they are separate objects,
        // changing one character later cannot change the others.
        manager.insertStyles(0, 5, base);
        assertNotSame(manager.getStyles().get(0), manager.getStyles().get(1));

        ShotImageTextStyle red = word("#FF0000");
        red.setBorderColor("#000000");
        ShotImageTextStyle blue = word("#0000FF");
        // Two presets over five characters cycle by index mod 2: red, blue, red, blue, red. That
        // makes 0 and 4 red and 3 blue.
        manager.applyCyclic(new ArrayList<>(Arrays.asList(red, blue)), 16);
        assertEquals("#FF0000", manager.getStyles().get(0).getColor());
        assertEquals("#0000FF", manager.getStyles().get(3).getColor());
        assertEquals("#FF0000", manager.getStyles().get(4).getColor());
        // Index 2 is 2 mod 2 = 0, so it is red and carries red's border. The shader path copied
        // from base is gone because the preset replaced the fill.
        assertEquals("#000000", manager.getStyles().get(2).getBorderColor());
        assertNull(manager.getStyles().get(2).getShaderPath());

        ShotImageTextStyle gradient = new ShotImageTextStyle();
        gradient.setShaderPath("/g/fill.png");
        gradient.setColor("");
        // The gradient's colour is empty, so character 1 takes the shader and its colour becomes
        // #ffffff rather than staying blue.
        manager.applyStyleProperty(1, 2, gradient, 11);
        assertEquals("/g/fill.png", manager.getStyles().get(1).getShaderPath());
        assertEquals("#ffffff", manager.getStyles().get(1).getColor());
        // Applying a plain colour afterwards drops the shader again, so a colour and a gradient
        // never coexist on one character.
        manager.applyStyleProperty(1, 2, word("#00FF00"), 3);
        assertNull(manager.getStyles().get(1).getShaderPath());
    }
}
