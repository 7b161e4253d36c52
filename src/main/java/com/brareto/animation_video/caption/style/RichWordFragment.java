/*
 * Lists rich-word styles page by page and stores the chosen one in a StringStore target as a font
 * id and a local package path. initContent reads the preselected id from the arguments, builds the
 * adapter with this fragment as its listener, and starts paging. The adapter reports picks through
 * onRichWordLoaded: null clears the target, and anything else is downloaded first. The target
 * field is shared by the callbacks and cleared in onDestroy, so downloads that finish later change
 * nothing.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brareto.animation_video.adapter.RichWordAdapter;
import com.brareto.animation_video.binding.RichWordBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.RichWordListener;
import com.brareto.animation_video.editor.contract.StringStore;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseRichWord;
import com.brareto.animation_video.net.AnimVideoInterface2;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.animation_video.util.paging.SimplePageLoader;
import com.brareto.animation_video.widget.GridSpacingDecoration;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.utils_standard.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichWordFragment extends LazyLoadFragment implements RichWordListener, IsCheckedProvider, Updatable {

    private RichWordBinding binding;
    private String currentId;
    private RichWordAdapter adapter;
    /**
     * Passed in by newInstance outside the arguments bundle, so it is null after system
     * recreation, and every write checks for that.
     */
    private StringStore target;

    private void loadRichWords() {
        SimplePageLoader<ResponseRichWord> loader = new SimplePageLoader<ResponseRichWord>() {

            @Override
            public io.reactivex.Observable<ResultList<ResponseRichWord>> loadPage(int pageIndex, int pageSize) {
                // Wraps the server response in a ResultList for the pager: the items are copied
                // into a fresh list, and status is OK only when the code is the string 200, while
                // any other code becomes OTHER_ERROR.
                return Http.create(AnimVideoInterface2.class, RichWordFragment.this.getLifecycle())
                        .getRichWordList(pageIndex, pageSize)
                        .map(result -> {
                            ResultList resultList = new ResultList();
                            resultList.list = new ArrayList<>();
                            resultList.list.addAll(result.data);
                            resultList.status = "200".equals(result.code) ? "OK" : "OTHER_ERROR";
                            return resultList;
                        });
            }

            @Override
            public List<ResponseRichWord> convert(List<ResponseRichWord> itemList) {
                // the first page starts with the "no rich word" entry
                if (adapter.getData().isEmpty()) {
                    itemList.add(0, null);
                }
                // Runs for every loaded page with the id read from the arguments.
                adapter.selectByFontId(currentId);
                return super.convert(itemList);
            }
        };
        // Ties the paging to this fragment and hands each paged list to the adapter's
        // submitPagedList.
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    private void downloadRichWord(final ResponseRichWord richWord, DownloadListener listener) {
        File des = CacheDirs.createCacheFile("richWord");

        DownloadRequest request = DownloadRequest.newDirRequest(richWord.packageUrl,
                des.getAbsolutePath());

        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build().start(getContext());
    }

    public static RichWordFragment newInstance(String searchId, StringStore target) {
        Bundle bundle = new Bundle();
        bundle.putString("currId", searchId);
        RichWordFragment fragment = new RichWordFragment();
        fragment.setArguments(bundle);
        fragment.target = target;
        return fragment;
    }

    @Override
    public boolean isChecked() {
        return binding.includedEffectAll.toggle.isChecked();
    }

    @Override
    public void update() {
        if (target != null && target.getFirst() != null && target.getSecond() != null) {
            target.putPair(target.getFirst(), target.getSecond());
        }
    }

    @Override
    public void onRichWordLoaded(final ResponseRichWord word) {
        if (word == null) {
            //去掉富文本
            if (target != null) {
                target.putPair(null, null);
            }
        } else {
            downloadRichWord(word, new DefaultDownloadListener() {
                @Override
                public void onSuccess(List<DownloadRequest> requests) {
                    // downloadRichWord builds a single request, so the first entry holds the
                    // result; with no file the target is left as it was.
                    File file = requests.get(0).getFile();
                    if (file == null) {
                        return;
                    }
                    if (target != null) {
                        target.putPair(word.fontId, file.getAbsolutePath());
                    }
                }
            });
        }
    }

    @Override
    protected void initContent() {
        // Without arguments nothing is set up, not even the adapter.
        if (getArguments() == null) {
            return;
        }
        // Order matters: currentId must be read before paging starts because convert uses it, and
        // the adapter must exist before loadRichWords refers to it.
        readArguments(getArguments());
        initView();
        loadRichWords();
    }

    protected void initView() {
        this.adapter = new RichWordAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(14.0F), DensityUtil.dp2px(10.0F)));
    }

    protected void readArguments(Bundle args) {
        this.currentId = args.getString("currId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RichWordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        target = null;
    }
}
