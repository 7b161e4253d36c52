/*
 * Checks under Robolectric, with a bare Application, that resource IDs compiled into several
 * modules' R classes look up real entries in the merged resources. One test reads strings, a
 * layout's entry name, an inflated layout and an attr's type name. The other applies a dialog
 * style as a theme and follows its window animation style to an anim resource, which it then
 * loads. Each assertion ties one module's number to the value or type that the resources return
 * for it.
 */
package com.ralberel.variousbook;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** The numbers fixed in the in-tree R.java files resolve to the resources that public.xml pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {
    /**
     * This is the application Robolectric builds for each test, and both tests resolve their IDs
     * against its resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void stringsAndLayoutsResolveUnderEveryTypeCode() {
        assertEquals("加载中…", ctx.getString(com.brareto.architecture.R.string.base_loading));
        assertEquals("隐私政策", ctx.getString(com.ralberel.variousbook.account.R.string.account_pp));
        // common/R.java numbers strings 0x7f11 and layouts 0x7f0c: aliases to the real entries
        assertEquals("同意", ctx.getString(com.ralberel.variousbook.common.R.string.common_agree));
        assertEquals("main_item_draft", ctx.getResources().getResourceEntryName(com.ralberel.variousbook.main.R.layout.main_item_draft));
        // Inflating with a null parent only needs the layout to parse, so a non-null root shows
        // that the ID names a usable layout.
        assertNotNull(LayoutInflater.from(ctx).inflate(com.ralberel.variousbook.common.R.layout.common_layout_titlebar, null));
        assertEquals("attr", ctx.getResources().getResourceTypeName(com.brareto.architecture.R.attr.status_emptyView));
    }

    @Test
    public void commonDialogStyleAndAnimsResolve() {
        // common's styles are numbered inside the string type; they must still work as themes
        Context themed = new ContextThemeWrapper(ctx, com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet);
        // windowIsFloating must come back true from the theme, which proves the style's own
        // attributes are reached and not just its ID.
        TypedArray a = themed.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle});
        assertTrue(a.getBoolean(0, false));
        int animStyle = a.getResourceId(1, 0);
        a.recycle();
        // Reads the enter animation from the animation style that the dialog style pointed to, so
        // the whole chain from style to animation style to anim is followed.
        TypedArray anims = ctx.obtainStyledAttributes(animStyle, new int[]{android.R.attr.windowEnterAnimation});
        // anims sit at 0x7f01 only after tools/swap_res_types.py has run over aapt's output
        assertEquals(com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in, anims.getResourceId(0, 0));
        anims.recycle();
        // The loaded animation must last 300 ms, which shows the ID loads a real animation
        // resource, beyond matching the number read from the style.
        assertEquals(300, AnimationUtils.loadAnimation(ctx, com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in).getDuration());
    }
}
