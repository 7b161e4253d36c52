/*
 * Shows a paged grid of stickers for one tag and reports a tapped sticker's id, cover URL and
 * package URL to a StickerSelectListener, without downloading anything. onCreateView inflates the
 * layout, and initContent finds the grid by id, starts loadStickers and wires clicks. The listener
 * is set only by newInstance and cleared in onDestroy.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.StickerAdapter;
import com.brareto.animation_video.model.response.ResponseSticker;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.animation_video.util.paging.SimplePageLoader;
import com.brareto.network.Http;
import com.brareto.network.template.result.ResultList;

public class StickerFragment extends LazyLoadFragment {
    /**
     * Set only by newInstance; after onDestroy it is null and taps are ignored.
     */
    private StickerSelectListener listener;


    public static StickerFragment newInstance(String tagId, StickerSelectListener listener) {

        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anim_video_frag_sticker, container, false);
    }


    private void onStickerClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read through the base adapter, so the cast relies on StickerAdapter holding
        // ResponseSticker entries.
        ResponseSticker item = (ResponseSticker) adapter.getItem(position);
        if (listener != null) {
            // coverUrl is passed as the interface's thumbUrl argument.
            listener.onStickerSelected(item.stickerId, item.coverUrl, item.packageUrl);
        }
    }

    private void loadStickers(String id, StickerAdapter adapter) {
        SimplePageLoader<ResponseSticker> loader = new SimplePageLoader<ResponseSticker>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseSticker>> loadPage(int page, int rows) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getSticker(id, page, rows)
                        .compose(NetConvert.getTransformDataToList());
            }
        };
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    @Override
    protected void initContent() {
        if (getArguments() == null && getView() != null) {
            // 为空不执行
            return;
        }

        String tagId = getArguments().getString("tagId");
        StickerAdapter adapter = new StickerAdapter();
        // The grid comes from the view inflated in onCreateView and is found by id rather than
        // through a binding.
        RecyclerView list = getView().findViewById(R.id.grid);
        list.setAdapter(adapter);
        loadStickers(tagId, adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onStickerClick(adapter1, view, position);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface StickerSelectListener {
        /**
         * Receives the sticker's id plus its cover and package URLs as the server returned them;
         * any download is up to the receiver.
         */
        void onStickerSelected(String stickerId, String thumbUrl, String packageUrl);
    }
}
