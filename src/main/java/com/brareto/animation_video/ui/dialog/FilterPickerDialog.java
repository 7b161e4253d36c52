/*
 * A dialog fragment that pairs an intensity seek bar, seeded from newInstance, with a horizontal
 * filter list fetched through AnimVideoInterface2. Slider moves go to the listener as values from
 * 0 to 1. A tap selects the entry at once, and for a real filter starts a package download into
 * the "filter" cache directory, reporting only after it succeeds. The listener, starting intensity
 * and current filter name live in fields set by newInstance, and onDestroy clears the listener.
 */
package com.brareto.animation_video.ui.dialog;

import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.FilterAdapter;
import com.brareto.animation_video.binding.TimelineFragFilterBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseFilterInfo;
import com.brareto.animation_video.net.AnimVideoInterface2;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.ui.dialog.BindingDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜: the filter list (entry 0 is "原片", no filter) and the intensity of the current one.
 * Picking a filter downloads its package and reports name, id and local path; "原片" reports
 * nulls.
 */
public class FilterPickerDialog extends BindingDialogFragment<TimelineFragFilterBinding> {

    public interface FilterSelectListener {
        void onIntensityChanged(float value);

        void onFilterSelected(String name, String resourceId, String path);
    }

    private FilterSelectListener listener;
    private float intensity;
    /**
     * Used only to preselect the list entry with the same name once the list arrives.
     */
    private String filterName;

    public static FilterPickerDialog newInstance(float intensity, String filterName, FilterSelectListener listener) {
        FilterPickerDialog dialog = new FilterPickerDialog();
        dialog.intensity = intensity;
        dialog.filterName = filterName;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_timeline_frag_filter;
    }

    @Override
    protected void bindView() {
        binding.intensityBar.setMax(100);
        // Converts to percent with rounding, so 0.7 gives 70.
        binding.intensityBar.setProgress(Math.round(intensity * 100));
        binding.intensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check stops the starting setProgress from being reported back as a
                // change.
                if (fromUser && listener != null) {
                    listener.onIntensityChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        FilterAdapter adapter = new FilterAdapter();
        binding.filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.filterList.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> onFilterClicked(adapter, position));
        // Until the result arrives the adapter is empty, so nothing can be tapped.
        Http.create(AnimVideoInterface2.class, getLifecycle())
                .getFilter(1, 100)
                .subscribe(new SecondSubscribe<List<ResponseFilterInfo>>() {
                    @Override
                    protected void onResult(List<ResponseFilterInfo> data) {
                        List<ResponseFilterInfo> list = new ArrayList<>();
                        // Index 0 holds a null placeholder for no filter, and onFilterClicked
                        // treats position 0 that way. A null result still shows this single entry.
                        list.add(null);
                        if (data != null) {
                            list.addAll(data);
                        }
                        adapter.setList(list);
                        // The search starts at 1 so the placeholder never matches, and the first
                        // entry with an equal name wins. A null filterName matches an entry whose
                        // name is null, because TextUtils.equals treats two nulls as equal. When
                        // nothing matches, setSelectedPosition is not called.
                        for (int i = 1; i < list.size(); i++) {
                            if (list.get(i) != null && TextUtils.equals(list.get(i).name, filterName)) {
                                adapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                });
    }

    private void onFilterClicked(FilterAdapter adapter, int position) {
        if (listener == null) {
            return;
        }
        // The highlight moves before the download ends, so the selected entry can be ahead of what
        // the listener has received until onSuccess runs.
        adapter.setSelectedPosition(position);
        ResponseFilterInfo item = adapter.getItem(position);
        if (position == 0 || item == null) {
            listener.onFilterSelected(null, null, null);
            return;
        }
        DownloadRequest request = DownloadRequest.newDirRequest(item.packageUrl,
                CacheDirs.createCacheFile("filter").getAbsolutePath());
        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(new DefaultDownloadListener() {
                    @Override
                    public void onSuccess(List<DownloadRequest> requests) {
                        // Only the first request's file is used. A null file means nothing is
                        // reported.
                        File result = requests.get(0).getFile();
                        // Checked again because the dialog may be destroyed, and its listener
                        // cleared, while the download is still running.
                        if (result != null && listener != null) {
                            listener.onFilterSelected(item.name, item.filterId, result.getAbsolutePath());
                        }
                    }
                })
                .build()
                .start(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
