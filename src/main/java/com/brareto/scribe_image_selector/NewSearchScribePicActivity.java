/*
 * Keyword search screen for scribe pictures that returns the chosen picture to its caller. A typed
 * or history keyword triggers the refresh layout, whose refresh and load-more callbacks set the
 * shared page counter and call refreshSearch; that method records the keyword and fetches the page
 * into the adapter. Tapping an item marks it selected, or goes straight to selectPic when its
 * content_img already names an existing file. selectPic downloads the image into the external
 * cache, and returnPicResult saves it to ScribeHistoryStore and finishes with imagePath and title
 * extras. The network callback reads the page field when a response arrives, so it treats the
 * response as whatever page that field holds then.
 */
package com.brareto.scribe_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.scribe_image_selector.binding.SearchBinding;
import com.brareto.scribe_image_selector.model.ResponseScribePic;
import com.brareto.scribe_image_selector.net.NetConvert;
import com.brareto.scribe_image_selector.net.ScribeImageInterface;
import com.brareto.utils_standard.listener.SimpleTextWatcher;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.List;

public class NewSearchScribePicActivity extends AppCompatActivity {

    private SearchBinding binding;

    private ScribePicSearchAdapter searchAdapter;

    private SearchHistory history;

    /**
     * 1-based page of the current search: onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int page = 1;

    /**
     * Every reference goes through binding, so this must run after setContentView in onCreate.
     */
    private void bindListeners() {
        binding.titlebarIvLeft.setOnClickListener(this::onBackClick);
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.ivClear.setOnClickListener(this::onClearInputClick);
        binding.ivClearHistory.setOnClickListener(this::onClearHistoryClick);
    }

    /**
     * Requests one page for keyword using the current page field. Results are appended to the
     * adapter; on page 1 the adapter is emptied first, so a refresh replaces the list instead of
     * extending it.
     */
    private void searchPics(String keyword) {
        Http.create(ScribeImageInterface.class, getLifecycle())
                .getScribePicBySearch(keyword, page)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseScribePic>() {
                    // Stops both the refresh and the load-more indicator, whichever gesture
                    // started the request, so neither spinner is left running.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.swipeRefreshLayout.finishRefresh();
                        binding.swipeRefreshLayout.finishLoadMore();
                    }
                    @Override
                    protected void onResult(List<ResponseScribePic> result) {
                        // Page 1 means a new or refreshed search, so the old items are dropped
                        // before the new results, or none, are shown.
                        if (page == 1 && searchAdapter != null) {
                            searchAdapter.getData().clear();
                        }
                        // An empty result shows a toast that differs between the first page and
                        // later pages. The notify call makes the list cleared above visible on
                        // page 1, and load-more is left as it was.
                        if (result == null || result.size() == 0) {
                            if (page == 1) {
                                ToastUtils.showShort("没有搜到合适的元素，换个关键词试试吧");
                            } else {
                                ToastUtils.showShort("没有搜到更多数据哦");
                            }
                            searchAdapter.notifyDataSetChanged();
                            return;
                        }

                        if (searchAdapter != null) {
                            searchAdapter.addData(result);
                        }
                        // Load-more starts disabled in initViews and is turned on only after a
                        // page returns data, so an empty first search cannot be paged.
                        binding.swipeRefreshLayout.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * Builds the adapter and attaches all list, input and refresh listeners. The selection logic
     * here and in the adapter share selectedPosition.
     */
    private void initViews() {
        binding.swipeRefreshLayout.setEnableLoadMore(false);
        searchAdapter = new ScribePicSearchAdapter();
        binding.rvContent.setAdapter(searchAdapter);

        // Both gestures go through refreshSearch, which reads the keyword from the input field.
        // For example, after two load-mores page is 3, and pulling down resets it to 1.
        binding.swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                refreshSearch();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshSearch();
            }
        });

        binding.etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field holds text.
                binding.ivClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        binding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key event; event may be null
                // for IME actions, hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on an item whose content_img is an existing file path selects it
                // at once. Any other first tap only marks the item, which shows its use button
                // through the adapter. Tapping the already-marked item does nothing.
                ResponseScribePic pic = searchAdapter.getItem(position);
                if (searchAdapter.getSelectedPosition() != position && pic != null) {
                    if (FileUtils.isFileExists(pic.getContent_img())) {
                        selectPic(position);
                    } else {
                        searchAdapter.setSelectedPosition(position);
                    }
                }
            }
        });

        searchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tv_use is the only registered child view, so this is how a marked item reaches
                // selectPic.
                if (view.getId() == R.id.tv_use) {
                    selectPic(position);
                }
            }
        });
        // The adapter dispatches child clicks only for ids registered here.
        searchAdapter.addChildClickViewIds(R.id.tv_use);

        // Adapter notifications are suspended while the list scrolls and restored when it is idle.
        // A selection made mid-scroll is stored but does not redraw the list.
        binding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (searchAdapter != null) {
                    searchAdapter.setNotifyEnabled(newState == RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.scribe_image_act_new_search_scribe_pic);
        bindListeners();
        initViews();

        // Restores saved keywords. Each keyword becomes a chip in flTags that fills the input and
        // starts a refresh.
        history = new SearchHistory(20);

        if (history.getWords().size() > 0) {
            for (int i = 0; i < history.getWords().size(); i++) {
                final String keyword = history.getWords().get(i);
                // Each chip is built in code: 14sp white text with 20dp horizontal and 5dp
                // vertical padding on a rounded translucent background.
                TextView keywordView = new TextView(this);
                keywordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                keywordView.setTextColor(0xffffffff);
                keywordView.setPadding(
                        DensityUtil.dp2px(20),
                        DensityUtil.dp2px(5),
                        DensityUtil.dp2px(20),
                        DensityUtil.dp2px(5)
                );
                keywordView.setBackgroundResource(R.drawable.scribe_image_round_translucence_bg5);
                keywordView.setText(keyword);
                keywordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.etContent.setText(keyword);
                        // autoRefresh fires onRefresh, which resets page to 1 and searches the
                        // chip's keyword.
                        binding.swipeRefreshLayout.autoRefresh();
                    }
                });
                binding.flTags.addView(keywordView);
            }
            setHistoryVisible(true);
        } else {
            setHistoryVisible(false);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        search();
    }

    private void onClearInputClick(View view) {
        binding.etContent.setText("");
    }

    /**
     * With no history this only shows a toast. Otherwise it asks for confirmation, and only the
     * positive button clears the history and hides the panel.
     */
    private void onClearHistoryClick(View view) {
        if (history.getWords() == null || history.getWords().size() == 0) {
            ToastUtils.showShort("暂无可删除历史记录");
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("确认删除所有记录？");
        builder.negativeText("取消");
        builder.positiveText("删除全部");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                history.clear();
                setHistoryVisible(false);
            }
        });
        builder.show();
    }

    /**
     * Both the search button and the keyboard action end here. An empty field only shows a toast;
     * otherwise the keyboard is hidden, any selection is cleared and autoRefresh starts page 1 via
     * onRefresh.
     */
    private void search() {
        if (TextUtils.isEmpty(binding.etContent.getText())) {
            ToastUtils.showShort("请输入搜索内容");
        } else {
            KeyboardUtils.hideSoftInput(binding.etContent);
            searchAdapter.setSelectedPosition(-1);
            binding.swipeRefreshLayout.autoRefresh();
        }
    }

    /**
     * Records the picture in ScribeHistoryStore, whose list the recent-pictures fragment shows.
     * The result Intent then carries imagePath and title back to the caller.
     */
    private void returnPicResult(String imagePath, String description) {
        ScribeHistoryStore store = new ScribeHistoryStore();
        store.saveScribePic(imagePath, description);

        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("title", description);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Downloads the item's content_img into the scribePic folder of the external cache and returns
     * the downloaded file on success. The builder is set to cancelAll before it starts, and a null
     * file on the request ends the flow silently.
     */
    private void selectPic(int position) {
        final ResponseScribePic pic = searchAdapter.getItem(position);
        if (pic == null) {
            return;
        }

        File folder = new File(getExternalCacheDir(), "scribePic");
        FileUtils.createOrExistsDir(folder);
        // 下载图片
        final DownloadRequest request = DownloadRequest.newDirRequest(
                pic.getContent_img(),
                folder.getAbsolutePath()
        );

        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                File file = request.getFile();
                if (file == null) {
                    return;
                }

                returnPicResult(file.getAbsolutePath(), pic.getTitle());
            }
        };
        new DownloadManager.DownloadBuilder(request).cancelAll().setListener(listener).build().start(NewSearchScribePicActivity.this);
    }

    /**
     * Reads the keyword at call time, so a refresh after editing the field searches the new text.
     * An empty field must still stop both indicators, because no request will run to finish them.
     * A non-empty keyword is added to history, and the history panel is hidden while results show.
     */
    private void refreshSearch() {
        String keyword = binding.etContent.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索关键字");
            binding.swipeRefreshLayout.finishRefresh();
            binding.swipeRefreshLayout.finishLoadMore();
        } else {
            history.addWord(keyword);
            setHistoryVisible(false);
            searchPics(keyword);
        }
    }

    private void setHistoryVisible(boolean visible) {
        binding.llHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
