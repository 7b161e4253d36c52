/*
 * Shows one tag's pictures in a three-column grid, paging through the list endpoint with the type
 * and tagId arguments set by newInstance. loadPage fetches one page and appends it to the adapter.
 * On page 1 it first replaces the adapter and layout manager, which is how a pull-to-refresh
 * empties the grid. Refresh and load-more set the page field and close their indicators after a
 * fixed 500 ms rather than waiting for the response.
 */
package com.brareto.scribe_image_selector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.scribe_image_selector.model.ResponseScribePic;
import com.brareto.scribe_image_selector.net.NetConvert;
import com.brareto.scribe_image_selector.net.ScribeImageInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 使用图片标签
 */
public class ScribePicTagFragment extends Fragment {

    /**
     * Recreated on every page-1 load; each response appends to whichever instance is current when
     * it arrives.
     */
    private ScribePicAdapter picAdapter;
    private int page = 1;
    private RecyclerView recycler;

    /**
     * 滚动到底部加载下一页
     *
     */
    private void loadMore(RefreshLayout refreshLayout) {
        // page is incremented before the request, for example from 2 to 3, whether or not the
        // previous page returned items.
        page++;
        loadPage(page);
        refreshLayout.finishLoadMore(500);
    }

    /**
     * 滚动到顶部刷新
     *
     */
    private void refresh(RefreshLayout refreshLayout) {
        page = 1;
        loadPage(page);
        refreshLayout.finishRefresh(500);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scribe_image_frag_book_decorate_online, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // recycler must be assigned before loadPage, which sets its adapter.
        recycler = view.findViewById(R.id.recyclerView);

        page = 1;
        loadPage(page);

        smartRefreshLayout.setOnLoadMoreListener(this::loadMore).setOnRefreshListener(this::refresh);
    }

    /**
     * 加载某页内容
     */
    private void loadPage(int page) {

        // Without arguments nothing loads; newInstance always sets them.
        if (getArguments() == null) {
            return;
        }

        // A fresh adapter on each page-1 load discards the old items in one step.
        if (picAdapter == null || page == 1) {
            picAdapter = new ScribePicAdapter();
            recycler.setAdapter(picAdapter);
            // 设置布局管理器
            recycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        }

        int type = getArguments().getInt("type");
        String tagId = getArguments().getString("tagId");

        Http.create(ScribeImageInterface.class, getLifecycle())
                .getScribePic(tagId, type, page)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseScribePic>() {
                    @Override
                    protected void onResult(List<ResponseScribePic> result) {
                        // notifyDataSetChanged after addData redraws the whole grid once the page
                        // has been appended.
                        picAdapter.addData(result);
                        picAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * type and tagId go into the arguments bundle, which loadPage reads again for every page.
     */
    public static ScribePicTagFragment newInstance(int type, String tagId) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("tagId", tagId);

        ScribePicTagFragment fragment = new ScribePicTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
