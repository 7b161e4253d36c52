/*
 * Bottom dialog that offers special effects grouped into tabs. bindView wires the two buttons and
 * requests the effect tags. When the tags arrive, each one becomes a titled tab holding a
 * SpecialEffectFragment built with the tag id and this dialog's SpecialEffectListener, so picks go
 * straight from the fragments to the caller. Both buttons only dismiss.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.ResultTabBinding;
import com.brareto.animation_video.fragment.SpecialEffectFragment;
import com.brareto.animation_video.model.response.ResponseSpecialEffectTag;
import com.brareto.animation_video.net.AnimVideoInterface2;
import com.brareto.network.Http;
import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**特效弹窗*/
public class SpecialEffectsDialog extends BindingDialogFragment<ResultTabBinding> {
    private SpecialEffectListener listener;

    public static SpecialEffectsDialog newInstance(SpecialEffectListener listener) {
        Bundle args = new Bundle();
        // The dialog height is fixed at 300dp, converted to pixels.
        args.putInt("height", DensityUtil.dp2px(300));
        SpecialEffectsDialog dialog = new SpecialEffectsDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void bindView() {
        binding.cancel.setOnClickListener(this::onCloseClick);
        binding.success.setOnClickListener(this::onConfirmClick);
        loadSpecialEffectTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_special_effects;
    }

    private void setupTabs(List<ResponseSpecialEffectTag> tags) {
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        for (ResponseSpecialEffectTag item : tags) {
            // Tab titles come from each tag's name, in the order the list holds them; each
            // fragment is handed the listener held at this moment.
            fragments.add(Pair.create(item.name, SpecialEffectFragment.newInstance(item.id, listener)));
        }
        // Keeps every tag page alive so switching tabs does not rebuild pages. With an empty tag
        // list the value is 0, which ViewPager raises to its minimum of 1.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void loadSpecialEffectTags() {
        // The request is created with the dialog's lifecycle; tabs are built when onResult
        // delivers the tag list.
        Http.create(AnimVideoInterface2.class, getLifecycle())
                .getSpecialEffectTag()
                .subscribe(new SecondSubscribe<List<ResponseSpecialEffectTag>>() {
                    @Override
                    protected void onResult(List<ResponseSpecialEffectTag> data) {
                        setupTabs(data);
                    }
                });
    }

    public interface SpecialEffectListener {
        void onEffectSelected(String name, String startImage, String effectUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the dialog's own reference is cleared; fragments built earlier were handed the
        // listener in newInstance.
        listener = null;
    }

}
