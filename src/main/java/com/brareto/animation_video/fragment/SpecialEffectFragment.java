/*
 * Lists special effects for one tag and, on a tap, downloads the effect package and passes its
 * name, id and local path to a SpecialEffectListener. initContent binds the adapter, and
 * loadEffects fetches the list in one request through AnimVideoInterface2, without PagingHelper.
 * onEffectClick ignores taps when no listener is set. downloadEffect calls downloadPackage, which
 * saves into the "special_effect" cache directory. The listener is cleared in onDestroy, so
 * downloads that finish later report nothing.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.SpecialEffectAdapter;
import com.brareto.animation_video.binding.SpecialEffectBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseSpecialEffect;
import com.brareto.animation_video.net.AnimVideoInterface2;
import com.brareto.animation_video.ui.dialog.SpecialEffectsDialog;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.SecondSubscribe;

import java.io.File;
import java.util.List;

public class SpecialEffectFragment extends LazyLoadFragment {

    private SpecialEffectBinding binding;
    private SpecialEffectsDialog.SpecialEffectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SpecialEffectBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Queues one request per call into the directory from CacheDirs.createCacheFile, with
     * cancelAll requested on the builder before start.
     */
    private void downloadPackage(String url, DownloadListener listener) {
        DownloadRequest request =
                DownloadRequest.newDirRequest(url, CacheDirs.createCacheFile("special_effect").getAbsolutePath());
        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build()
                .start(getContext());
    }

    public static SpecialEffectFragment newInstance(String tagId,
                                                    SpecialEffectsDialog.SpecialEffectListener listener) {

        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString in loadEffects; a String is
        // Serializable, so both refer to the same value.
        args.putSerializable("tagId", tagId);
        SpecialEffectFragment fragment = new SpecialEffectFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private void downloadEffect(ResponseSpecialEffect item) {
        // 去下载文件
        downloadPackage(item.packageUrl, new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // Only one request is queued, so index 0 is the package.
                File result = requests.get(0).getFile();
                if (result != null) {
                    // 直接选择完成
                    if (listener != null) {
                        listener.onEffectSelected(item.name,
                                item.seId,
                                result.getAbsolutePath());
                    }
                }
            }
        });
    }

    private void onEffectClick(SpecialEffectAdapter adapter, BaseQuickAdapter baseAdapter,
                               View view, int position) {
        // Without a listener the tap is ignored, so no download starts for a missing receiver.
        if (listener == null) {
            return;
        }
        ResponseSpecialEffect item = adapter.getItem(position);
        downloadEffect(item);
    }

    private void loadEffects(SpecialEffectAdapter adapter) {
        if (getArguments() == null) {
            return;
        }
        String tagId = getArguments().getString("tagId");
        // One call with the tag id and the fixed arguments 1 and 100, tied to the fragment's
        // Lifecycle and fetching no further pages; the result replaces the adapter's list.
        Http.create(AnimVideoInterface2.class, getLifecycle())
                .getSpecialEffect(tagId, 1, 100)
                .subscribe(new SecondSubscribe<List<ResponseSpecialEffect>>() {
                    @Override
                    protected void onResult(List<ResponseSpecialEffect> data) {
                        adapter.setList(data);
                    }
                });
    }

    @Override
    protected void initContent() {
        SpecialEffectAdapter adapter = new SpecialEffectAdapter();
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onEffectClick(adapter, baseAdapter, view, position);
        });
        loadEffects(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }
}
