/*
 * Shows a horizontal list of animations fetched for a tag, lets the user pick one, and lets them
 * tune its timing through an AnimationEditor supplied at creation. A pick goes to the editor's
 * applyAnimation. When the editor calls back, the fragment marks the selection and shows one of
 * two controls: a single seek bar for the "period" type, or a two-thumb range bar for "in" and
 * "out". Seek bar values are converted to milliseconds and written back with setTiming, then
 * applyTiming. onResume rebuilds the same controls from the editor's stored timings, and onDestroy
 * drops the editor reference.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.AnimationAdapter;
import com.brareto.animation_video.binding.AnimationFragmentBinding;
import com.brareto.animation_video.model.response.ResponseAnimation;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.widget.DoubleSeekBar;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.utils_standard.listener.SeekBarStopListener;

import java.util.ArrayList;
import java.util.List;

public class AnimationPickerFragment extends LazyLoadFragment {

    /**
     * All timing reads and writes go through this field; the seek bar listeners check it for null
     * before using it.
     */
    private AnimationEditor animationEditor;
    private AnimationFragmentBinding binding;
    private AnimationAdapter adapter;

    /**
     * Timing key read from the arguments in initContent. The switches handle "period", "in" and
     * "out", and any other value leaves both panels as they are.
     */
    private String type;
    /**
     * In time recorded at the end of the last range drag, starting at 0; onDragEnd compares
     * against it to choose the order of its setTiming calls.
     */
    private int previousInTime = 0;

    /**
     * Timing operations the fragment drives, all in milliseconds; the type string picks which
     * stored timing a call reads or writes. setInTime and setOutTime hold values during a range
     * drag, and the fragment treats -1 from getInTime or getOutTime as no held value.
     */
    public interface AnimationEditor {

        void applyAnimation(String id, String type,String packageUrl,OnLoadedListener listener);

        void setInTime(int ms);

        void setOutTime(int ms);

        int getTiming(String type);

        String getSelectedId(String type);

        void applyTiming(String type);

        void setTiming(String type, int ms);

        int getOutTime();

        int getInTime();

        int getDuration();
    }

    /**
     * Passed to applyAnimation; the fragment updates the selection and the controls only when this
     * fires.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

    /**
     * Only tagId and type go into the arguments Bundle; the editor is kept in a plain field.
     */
    public static AnimationPickerFragment newInstance(String tagId, String type,AnimationEditor animationEditor) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        args.putString("type", type);
        AnimationPickerFragment fragment = new AnimationPickerFragment();
        fragment.setArguments(args);
        fragment.animationEditor = animationEditor;
        return fragment;
    }

    /**
     * Handles an item click by asking the editor to apply the tapped animation, then waiting for
     * OnLoadedListener before touching the UI. A model whose animationId is null hides both timing
     * panels instead of showing one.
     */
    private void onAnimationClick(BaseQuickAdapter item, View click, int pos){
        final ResponseAnimation model = (ResponseAnimation) item.getItem(pos);
        if (animationEditor != null) {
            animationEditor.applyAnimation(model.animationId, type,model.packageUrl, new OnLoadedListener() {
                @Override
                public void onLoaded() {
                    adapter.setSelectedAnimationId(model.animationId);
                    if (model.animationId != null){
                        switch (type){
                            case "period":
                                binding.llCycle.setVisibility(View.VISIBLE);
                                binding.llDoubleCycle.setVisibility(View.GONE);
                                // The period bar counts tenths of a second: a 5000 ms duration
                                // gives a max of 50, and a 2500 ms period timing gives progress
                                // 25.
                                binding.widthSeekBar.setMax((int)(animationEditor.getDuration()/1000f*10));
                                int value = (int) (animationEditor.getTiming("period") / 1000f * 10);
                                binding.widthSeekBar.setProgress(value);
                                break;
                            case "in":
                                binding.llCycle.setVisibility(View.GONE);
                                binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                // Copies any held in and out times (anything other than -1) into
                                // the stored timings before the bar is positioned from them.
                                if (animationEditor.getInTime() != -1) {
                                    animationEditor.setTiming("in", animationEditor.getInTime());
                                }
                                if (animationEditor.getOutTime() != -1){
                                    animationEditor.setTiming("out", animationEditor.getOutTime());
                                }
                                // The low thumb is the in time as a percentage of duration, and
                                // the high thumb is 100 minus the out percentage. With a 4000 ms
                                // duration, in 1000 gives low 25 and out 500 gives high 87.5.
                                double in = animationEditor.getTiming("in") * 100.0 / animationEditor.getDuration();
                                binding.sbDouble.setProgressLow(in);
                                double out = 100 - (animationEditor.getTiming("out") * 100.0 / animationEditor.getDuration());
                                binding.sbDouble.setProgressHigh(out);
                                break;
                            case "out":
                                binding.llCycle.setVisibility(View.GONE);
                                binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                if (animationEditor.getInTime() != -1) {
                                    animationEditor.setTiming("in",animationEditor.getInTime());
                                }
                                if (animationEditor.getOutTime() != -1){
                                    animationEditor.setTiming("out",animationEditor.getOutTime());
                                }
                                // Uses the same conversion as the "in" case, but sets the high
                                // thumb before the low one.
                                double out2 = 100 - (animationEditor.getTiming("out") * 100.0 / animationEditor.getDuration());
                                binding.sbDouble.setProgressHigh(out2);
                                double in2 = animationEditor.getTiming("in") * 100.0 / animationEditor.getDuration();
                                binding.sbDouble.setProgressLow(in2);
                                break;
                        }
                    } else {
                        binding.llCycle.setVisibility(View.GONE);
                        binding.llDoubleCycle.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fetches the animations for tagId and puts a default-constructed ResponseAnimation at
     * position 0, ahead of the server list. It then restores the editor's selected id for this
     * type if that id appears in the list.
     */
    private void loadAnimations(String tagId, AnimationAdapter adapter) {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getAnimation(tagId)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAnimation>() {
                    @Override
                    protected void onResult(List<ResponseAnimation> list) {
                        List<ResponseAnimation> newList = new ArrayList<>();
                        newList.add(new ResponseAnimation());
                        newList.addAll(list);
                        adapter.setList(newList);
                        if (animationEditor != null) {
                            if (animationEditor.getSelectedId(type) != null) {
                                // Stops at the first item whose id matches; each non-matching item
                                // clears the selection, so with no match the result is no
                                // selection.
                                for (ResponseAnimation model:newList) {
                                    if (model.animationId != null && model.animationId.equals(animationEditor.getSelectedId(type))){
                                        adapter.setSelectedAnimationId(model.animationId);
                                        return;
                                    } else {
                                        adapter.setSelectedAnimationId(null);
                                    }
                                }
                            } else {
                                adapter.setSelectedAnimationId(null);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initContent() {
        if (getView() == null) {
            return;
        }
        if (getArguments() == null){
            return;
        }
        String tagId = getArguments().getString("tagId");
        type = getArguments().getString("type");
        adapter = new AnimationAdapter();
        binding.recycle.setAdapter(adapter);
        binding.recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        loadAnimations(tagId, adapter);
        adapter.setOnItemClickListener((item, click, pos) -> onAnimationClick(item, click, pos));
        // Writes only when the user lets go of the thumb. Progress is in tenths of a second, so
        // progress 25 becomes 25 * 1000 / 10 = 2500 ms.
        binding.widthSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (animationEditor != null) {
                    animationEditor.setTiming(type, seekBar.getProgress() * 1000 / 10);
                    animationEditor.applyTiming(type);
                }
            }
        });

        binding.sbDouble.setOnSeekBarChangeListener(new DoubleSeekBar.OnRangeChangeListener() {
            @Override
            public void onDragStart() {

            }

            @Override
            public void onRangeChanged(DoubleSeekBar seekBar, double lowProgress, double highProgress) {
                if (animationEditor == null){
                    return;
                }
                int duration = animationEditor.getDuration();
                int inTime = (int) (lowProgress * duration / 100);
                int outTime = (int) ((100 - highProgress) * duration / 100);
                animationEditor.setInTime(inTime);
                animationEditor.setOutTime(outTime);
            }

            @Override
            public void onDragEnd() {
                if (animationEditor == null){
                    return;
                }
                if (animationEditor.getInTime() > previousInTime){
                    animationEditor.setTiming("out", animationEditor.getOutTime());
                    animationEditor.setTiming("in", animationEditor.getInTime());
                } else {
                    animationEditor.setTiming("in", animationEditor.getInTime());
                    animationEditor.setTiming("out", animationEditor.getOutTime());
                }
                previousInTime = animationEditor.getInTime();
                animationEditor.applyTiming(type);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimationFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        animationEditor = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationEditor != null && animationEditor.getSelectedId(type) != null){
            switch (type){
                case "period":
                    binding.llCycle.setVisibility(View.VISIBLE);
                    binding.llDoubleCycle.setVisibility(View.GONE);
                    int progress = (int) (animationEditor.getTiming("period") / 1000f * 10);
                    binding.widthSeekBar.setMax((int)(animationEditor.getDuration()/1000f*10));
                    binding.widthSeekBar.setProgress(progress);
                    break;
                case "out":
                case "in":
                    binding.llCycle.setVisibility(View.GONE);
                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                    if (animationEditor != null){
                        double in = animationEditor.getTiming("in") * 100.0 / animationEditor.getDuration();
                        binding.sbDouble.setProgressLow(in);
                        double out = 100 - (animationEditor.getTiming("out") * 100.0 / animationEditor.getDuration());
                        binding.sbDouble.setProgressHigh(out);
                    }
                    break;
            }
        } else {
            binding.llCycle.setVisibility(View.GONE);
            binding.llDoubleCycle.setVisibility(View.GONE);
        }
        // Syncs the list highlight with the editor, clearing it when the editor has no selection
        // for this type.
        if (animationEditor != null) {
            adapter.setSelectedAnimationId(animationEditor.getSelectedId(type));
        }
    }
}
