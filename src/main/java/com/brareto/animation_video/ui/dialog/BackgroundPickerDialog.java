/*
 * A dialog with two tabbed pages, image backgrounds and scene backgrounds, that reports a chosen
 * background as an index, a path or a colour. createWithSelection wraps the caller's listener so
 * that each selection is forwarded and then the dialog is dismissed. bindView hands that wrapper
 * to both page fragments, then wires the pager, the tabs and the close button. When created with
 * selectFirst set to true, dismiss does nothing, so the dialog stays open after a pick and after
 * the close button.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.BackgroundDialogBinding;
import com.brareto.animation_video.fragment.BackgroundPickerFragment;
import com.brareto.animation_video.fragment.SceneTagFragment;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPickerDialog extends BindingDialogFragment<BackgroundDialogBinding> {

    private BackgroundSelectListener listener;

    private BackgroundPickerFragment imageFragment;
    private SceneTagFragment sceneFragment;

    /**
     * Tab title and page pairs in display order; bindView appends to this list and the pager
     * adapter reads it.
     */
    List<Pair<String, Fragment>> pages = new ArrayList<>();

    public static BackgroundPickerDialog newInstance(BackgroundSelectListener listener) {
        return createWithSelection(false, listener);
    }

    public static BackgroundPickerDialog createWithSelection(boolean selectFirst, BackgroundSelectListener listener) {
        Bundle args = new Bundle();
        args.putBoolean("selectFirst", selectFirst);
        BackgroundPickerDialog fragment = new BackgroundPickerDialog();
        fragment.setArguments(args);
        // The caller's listener may be null: the pick is then dropped, but the dialog is still
        // dismissed.
        fragment.listener = new BackgroundSelectListener() {
            @Override
            public void onIndexSelected(int position) {
                if (listener != null) {
                    listener.onIndexSelected(position);
                }
                fragment.dismiss();
            }

            @Override
            public void onPathSelected(String path) {
                if (listener != null) {
                    listener.onPathSelected(path);
                }
                fragment.dismiss();
            }

            @Override
            public void onColorSelected(String color) {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
                fragment.dismiss();
            }
        };
        return fragment;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void bindView() {

        imageFragment = BackgroundPickerFragment.newInstance(listener);
        sceneFragment = SceneTagFragment.newInstance(listener);

        pages.add(new Pair<>("图片背景", imageFragment));
        pages.add(new Pair<>("场景背景", sceneFragment));

        // A limit equal to the page count (2 here) keeps both pages alive, so switching tabs does
        // not rebuild either picker.
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), pages));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void dismiss() {
        // The missing-arguments case falls through to a normal dismiss.
        if (getArguments() != null && getArguments().getBoolean("selectFirst")) return;

        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_bg;
    }

    /**
     * Dropping the wrapper releases the reference back to the caller's listener once the dialog is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        if (imageFragment != null) {
            imageFragment.onDestroy();
        }
        if (sceneFragment != null) {
            sceneFragment.onDestroy();
        }
    }

    /**
     * A selection arrives through exactly one of these three methods, depending on the kind of
     * background chosen.
     */
    public interface BackgroundSelectListener {
        void onIndexSelected(int index);
        void onPathSelected(String path);
        void onColorSelected(String color);
    }

}
