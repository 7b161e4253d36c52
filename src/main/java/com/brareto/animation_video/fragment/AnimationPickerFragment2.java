/*
 * Lets the user pick a caption animation from a horizontal list and then set its timing. A
 * TimeRangeController owns the stored times, the selected ids and the download. initContent loads
 * the list once the fragment first resumes. A tap asks the controller to download the item, and
 * when its callback fires the list marks the item and shows a timing panel: a single seek bar for
 * the "period" type, or a two-handle range bar for "in" and "out". Handle moves write times back
 * through saveTime and then commitChanges, and onResume redraws the panels from the controller's
 * stored values on every return.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.R;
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

public class AnimationPickerFragment2 extends LazyLoadFragment {

    /**
     * Animation category from the arguments: "period", "in" or "out" choose a panel, and the value
     * is also the key passed to the controller for ids and stored times.
     */
    String type;
    AnimationAdapter adapter;
    /**
     * Held only in a field, not in the arguments, so an instance rebuilt by the system from its
     * arguments has no controller; every use checks for null, and onDestroy clears it.
     */
    private TimeRangeController controller;
    /**
     * In position as of the last finished drag on the range bar, used by onDragEnd to choose the
     * order of its two saves.
     */
    private int lastIn = 0;

    public static AnimationPickerFragment2 newInstance(String tagId, String type, TimeRangeController controller) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        args.putString("type", type);
        AnimationPickerFragment2 fragment = new AnimationPickerFragment2();
        fragment.setArguments(args);
        fragment.controller = controller;
        return fragment;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ResponseAnimation animation = (ResponseAnimation) adapter.getItem(position);
        if (controller == null) {
            return;
        }
        // The list highlight and the panels wait for the controller's callback, not the tap, so
        // nothing changes on screen until downloadAnimation calls onSelected.
        controller.downloadAnimation(animation.animationId, type, animation.packageUrl,
                new AnimationSelectCallback() {
                    @Override
                    public void onSelected() {
                        // The callback can arrive after onDestroy has cleared the controller; in
                        // that case nothing on screen is touched.
                        if (controller == null) {
                            return;
                        }
                        AnimationPickerFragment2.this.adapter.setSelectedAnimationId(animation.animationId);
                        // An item with a null id hides both panels instead of showing a timing
                        // control.
                        if (animation.animationId != null) {
                            switch (type) {
                                case "period":
                                    binding.llCycle.setVisibility(View.VISIBLE);
                                    binding.llDoubleCycle.setVisibility(View.GONE);
                                    // The bar counts tenths of a second: a duration of 12,345 ms
                                    // gives a max of 123, and a stored period of 2,000 ms gives a
                                    // progress of 20.
                                    binding.widthSeekBar.setMax((int) (controller.getDuration() / 1000.0f * 10.0f));
                                    int progress = (int) (controller.getStoredTime("period") / 1000.0f * 10.0f);
                                    binding.widthSeekBar.setProgress(progress);
                                    break;
                                case "in":
                                    binding.llCycle.setVisibility(View.GONE);
                                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                    // A position of -1 is skipped, so only positions already set
                                    // are copied into the stored in and out times before the bar
                                    // is drawn.
                                    if (controller.getInPosition() != -1) {
                                        controller.saveTime("in", controller.getInPosition());
                                    }
                                    if (controller.getOutPosition() != -1) {
                                        controller.saveTime("out", controller.getOutPosition());
                                    }
                                    // The low handle is the in time as a percent of the duration:
                                    // 2,000 of 10,000 gives 20.
                                    double lowPercent = controller.getStoredTime("in") * 100.0 / controller.getDuration();
                                    binding.sbDouble.setProgressLow(lowPercent);
                                    break;
                                case "out":
                                    binding.llCycle.setVisibility(View.GONE);
                                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                                    if (controller.getInPosition() != -1) {
                                        controller.saveTime("in", controller.getInPosition());
                                    }
                                    if (controller.getOutPosition() != -1) {
                                        controller.saveTime("out", controller.getOutPosition());
                                    }
                                    // The high handle counts back from the end: a stored out time
                                    // of 3,000 of 10,000 gives 100 - 30 = 70, the inverse of the
                                    // math in onRangeChanged.
                                    double highPercent = 100.0 - (controller.getStoredTime("out") * 100.0 / controller.getDuration());
                                    binding.sbDouble.setProgressHigh(highPercent);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            binding.llCycle.setVisibility(View.GONE);
                            binding.llDoubleCycle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadCaptions(String tagId, AnimationAdapter adapter) {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getCaptionAnimation(tagId)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAnimation>() {
                    @Override
                    protected void onResult(List<ResponseAnimation> data) {
                        // An extra default-constructed entry is placed ahead of the server items
                        // at position 0.
                        List<ResponseAnimation> newData = new ArrayList<>();
                        newData.add(new ResponseAnimation());
                        newData.addAll(data);
                        adapter.setList(newData);
                        if (controller != null) {
                            if (controller.getSelectedId(type) != null) {
                                // Each non-matching entry resets the selection, and a match stops
                                // the loop, so the loop ends on the stored id if it is listed and
                                // on null if it is not.
                                for (ResponseAnimation datum : newData) {
                                    if (datum.animationId != null && datum.animationId.equals(controller.getSelectedId(type))) {
                                        adapter.setSelectedAnimationId(datum.animationId);
                                        break;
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
        if (getArguments() == null) return;
        String tagId = getArguments().getString("tagId");
        type = getArguments().getString("type");
        AnimationAdapter adapter = new AnimationAdapter();
        this.adapter = adapter;
        // getView() is available here because LazyLoadFragment calls initContent from onResume,
        // which comes after onCreateView.
        RecyclerView recyclerView = getView().findViewById(R.id.recycle);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        loadCaptions(tagId, adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        binding.widthSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (controller != null) {
                    // one seek bar step is a tenth of a second
                    controller.saveTime(type, seekBar.getProgress() * 1000 / 10);
                    // Saving and committing happen only when the touch ends, not while the thumb
                    // is dragged.
                    controller.commitChanges(type);
                }
            }
        });
        binding.sbDouble.setOnSeekBarChangeListener(new DoubleSeekBar.OnRangeChangeListener() {
            @Override
            public void onDragStart() {

            }

            @Override
            public void onDragEnd() {
                if (controller == null) return;
                // Whether the in handle moved later than at the previous drag end decides whether
                // out or in is saved first; lastIn is then updated for the next drag.
                if (controller.getInPosition() > lastIn) {
                    controller.saveTime("out", controller.getOutPosition());
                    controller.saveTime("in", controller.getInPosition());
                } else {
                    controller.saveTime("in", controller.getInPosition());
                    controller.saveTime("out", controller.getOutPosition());
                }
                lastIn = controller.getInPosition();
                controller.commitChanges(type);
            }

            @Override
            public void onRangeChanged(DoubleSeekBar view, double minPercent, double maxPercent) {
                if (controller == null) return;
                // Positions are set live during the drag but saved only in onDragEnd. With a
                // duration of 10,000, min 20 and max 70, in becomes 2,000 and out becomes 3,000,
                // counted back from the end.
                int duration = controller.getDuration();
                controller.setInPosition((int) (duration * minPercent / 100));
                controller.setOutPosition((int) (duration * (100 - maxPercent) / 100));
            }
        });
    }

    AnimationFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field that initContent, the download callback
        // and onResume all read.
        binding = AnimationFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the controller so that later callbacks, such as a finished download, return early.
        controller = null;
    }

    @Override
    public void onResume() {
        // super.onResume runs initContent on the first resume, so the adapter exists before it is
        // used below.
        super.onResume();
        // With no controller, or no selected id for this type, both timing panels stay hidden.
        if (controller == null || controller.getSelectedId(type) == null) {
            binding.llCycle.setVisibility(View.GONE);
            binding.llDoubleCycle.setVisibility(View.GONE);
        } else {
            switch (type) {
                case "period":
                    binding.llCycle.setVisibility(View.VISIBLE);
                    binding.llDoubleCycle.setVisibility(View.GONE);
                    int progress = (int) (controller.getStoredTime("period") / 1000.0f * 10.0f);
                    binding.widthSeekBar.setMax((int) (controller.getDuration() / 1000.0f * 10.0f));
                    binding.widthSeekBar.setProgress(progress);
                    break;
                case "in":
                case "out":
                    binding.llCycle.setVisibility(View.GONE);
                    binding.llDoubleCycle.setVisibility(View.VISIBLE);
                    if (controller != null) {
                        double lowPercent = controller.getStoredTime("in") * 100.0 / controller.getDuration();
                        binding.sbDouble.setProgressLow(lowPercent);
                        double highPercent = 100.0 - (controller.getStoredTime("out") * 100.0 / controller.getDuration());
                        binding.sbDouble.setProgressHigh(highPercent);
                    }
                    break;
                default:
                    break;
            }
        }
        // Re-marks the list with the controller's current id for this type on every resume.
        if (controller != null) {
            adapter.setSelectedAnimationId(controller.getSelectedId(type));
        }
    }

    /**
     * Link between this picker and the component that holds the timing. Times are in the unit of
     * getDuration, which the seek bar math reads as milliseconds, and in or out positions of -1
     * are treated here as unset.
     */
    public interface TimeRangeController {
        void setOutPosition(int differ);

        int getInPosition();

        void setInPosition(int differ);

        void downloadAnimation(String id, String type, String url, AnimationSelectCallback callback);

        int getOutPosition();

        int getStoredTime(String type);

        int getDuration();

        String getSelectedId(String type);

        void saveTime(String type, int differ);

        void commitChanges(String type);
    }

    /**
     * Passed to downloadAnimation; its onSelected updates the list highlight and the timing
     * panels.
     */
    public interface AnimationSelectCallback {
        void onSelected();
    }
}
