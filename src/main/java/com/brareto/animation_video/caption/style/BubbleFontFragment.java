/*
 * Shows a grid of caption bubbles fetched from the server and writes the chosen one into a
 * TextProperties target. initContent builds the grid first, then requests the list and puts a null
 * entry in front that stands for no bubble. A tap on that entry clears the target. Any other tap
 * downloads the bubble package into a cache folder and, once the download succeeds, stores the
 * bubble id and local path through putProperty. The target field is shared by all the callbacks
 * and cleared in onDestroy, so download results that arrive after that are dropped.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.BubbleAdapter;
import com.brareto.animation_video.binding.AnimVideoEffectGridBindingBase;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.TextProperties;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseFontBubble;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.widget.GridSpacingDecoration;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.utils_standard.util.DensityUtil;

import java.io.File;
import java.util.List;

public class BubbleFontFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {

    private AnimVideoEffectGridBindingBase binding;
    private BubbleAdapter adapter;
    /**
     * Set only by newInstance and not saved in the arguments, so a fragment recreated by the
     * system has a null target and every path that writes to it returns early.
     */
    private TextProperties target;

    /**
     * Each call creates a new cache location for bubbles and builds a directory request for the
     * package at packageUrl; the listener receives the finished requests.
     */
    private void downloadBubble(final ResponseFontBubble bubble, DownloadListener listener) {
        File des = CacheDirs.createCacheFile("bubble");

        DownloadRequest request = DownloadRequest.newDirRequest(bubble.packageUrl,
                des.getAbsolutePath());

        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build().start(getContext());
    }

    public static BubbleFontFragment newInstance(TextProperties target) {
        Bundle bundle = new Bundle();
        BubbleFontFragment fragment = new BubbleFontFragment();
        fragment.target = target;
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (target == null) {
            return;
        }
        // At position 0 this is the null placeholder inserted in initContent, so it is only used
        // in the else branch.
        final ResponseFontBubble bubble = this.adapter.getItem(position);
        // position 0 is the "no bubble" entry
        if (position == 0) {
            target.putProperty(null, null);
        } else {
            selectBubble(bubble);
        }
        // The highlight moves right away, while the target for a real bubble changes only after
        // its download succeeds.
        this.adapter.setSelectedPosition(position);
    }

    private void selectBubble(final ResponseFontBubble bubble) {
        downloadBubble(bubble, new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // downloadBubble builds a single request, so the first entry holds the result; a
                // missing file leaves the target unchanged.
                File file = requests.get(0).getFile();
                if (file == null) {
                    return;
                }
                if (target != null) {
                    target.putProperty(bubble.bubbleId, file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return binding.includedEffectAll.toggle.isChecked();
    }

    @Override
    public void update() {
        // Re-applies the stored content and label to the target, and does nothing when either is
        // null.
        if (target != null && target.getContent() != null && target.getLabel() != null) {
            target.putProperty(target.getContent(), target.getLabel());
        }
    }


    @Override
    protected void initContent() {
        initView();
        Http.create(AnimVideoInterface.class, this.getLifecycle())
                .getCaptionBubble("1")
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseFontBubble>() {
                    @Override
                    protected void onResult(List<ResponseFontBubble> list) {
                        // Index 0 becomes the no-bubble entry that onItemClick treats as clearing,
                        // so the list given by the converter must accept inserts.
                        list.add(0, null);
                        adapter.setList(list);
                        if (target != null) {
                            // Highlights the entry matching the bubble id already stored in the
                            // target.
                            adapter.selectByBubbleId(target.getContent());
                        }
                    }
                });

    }

    protected void initView() {
        binding.grid.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(14.0F), DensityUtil.dp2px(10.0F)));
        this.adapter = new BubbleAdapter();
        binding.grid.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimVideoEffectGridBindingBase.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        target = null;
    }
}
