/*
 * Inflates each listed layout of the speech and pay modules under an AppCompat light theme, then
 * asks the module's DataBinderMapperImpl for its binding. bindAll is the shared loop, and the test
 * runs it once per module with that module's mapper. A null binding fails with the layout's
 * resource entry name, so the message tells which layout broke.
 */
package com.brareto.speech;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every data-binding layout of the speech and pay modules inflates and binds through its mapper,
 * so the views, their types and tags match what the binding classes read. (Layouts with an
 * include bind it through the app's mapper, which is not in this build yet.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {

    private static void bindAll(DataBinderMapper mapper, int... layouts) {
        // Theme.AppCompat is applied because AppCompat widgets in the layouts need its attributes
        // when they inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        for (int layout : layouts) {
            // A null parent with attach false gives the layout's own root view, the one the mapper
            // binds.
            View root = LayoutInflater.from(context).inflate(layout, null, false);
            assertNotNull(context.getResources().getResourceEntryName(layout),
                    mapper.getDataBinder(null, root, layout));
        }
    }

    @Test
    public void speechAndPayLayoutsBindToTheirClasses() {
        bindAll(new com.brareto.speech.DataBinderMapperImpl(),
                R.layout.ts_dialog_voice_role_style, R.layout.ts_dialog_voice_actor, R.layout.ts_dialog_change_speed,
                R.layout.ts_dialog_pay_currency, R.layout.ts_fragment_vc_select_speed, R.layout.ts_activity_vc_select_role,
                R.layout.ts_activity_add_text, R.layout.ts_activity_home_main, R.layout.ts_act_base_text_to_audio,
                R.layout.ts_layout_recycler, R.layout.ts_fragment_multi_voice2, R.layout.ts_part_text_speech_menu,
                R.layout.ts_item_multi_voice);
        // The pay layout goes through the pay module's own mapper.
        bindAll(new com.brareto.pay.DataBinderMapperImpl(), com.brareto.pay.R.layout.pay_fragment_gold_coin_pay);
    }
}
