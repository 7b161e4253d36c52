/*
 * Edits a caption's text and style. Text typed in the field is trimmed and sent to the editor on
 * every change. Five tabs share one dynamic proxy that forwards each settings call to the editor
 * and records the latest arguments of every @Undoable method. On confirm, applyDraftToTabs stops
 * change collection, pushes the current draft transform and refreshes every tab. Each recorded
 * call whose tab reports isChecked is then replayed on every text item. dismiss tells the
 * DismissListener whether the text or any recorded setting changed.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.collection.ArrayMap;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.AnimVideoKeyBoardBindingBase;
import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.caption.style.CaptionAnimationFragment;
import com.brareto.animation_video.caption.style.BubbleFontFragment;
import com.brareto.animation_video.caption.style.FontSelectFragment;
import com.brareto.animation_video.caption.style.IsCheckedProvider;
import com.brareto.animation_video.caption.style.RichWordFragment;
import com.brareto.animation_video.caption.style.TextStyleFragment;
import com.brareto.animation_video.annotation.Undoable;
import com.brareto.animation_video.editor.contract.ClipTiming;
import com.brareto.animation_video.editor.contract.DraftListener;
import com.brareto.animation_video.editor.contract.EffectSettings;
import com.brareto.animation_video.editor.contract.FlagSettings;
import com.brareto.animation_video.editor.contract.FontSettings;
import com.brareto.animation_video.editor.contract.IntSettings;
import com.brareto.animation_video.editor.contract.KeyValueStore;
import com.brareto.animation_video.editor.contract.ShapeStyle;
import com.brareto.animation_video.editor.contract.SpeedSettings;
import com.brareto.animation_video.editor.contract.StringStore;
import com.brareto.animation_video.editor.contract.TextProperties;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.EmptyPageChangeListener;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.text.SimpleTextWatcher;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 修改视频字幕的显示内容的对话框
 */
public class ChangeCaptionDialog extends BindingDialogFragment<AnimVideoKeyBoardBindingBase> implements IsCheckedProvider {

    public interface DismissListener {
        void onDismiss(boolean changeCompleted);
    }

    /**
     * Set only by newInstance and not kept in the arguments, so a recreated dialog has none and
     * bindView closes it; onDestroy clears it.
     */
    private TextEditor captionEditor;
    private DismissListener dismissListener;
    private String originalText;
    /**
     * One object implementing all eleven callback interfaces; each tab receives it cast to the
     * interface it uses.
     */
    private Object proxy;
    /**
     * Order matters: applyDraftToTabs and getTargetFragment address tabs by fixed index 0 to 4, so
     * this must match the order of the add calls in bindView.
     */
    private List<Pair<String, Fragment>> tabs = new ArrayList<>();
    /**
     * Keyed by Method, so calling a method again overwrites its arguments and only the latest
     * values are replayed; replay follows the map's order, not necessarily the call order.
     */
    private ArrayMap<Method, Object[]> recordedCalls = new ArrayMap<>();
    /**
     * Distinct names of recorded methods, each added once, in order of first call.
     */
    private List<String> calledNames = new ArrayList<>();
    /**
     * Becomes true when a recorded call arrives while collecting, when a replay runs, or when the
     * text differs from originalText; nothing sets it back to false.
     */
    private boolean changed = false;
    /**
     * True until applyDraftToTabs, so only calls made by the user before confirming mark the
     * dialog as changed.
     */
    private boolean collecting = true;

    public static ChangeCaptionDialog newInstance(TextEditor captionEditor, String selectItem) {
        Bundle args = new Bundle();
        // Dialog height is the screen height divided by 1.8 and truncated, e.g. 1920 px gives
        // 1066.
        args.putInt("height", (int) (ScreenUtils.getScreenHeight() / 1.8f));
        args.putString("select_item", selectItem);
        ChangeCaptionDialog dialog = new ChangeCaptionDialog();
        dialog.setArguments(args);
        dialog.captionEditor = captionEditor;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_change_caption;
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected void bindView() {
        // Without a view or an editor there is nothing to bind to, so the dialog closes at once.
        if (this.getView() == null || captionEditor == null) {
            dismiss();
            return;
        }

        this.binding.confirm.setOnClickListener(this::toggleKeyboard);
        this.getView().findViewById(R.id.success).setOnClickListener(this::onConfirmClicked);

        // The proxy must exist before the tabs are built, because each tab is given it.
        proxy = createProxy();

        tabs.add(Pair.create("样式", TextStyleFragment.newInstance(proxy)));
        tabs.add(Pair.create("字体", FontSelectFragment.newInstance((FontSettings) proxy)));
        tabs.add(Pair.create("花字", RichWordFragment.newInstance(captionEditor.getFirst(), (StringStore) proxy)));
        tabs.add(Pair.create("动画", CaptionAnimationFragment.newInstance((KeyValueStore) proxy)));
        tabs.add(Pair.create("气泡", BubbleFontFragment.newInstance((TextProperties) proxy)));
        // With the limit equal to the tab count, no tab page is dropped when it goes off screen,
        // so applyDraftToTabs can update all of them.
        binding.viewPager.setOffscreenPageLimit(tabs.size());

        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), tabs));
        binding.tabLayout.setxTabDisplayNum(tabs.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Switching tabs hides the soft keyboard if it is showing.
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInputFromView(binding.text);
                }
            }
        });


        if (captionEditor != null) {
            // originalText is the baseline that isTextChanged compares against; the cursor is
            // placed after the appended text.
            originalText = captionEditor.getText();
            binding.text.append(originalText);
            binding.text.setSelection(originalText.length());
        }

        // The watcher is added after the initial append, so loading the existing text does not
        // send it back to the editor.
        binding.text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (captionEditor != null) {
                    // Surrounding spaces are trimmed, e.g. " hi " reaches the editor as "hi".
                    captionEditor.setContent(s.toString().trim());
                }
            }
        });
        binding.text.setOnKeyListener(this::onBackKey);

        if (getArguments() != null) {
            String position = getArguments().getString("select_item");
            // "null" is compared as a literal string; it opens the keyboard. "animation" selects
            // the animation tab without a page animation. Any other value leaves the first tab
            // selected.
            switch (position) {
                case "null":
                    KeyboardUtils.showSoftInput(binding.text);
                    break;
                case "animation":
                    for (int i = 0; i < tabs.size(); i++) {
                        if ("动画".equals(tabs.get(i).first)) {
                            binding.viewPager.setCurrentItem(i, false);
                        }
                    }
                    break;
            }
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * For each text item and each recorded call whose tab reports a change, the item is selected
     * with setTextItem and the call is invoked, e.g. 3 items and 2 changed calls give 6
     * invocations. A failing invocation is printed and the loop goes on.
     */
    public void applyAndDismiss() {
        applyDraftToTabs();

        Set<Map.Entry<Method, Object[]>> set = recordedCalls.entrySet();
        for (CaptionItem item : captionEditor.getTextItems()) {
            for (Map.Entry<Method, Object[]> callData : set) {
                if (hasChangedFragment(callData.getKey())) {
                    changed = true;
                    try {
                        captionEditor.setTextItem(item);
                        // Invoked on the editor directly, not on the proxy, so replaying records
                        // nothing again.
                        callData.getKey().invoke(captionEditor, callData.getValue());
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        dismiss();
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the editor reference when the fragment is destroyed.
        captionEditor = null;
    }

    @Override
    public void dismiss() {
        // 关闭时把键盘也关掉
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        if (dismissListener != null) {
            // The listener is called before super.dismiss, with the combined text and settings
            // result.
            dismissListener.onDismiss(isTextChanged());
        }
        super.dismiss();
    }

    private boolean isTextChanged() {
        // Text edits count as a change on top of any recorded setting change.
        if (!captionEditor.getText().equals(originalText)) {
            changed = true;
        }
        return changed;
    }

    // 判断方法所属的子页面是否有修改
    private boolean hasChangedFragment(Method method) {
        // A method with no mapped tab counts as unchanged.
        Fragment fragment = getTargetFragment(method);
        // Every fragment returned here must implement IsCheckedProvider, or the cast fails.
        return fragment != null ? ((IsCheckedProvider) fragment).isChecked() : false;
    }

    private void applyDraftToTabs() {
        // Must come first: the tab refreshes below may call through the proxy, and those calls are
        // still recorded but no longer set changed.
        collecting = false;

        // The current item's transform goes through the proxy so the editor receives it and an
        // @Undoable method is recorded; then tab 0's inner tabs and tabs 1 to 4 are refreshed,
        // each required to implement Updatable.
        CaptionDraft draft = captionEditor.getTextItem().getDraft();
        ((DraftListener) proxy).onTransformChanged(draft.transform);
        TextStyleFragment pagerBinding = (TextStyleFragment) tabs.get(0).second;
        if (pagerBinding != null) {
            for (Pair<String, Fragment> pair : pagerBinding.getTabs()) {
                ((Updatable) pair.second).update();
            }
        }
        ((Updatable) tabs.get(1).second).update();
        ((Updatable) tabs.get(2).second).update();
        ((Updatable) tabs.get(3).second).update();
        ((Updatable) tabs.get(4).second).update();
    }

    /**
     * The class loader comes from FontSettings, so every interface must be visible to it. A new
     * callback interface must be added here, and also in getTargetFragment if it has its own tab.
     */
    private Object createProxy() {
        Class<?>[] classes = new Class<?>[]{
                FontSettings.class,
                KeyValueStore.class,
                ShapeStyle.class,
                EffectSettings.class,
                IntSettings.class,
                ClipTiming.class,
                SpeedSettings.class,
                FlagSettings.class,
                StringStore.class,
                TextProperties.class,
                DraftListener.class
        };
        // Every call on any of the interfaces goes through handleInvocation.
        return Proxy.newProxyInstance(classes[0].getClassLoader(), classes, ((proxy, method, args) -> handleInvocation(proxy, method, args)));
    }

    // 记录可撤销的调用，再转发给编辑器
    private Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable {
        // Methods without @Undoable are forwarded without being recorded. The editor's return
        // value goes back to the caller; an exception the editor throws arrives wrapped in
        // InvocationTargetException and, unless the interface method declares it, surfaces through
        // the proxy as UndeclaredThrowableException.
        Undoable undoable = method.getAnnotation(Undoable.class);
        if (undoable != null) {
            recordedCalls.put(method, args);
            if (!calledNames.contains(method.getName())) {
                calledNames.add(method.getName());
            }
            if (collecting) {
                changed = true;
            }
        }
        return method.invoke(captionEditor, args);
    }

    // 根据方法所属的接口找到对应的子页面
    private Fragment getTargetFragment(Method method) {
        // Maps the declaring interface to its tab. Any interface not listed, such as ShapeStyle
        // or DraftListener, belongs to the style tab at index 0.
        Class<?> receiver = method.getDeclaringClass();
        if (receiver == FontSettings.class && tabs.size() >= 2) {
            return tabs.get(1).second;
        }
        if (receiver == StringStore.class && tabs.size() > 3) {
            return tabs.get(2).second;
        }
        if (receiver == KeyValueStore.class && tabs.size() >= 4) {
            return tabs.get(3).second;
        }
        if (receiver == TextProperties.class && tabs.size() >= 5) {
            return tabs.get(4).second;
        }
        return (TextStyleFragment) tabs.get(0).second;
    }

    private void toggleKeyboard(View v) {
        if (getActivity() == null) {
            return;
        }
        // The same button shows the keyboard when hidden and hides it when shown; focus is
        // requested so typing goes to the text field.
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        } else {
            KeyboardUtils.showSoftInput(binding.text);
            binding.text.requestFocus();
        }
    }

    private void onConfirmClicked(View v) {
        applyAndDismiss();
    }

    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Back is consumed; its press and all other keys return false and get
        // their normal handling. The dialog closes only while it is still attached and not being
        // removed, so a second Back does not dismiss it twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!this.isDetached() && !this.isRemoving()) {
                dismiss();
            }
            return true;
        }
        return false;
    }
}
