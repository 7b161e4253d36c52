/*
 * Dialog with four tabs of local media (photos, videos, animated images, recent), each a
 * MediaPickerFragment. A path picked in any tab goes through onPathPicked to the listener, which
 * then closes the dialog. An AlbumPopupWindow shares the album choice across tabs: picking an
 * album calls setAlbum on every tab fragment. The popup's state is saved with the fragment and
 * restored when the view is recreated, and the popup is released in onDestroy.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.TabPagerBinding;
import com.brareto.animation_video.media.MediaPickerFragment;
import com.brareto.animation_video.media.OnImageSelectedListener;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.EmptyTabSelectedListener;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.ArrayList;

public class SelectLocalMediaDialog extends BindingDialogFragment<TabPagerBinding> {


    private PathSelectListener listener;
    private AlbumPopupWindow mediaPicker;

    public static SelectLocalMediaDialog newInstance(PathSelectListener listener) {
        Bundle bundle = new Bundle();
        // Half the screen height is passed as the "height" argument, e.g. 1200 on a screen 2400
        // pixels tall. The listener is kept only in a field, not in the arguments, so an instance
        // the system recreates has none, and onPathPicked then ignores picks.
        bundle.putInt("height", ScreenUtils.getScreenHeight() / 2);
        SelectLocalMediaDialog fragment = new SelectLocalMediaDialog();
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void bindView() {
        binding.ivSuccess.setOnClickListener(this::onCloseClicked);
        setupTabs();
    }

    private void onCloseClicked(View ignored) {
        dismiss();
    }

    private void onPathPicked(String localPath) {
        // A null path or a missing listener leaves the dialog open.
        if (listener == null || localPath == null) {
            return;
        }
        listener.onPathSelected(localPath);
        dismiss();
    }

    private void setupTabs() {
        ArrayList<Pair<String, Fragment>> fragments = new ArrayList<>();
        // The album callback reads fragments only when it fires, so it sees the pages added below.
        // The cast holds because every page added is a MediaPickerFragment.
        mediaPicker = new AlbumPopupWindow(getActivity(), ScreenUtils.getScreenHeight() / 2, album -> {
            for (Pair<String, Fragment> page : fragments) {
                ((MediaPickerFragment) (page.second)).setAlbum(album);
            }
        });
        mediaPicker.setOnDismissListener(() -> {

        });
        OnImageSelectedListener selectedListener = this::onPathPicked;
        ArrayList<Pair<String, MediaType>> tabs = new ArrayList<>();
        tabs.add(new Pair("照片", MediaType.STATIC_PIC));
        tabs.add(new Pair("视频", MediaType.VIDEO));
        tabs.add(new Pair("动图", MediaType.ANIM_PIC));
        tabs.add(new Pair("最近", MediaType.LATEST));
        for (Pair<String, MediaType> tab : tabs) {
            fragments.add(Pair.create(tab.first, MediaPickerFragment.newInstance(tab.second, selectedListener)));
        }

        // The offscreen limit equals the tab count, so all four pages stay created instead of
        // being torn down when scrolled away.
        binding.viewPager.setOffscreenPageLimit(tabs.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments));
        binding.tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * The tabs use only STATIC_PIC, VIDEO, ANIM_PIC and LATEST; ALl is not used in this dialog.
     */
    public enum MediaType {
        /**
         * 最近
         */
        LATEST,

        /**
         * 动图
         */
        ANIM_PIC,
        /**
         * 静图
         */
        STATIC_PIC,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 不限类型
         */
        ALl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_local_media;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener stops late picks from reaching the caller once the dialog is gone.
        if (listener != null) {
            listener = null;
        }
        if (mediaPicker != null) {
            mediaPicker.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaPicker != null) {
            mediaPicker.saveState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mediaPicker != null) {
            mediaPicker.restoreState(savedInstanceState);
        }
    }

    public interface PathSelectListener {
        void onPathSelected(String path);
    }
}
