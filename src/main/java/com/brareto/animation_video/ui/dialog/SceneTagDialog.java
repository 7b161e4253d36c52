/*
 * Fetches the scene tags and builds one tab per tag, each a SceneListFragment for that tag's id.
 * All tabs share one listener. The listener installed by newInstance forwards the picked scene id
 * to the caller and then dismisses this dialog, so a pick in any tab closes it. Height is fixed at
 * 300 dp.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.TabPagerBinding2;
import com.brareto.animation_video.fragment.SceneListFragment;
import com.brareto.animation_video.model.response.ResponseSceneTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择场景的对话框
 */
public class SceneTagDialog extends BindingDialogFragment<TabPagerBinding2> {

    public static SceneTagDialog newInstance(SceneSelectListener sceneSelectedListener) {
        Bundle args = new Bundle();
        args.putInt("height", DensityUtil.dp2px(300.0F));
        SceneTagDialog dialog = new SceneTagDialog();
        dialog.setArguments(args);
        // The wrapper dismisses the dialog even when the caller passed no listener.
        dialog.sceneSelectedListener = (sceneId) -> {
            if (sceneSelectedListener != null) {
                sceneSelectedListener.onSceneSelected(sceneId);
            }
            dialog.dismiss();
        };
        return dialog;
    }

    public interface SceneSelectListener {
        void onSceneSelected(String sceneId);
    }

    private SceneSelectListener sceneSelectedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_select_scene;
    }

    @Override
    protected void bindView() {
        binding.closeView.setOnClickListener(this::onCloseClicked);

        requestSceneTags(new MainListSubscriber<ResponseSceneTag>() {
            @Override
            protected void onResult(List<ResponseSceneTag> list) {
                // A list that arrives after the dialog is gone builds nothing.
                if (!isAdded()) return;
                showSceneTabs(list);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sceneSelectedListener = null;
    }

    private void showSceneTabs(List<ResponseSceneTag> tags) {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();
        for (ResponseSceneTag tag : tags) {
            // The tag's name is the tab title and its id selects the scene list.
            tabs.add(Pair.create(tag.name, SceneListFragment.newInstance(tag.id, sceneSelectedListener)));
        }
        // The limit equals the tag count, so no page is dropped when it goes off screen.
        binding.viewPager.setOffscreenPageLimit(tabs.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), tabs));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void requestSceneTags(MainListSubscriber<ResponseSceneTag> subscriber) {
        // The response is converted to a list and delivered to the subscriber, whose onResult
        // builds the tabs only while the dialog is still added.
        Http.create(AnimVideoInterface.class)
                .getSceneTag()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(subscriber);
    }
}
