/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is first turned
 * into a local code 1–16 through layoutCodes, and getDataBinder then checks the root view's tag
 * before building the matching binding class. getLayoutId works the other way: it turns a tag
 * string such as "layout/main_item_hot_0" into a resource id through LayoutIds.
 * convertBrIdToString turns binding-variable ids into names through BrIdNames. collectDependencies
 * lists the mappers of other modules alongside this one. All lookup tables are static, filled once
 * in static initializers and only read afterwards, so the methods keep no per-instance state.
 */
package com.ralberel.variousbook.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.binding.AudioEditBinding;
import com.ralberel.variousbook.main.binding.BottomTextBinding;
import com.ralberel.variousbook.main.binding.DraftItemBindingImpl;
import com.ralberel.variousbook.main.binding.HotCardBindingImpl;
import com.ralberel.variousbook.main.binding.HotLinearItemBindingImpl;
import com.ralberel.variousbook.main.binding.InputDialogBinding;
import com.ralberel.variousbook.main.binding.MoreMenuBinding;
import com.ralberel.variousbook.main.binding.RecyclerRefreshBindingImpl;
import com.ralberel.variousbook.main.binding.RootBinding;
import com.ralberel.variousbook.main.binding.SearchBinding;
import com.ralberel.variousbook.main.binding.ShareBinding;
import com.ralberel.variousbook.main.binding.TabPagerBinding;
import com.ralberel.variousbook.main.binding.VideoPlayBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance only knows the sixteen layouts keyed in layoutCodes and returns null from
 * getDataBinder for any other layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
     * for "not one of this module's layouts" in both getDataBinder methods.
     */
    private static final int LAYOUT_MAINACTIVITYDRAFT = 1;

    private static final int LAYOUT_MAINACTIVITYHOT = 2;

    private static final int LAYOUT_MAINACTIVITYMAIN = 3;

    private static final int LAYOUT_MAINACTIVITYSAVE = 4;

    private static final int LAYOUT_MAINACTIVITYSAVEVOICE = 5;

    private static final int LAYOUT_MAINACTIVITYSPLASH = 6;

    private static final int LAYOUT_MAINDIALOGCONFIRM = 7;

    private static final int LAYOUT_MAINDIALOGDRAFTACTION = 8;

    private static final int LAYOUT_MAINDIALOGRENAME = 9;

    private static final int LAYOUT_MAINITEMDRAFT = 10;

    private static final int LAYOUT_MAINITEMHOT = 11;

    private static final int LAYOUT_MAINITEMHOTTOOL = 12;

    private static final int LAYOUT_MAINLAYOUTPULLRV = 13;

    private static final int LAYOUT_MAINMSACTDETAIL = 14;

    private static final int LAYOUT_MAINMSACTENTER = 15;

    private static final int LAYOUT_MAINMSACTSEARCH = 16;

    // Maps layout resource ids to the local codes used in getDataBinder
    private static final SparseIntArray layoutCodes = new SparseIntArray(16);

    static {
        // Each layout resource id is keyed to its local code, and the capacity 16 matches the
        // entry count. A layout added here also needs a case in getDataBinder and an entry in
        // LayoutIds; without a case, its code falls through the switch to return null.
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_draft, LAYOUT_MAINACTIVITYDRAFT);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_hot, LAYOUT_MAINACTIVITYHOT);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_main, LAYOUT_MAINACTIVITYMAIN);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_save, LAYOUT_MAINACTIVITYSAVE);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_save_voice, LAYOUT_MAINACTIVITYSAVEVOICE);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_activity_splash, LAYOUT_MAINACTIVITYSPLASH);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_dialog_confirm, LAYOUT_MAINDIALOGCONFIRM);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_dialog_draft_action, LAYOUT_MAINDIALOGDRAFTACTION);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_dialog_rename, LAYOUT_MAINDIALOGRENAME);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_item_draft, LAYOUT_MAINITEMDRAFT);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_item_hot, LAYOUT_MAINITEMHOT);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_item_hot_tool, LAYOUT_MAINITEMHOTTOOL);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_layout_pull_rv, LAYOUT_MAINLAYOUTPULLRV);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_ms_act_detail, LAYOUT_MAINMSACTDETAIL);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_ms_act_enter, LAYOUT_MAINMSACTENTER);
        layoutCodes.put(com.ralberel.variousbook.main.R.layout.main_ms_act_search, LAYOUT_MAINMSACTSEARCH);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity 17 is only an initial size. Four mappers are added directly, while the rest
        // go through addIfBuilt with a class name given as a string, so this class has no
        // compile-time reference to those classes. Whether each one lands in the list is decided
        // inside addIfBuilt.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralberel.variousbook.common.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.ai_generate.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.aitext.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.animation_video.DataBinderMapperImpl");
        result.add(new com.brareto.architecture.DataBinderMapperImpl());
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.dkplayer.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.mattingallthing.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.pay.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.picture.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.scribe_image_selector.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.simple_music_selector.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.speech.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.ui.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.video_text_extract.DataBinderMapperImpl");
        com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.videocrop.DataBinderMapperImpl");
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Looks up the variable name for a binding-variable id; for example, 9 gives "vm" and 0
        // gives "_all". Ids outside 0–9 give null, because SparseArray.get returns null for a
        // missing key.
        String tmpBrId = BrIdNames.namesByBrId.get(localId);
        return tmpBrId;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // A layout id from another module maps to 0, skips the whole block and reaches the final
        // return null. For example, R.layout.main_item_hot maps to code 11, which selects
        // HotCardBindingImpl below.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag ties the inflated root view to one layout variant. A view with no tag cannot
            // be matched, so for a known layout this throws instead of returning null, which would
            // look like an unknown layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact "layout/<name>_0" tag. Any other tag on a known
            // layout, such as a tag belonging to a different layout, raises
            // IllegalArgumentException naming both the layout and the received tag. Because equals
            // is called on the string literal, a tag that is not a String fails the match and does
            // not throw a ClassCastException. Binding class names do not follow layout names, so
            // main_activity_save builds ShareBinding and main_activity_splash builds RootBinding;
            // renaming a binding class means editing its case here.
            switch(localizedLayoutId) {
                case  LAYOUT_MAINACTIVITYDRAFT: {
                    if ("layout/main_activity_draft_0".equals(tag)) {
                        return new com.ralberel.variousbook.main.binding.DraftListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_draft is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITYHOT: {
                    if ("layout/main_activity_hot_0".equals(tag)) {
                        return new com.ralberel.variousbook.main.binding.HotBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_hot is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITYMAIN: {
                    if ("layout/main_activity_main_0".equals(tag)) {
                        return new com.ralberel.variousbook.main.binding.HomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITYSAVE: {
                    if ("layout/main_activity_save_0".equals(tag)) {
                        return new ShareBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_save is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITYSAVEVOICE: {
                    if ("layout/main_activity_save_voice_0".equals(tag)) {
                        return new AudioEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_save_voice is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITYSPLASH: {
                    if ("layout/main_activity_splash_0".equals(tag)) {
                        return new RootBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINDIALOGCONFIRM: {
                    if ("layout/main_dialog_confirm_0".equals(tag)) {
                        return new BottomTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_dialog_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINDIALOGDRAFTACTION: {
                    if ("layout/main_dialog_draft_action_0".equals(tag)) {
                        return new MoreMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_dialog_draft_action is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINDIALOGRENAME: {
                    if ("layout/main_dialog_rename_0".equals(tag)) {
                        return new InputDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_dialog_rename is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINITEMDRAFT: {
                    if ("layout/main_item_draft_0".equals(tag)) {
                        // From here on, the item and list layouts build classes with the Impl
                        // suffix, while the activity and dialog layouts above build classes named
                        // without it.
                        return new DraftItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_item_draft is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINITEMHOT: {
                    if ("layout/main_item_hot_0".equals(tag)) {
                        return new HotCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_item_hot is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINITEMHOTTOOL: {
                    if ("layout/main_item_hot_tool_0".equals(tag)) {
                        return new HotLinearItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_item_hot_tool is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINLAYOUTPULLRV: {
                    if ("layout/main_layout_pull_rv_0".equals(tag)) {
                        return new RecyclerRefreshBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_layout_pull_rv is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINMSACTDETAIL: {
                    if ("layout/main_ms_act_detail_0".equals(tag)) {
                        return new VideoPlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_ms_act_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINMSACTENTER: {
                    if ("layout/main_ms_act_enter_0".equals(tag)) {
                        return new TabPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_ms_act_enter is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINMSACTSEARCH: {
                    if ("layout/main_ms_act_search_0".equals(tag)) {
                        return new SearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_ms_act_search is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutCodes has no entry for layoutId; each known code either returns
        // a binding or throws inside the switch.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once. An unknown tag also yields 0, because the map lookup gives
        // null; for example, "layout/other_0" gives 0, which is the same value a caller gets for
        // "not found".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIdsByTag.get(tag);
        // The null check on the boxed value is needed before unboxing; unboxing null would throw a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is only read
        // when at least one view exists. For a known layout, the first view must carry a tag or
        // this throws. Every path through the method that does not throw ends at return null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Binding-variable names indexed by id 0–9. Keeping them in a nested class means the JVM
     * builds the table only when convertBrIdToString first reads namesByBrId.
     */
    private static class BrIdNames {
        static final SparseArray<String> namesByBrId = new SparseArray<String>(10);

        static {
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "bean");
            namesByBrId.put(2, "contentStr");
            namesByBrId.put(3, "info");
            namesByBrId.put(4, "leftBtnStr");
            namesByBrId.put(5, "model");
            namesByBrId.put(6, "rightBtnStr");
            namesByBrId.put(7, "selectBean");
            namesByBrId.put(8, "titleStr");
            namesByBrId.put(9, "vm");
        }
    }

    /**
     * The reverse direction of layoutCodes, keyed by tag string. Its keys must match the tag
     * literals in getDataBinder exactly. For example, "layout/main_dialog_rename_0" maps to
     * R.layout.main_dialog_rename, and layoutCodes turns that into code 9, which selects
     * InputDialogBinding.
     */
    private static class LayoutIds {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(16);

        static {
            layoutIdsByTag.put("layout/main_activity_draft_0", com.ralberel.variousbook.main.R.layout.main_activity_draft);
            layoutIdsByTag.put("layout/main_activity_hot_0", com.ralberel.variousbook.main.R.layout.main_activity_hot);
            layoutIdsByTag.put("layout/main_activity_main_0", com.ralberel.variousbook.main.R.layout.main_activity_main);
            layoutIdsByTag.put("layout/main_activity_save_0", com.ralberel.variousbook.main.R.layout.main_activity_save);
            layoutIdsByTag.put("layout/main_activity_save_voice_0", com.ralberel.variousbook.main.R.layout.main_activity_save_voice);
            layoutIdsByTag.put("layout/main_activity_splash_0", com.ralberel.variousbook.main.R.layout.main_activity_splash);
            layoutIdsByTag.put("layout/main_dialog_confirm_0", com.ralberel.variousbook.main.R.layout.main_dialog_confirm);
            layoutIdsByTag.put("layout/main_dialog_draft_action_0", com.ralberel.variousbook.main.R.layout.main_dialog_draft_action);
            layoutIdsByTag.put("layout/main_dialog_rename_0", com.ralberel.variousbook.main.R.layout.main_dialog_rename);
            layoutIdsByTag.put("layout/main_item_draft_0", com.ralberel.variousbook.main.R.layout.main_item_draft);
            layoutIdsByTag.put("layout/main_item_hot_0", com.ralberel.variousbook.main.R.layout.main_item_hot);
            layoutIdsByTag.put("layout/main_item_hot_tool_0", com.ralberel.variousbook.main.R.layout.main_item_hot_tool);
            layoutIdsByTag.put("layout/main_layout_pull_rv_0", com.ralberel.variousbook.main.R.layout.main_layout_pull_rv);
            layoutIdsByTag.put("layout/main_ms_act_detail_0", com.ralberel.variousbook.main.R.layout.main_ms_act_detail);
            layoutIdsByTag.put("layout/main_ms_act_enter_0", com.ralberel.variousbook.main.R.layout.main_ms_act_enter);
            layoutIdsByTag.put("layout/main_ms_act_search_0", com.ralberel.variousbook.main.R.layout.main_ms_act_search);
        }
    }
}
