/*
 * Lets the user choose a background in one of three ways and reports the choice to a
 * BackgroundSelectListener given at creation. Tapping a color circle sends its index to
 * onIndexSelected. Tapping a server background downloads it into the "background" cache directory
 * and sends the local file path to onColorSelected. The pick button opens a single-item Matisse
 * gallery, whose result URI string also goes to onColorSelected. Background items arrive page by
 * page through PagingHelper, and onDestroy clears the listener so late results are dropped.
 */
package com.brareto.animation_video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brareto.animation_video.adapter.BackgroundAdapter;
import com.brareto.animation_video.adapter.BackgroundItem2;
import com.brareto.animation_video.adapter.ColorCircleAdapter;
import com.brareto.animation_video.binding.BackgroundPickerBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseBackground;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.ui.dialog.BackgroundPickerDialog;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.util.DensityUtil;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

public class BackgroundPickerFragment extends LazyLoadFragment {

    /**
     * Held only in this field, not in the arguments; every use checks it for null first.
     */
    private BackgroundPickerDialog.BackgroundSelectListener listener;
    /**
     * Adapter for the paged server backgrounds; the color list uses a separate local adapter
     * created in initContent.
     */
    private BackgroundAdapter adapter;
    private BackgroundPickerBinding binding;

    /**
     * Forwards the tapped color circle's index unchanged to the listener.
     */
    private void dispatchProgress(int colorIndex) {
        if (listener != null) {
            listener.onIndexSelected(colorIndex);
        }
    }

    /**
     * Does nothing without a context. On success the path comes from the request's own file, and a
     * null file sends nothing.
     */
    private void downloadBackground(String url) {
        if (getContext() == null) {
            return;
        }
        DownloadRequest request = DownloadRequest.newDirRequest(url, CacheDirs.createCacheFile("background").getAbsolutePath());
        DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> list) {
                if (listener != null) {
                    if (request.getFile() != null) {
                        listener.onColorSelected(request.getFile().getAbsolutePath());
                    }
                }
            }
        };
        new DownloadManager.DownloadBuilder(request).cancelAll()
                .setListener(downloadListener)
                .build().start(getContext());
    }

    public static BackgroundPickerFragment newInstance(BackgroundPickerDialog.BackgroundSelectListener listener) {
        BackgroundPickerFragment fragment = new BackgroundPickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * A tapped background is downloaded first, so the listener gets a local path rather than the
     * resource URL.
     */
    private void onBackgroundPicked(BackgroundItem2 item) {
        downloadBackground(item.resourceUrl);
    }

    private void onPickClicked(View v) {
        openGallery();
    }

    private void loadBackgrounds() {
        // Each page is fetched from the server with the given page number and size, and the
        // response list is mapped to adapter items with BackgroundItem2.fromResponses.
        PageLoader<ResponseBackground, BackgroundItem2> loader = new PageLoader<ResponseBackground, BackgroundItem2>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseBackground>> loadPage(int page, int pageSize) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getBackgroundList(page, pageSize)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<BackgroundItem2> convert(List<ResponseBackground> sources) {
                return BackgroundItem2.fromResponses(sources);
            }
        };
        // PagingHelper drives the loader for this fragment and hands each paged list to the
        // background adapter.
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    private void openGallery() {
        // Request code 1 here must match the check in onActivityResult. Setting both minSelectable
        // and maxSelectable to 1 limits the result to a single item.
        Matisse.from(this)
                .choose(MimeType.ofAll())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.5f)
                .isCrop(FromType.NORMAL)
                .imageEngine(new GlideEngine())
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .forResult(1);
    }

    @Override
    protected void initContent() {
        // This local adapter drives the color circles and hides the field of the same name, which
        // is assigned just below for the background list.
        ColorCircleAdapter adapter = new ColorCircleAdapter(this::dispatchProgress);
        // This is 15 dp in pixels. Both lists pass half of it as the second spacing argument; for
        // the third, the color list passes the full value and the background list passes half.
        int dp15 = DensityUtil.dpToPx(15);
        binding.colorList.addItemDecoration(new SpacingItemDecoration(0, dp15 / 2, dp15));
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.colorList.setAdapter(adapter);

        this.adapter = new BackgroundAdapter(this::onBackgroundPicked);
        binding.backgroundList.addItemDecoration(new SpacingItemDecoration(0, dp15 / 2, dp15 / 2));
        binding.backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.backgroundList.setAdapter(this.adapter);

        binding.pickButton.setOnClickListener(this::onPickClicked);

        loadBackgrounds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Only the first selected URI is used. It is passed as a URI string rather
                    // than a file path, through the same onColorSelected used for downloaded
                    // backgrounds.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null) {
                        if (!uris.isEmpty()) {
                            if (listener != null) {
                                listener.onColorSelected(uris.get(0).toString());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BackgroundPickerBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener makes pending download and gallery results deliver nothing.
        listener = null;
    }
}
