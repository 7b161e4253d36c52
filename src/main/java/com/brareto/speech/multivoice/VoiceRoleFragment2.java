/*
 * Shows one category of voice roles as a paged, pull-to-refresh list. Pages are fetched by sort
 * type through ApiCombine, roles found in PaidRoleRegistry are marked paid, and page 1 replaces
 * the adapter's data while later pages append to it. Tapping a row hands its voice URL to the host
 * activity, which must implement PathListener, and moves the single play marker to that row.
 * Tapping a confirm or pay button stops AudioPlayer, passes the role to the RoleSelectListener and
 * finishes the activity. The view must exist before initData and setupListeners run, since both
 * use the binding and the adapter.
 */
package com.brareto.speech.multivoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.fragment.LazyLoadFragment;
import com.brareto.speech.R;
import com.brareto.speech.adapter.VoiceRoleAdapter;
import com.brareto.speech.audiomix.PathListener;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.BaseRefreshListBinding;
import com.brareto.speech.model.Placeholder;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.net.ApiCombine;
import com.brareto.utils_standard.util.CollectionUtils;
import com.brareto.utils_standard.util.NetworkUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoleFragment2 extends LazyLoadFragment {

    private BaseRefreshListBinding binding;
    private VoiceRoleAdapter adapter;
    /**
     * Adapter index of the row showing the play marker, or -1 when no row does.
     */
    private int playingPosition = -1;
    private int userVipLevel = 0;
    /**
     * Last page loaded with status OK; load-more asks for the one after it.
     */
    private int currentPage = 1;
    private RoleSelectListener selectListener;
    /**
     * Subscription of the latest request, disposed in onDestroy.
     */
    private Disposable disposable;
    private MainSubscribeTextSpeech textSpeechProvider;
    private VoiceRole selectedRole;
    private PathListener playListener;
    protected VoiceSortType sortType;
    /**
     * The adapter's data list as of the last response, read by updateEmptyView; it stays empty
     * until the first response arrives.
     */
    private List<VoiceRole> roles = new ArrayList<>();

    private void initData() {
        adapter = new VoiceRoleAdapter();
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(adapter);
        // The level arrives through a callback and reaches the adapter only with the next
        // response.
        if (textSpeechProvider != null) {
            textSpeechProvider.getUserVipLevel(this::setUserVipLevel);
        }
        scrollToTop();
        // autoRefresh fires onRefresh, which loads page 1.
        binding.refreshLayout.autoRefresh();
    }

    private void loadRoles(int page) {
        // Offline: the indicators are stopped, and the empty view follows whatever roles already
        // holds.
        if (!NetworkUtils.isConnected()) {
            updateEmptyView();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        binding.emptyLayout.setVisibility(View.GONE);
        // Without a sort type, no request is made.
        if (sortType != null) {
            ApiCombine.create(getLifecycle())
                    .getVoiceRoles(sortType.getId(), page)
                    .subscribe(new Observer<MainResult<List<VoiceRole>>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull MainResult<List<VoiceRole>> result) {
                            if (result.data != null) {
                                List<VoiceRole> data = result.data;
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                                // Load-more stays enabled while pages remain, so page 2 of 3
                                // enables it and page 3 of 3 disables it.
                                binding.refreshLayout.setEnableLoadMore(result.page_index < result.total_page);
                                for (VoiceRole role : data) {
                                    if (PaidRoleRegistry.getInstance().getPaidRoleMap().containsKey(role.getId())) {
                                        role.setPaid(true);
                                    }
                                }

                                adapter.setUserLevel(userVipLevel);
                                // Any other status leaves both the list and currentPage unchanged,
                                // so the next load-more asks for the same page again.
                                if ("OK".equals(result.status)) {
                                    currentPage = page;
                                    // Page 1 comes from a refresh and replaces the list; later
                                    // pages are appended.
                                    if (page == 1) {
                                        adapter.replaceData(result.data);
                                    } else {
                                        adapter.addData(result.data);
                                    }
                                }

                                // Re-reads the adapter's list after a replace or append so the
                                // empty view matches what is displayed.
                                roles = adapter.getData();
                                updateEmptyView();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // RxJava does not call onComplete after onError, so on failure the
                            // indicators are finished and the empty view updated here.
                            if (binding.refreshLayout != null) {
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                            }
                            updateEmptyView();
                            ToastUtils.showShort("暂无此类数据哦");
                        }

                        @Override
                        public void onComplete() {
                            if (binding.refreshLayout != null) {
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                            }
                            updateEmptyView();
                        }
                    });
        }
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(this::playRoleVoice);
        adapter.setOnItemChildClickListener(this::onRoleChildClick);
        // Child click callbacks fire only for the view ids registered here.
        adapter.addChildClickViewIds(R.id.btn_confirm, R.id.btn_gold_pay);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1.
                loadRoles(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one.
                loadRoles(currentPage + 1);
            }
        });
    }

    private void setUserVipLevel(int level) {
        userVipLevel = level;
    }

    /**
     * Does nothing unless the host supplied a PathListener. Example: with the marker on row 2,
     * tapping row 5 sends row 5's voice URL, clears the flag on row 2, sets it on row 5 and
     * records 5.
     */
    private void playRoleVoice(BaseQuickAdapter adapter, View view, int position) {
        List<VoiceRole> data = this.adapter.getData();
        VoiceRole role = this.adapter.getItem(position);
        if (role == null) return;

        if (playListener != null) {
            playListener.onResult(role.getVoice_url());
            if (playingPosition != -1) {
                VoiceRole oldRole = this.adapter.getItem(playingPosition);
                if (oldRole != null) {
                    oldRole.setShowPlay(false);
                    data.set(playingPosition, oldRole);
                    this.adapter.setData(playingPosition, oldRole);
                }
            }
            role.setShowPlay(true);
            data.set(position, role);
            this.adapter.setData(position, role);
            playingPosition = position;
        }
    }

    /**
     * Both registered buttons select the tapped role the same way, and the role is kept in
     * selectedRole.
     */
    private void onRoleChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedRole = adapter.getItem(position);
        if (selectedRole == null) return;

        int itemViewId = view.getId();
        if (itemViewId == R.id.btn_confirm || itemViewId == R.id.btn_gold_pay) {
            // Preview audio is stopped before the activity closes.
            AudioPlayer.getInstance().stop();
            if (selectListener != null) {
                selectListener.onRoleSelected(selectedRole);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void updateEmptyView() {
        if (CollectionUtils.isEmpty(roles)) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        binding.listView.smoothScrollToPosition(0);
    }

    @Override
    protected void loadData() {
        // Lazy-load hook: scrolls back to the top and triggers a page-1 refresh, the same as the
        // first setup.
        scrollToTop();
        binding.refreshLayout.autoRefresh();
    }

    /**
     * sortType travels in the arguments, while the listener is set directly on the field and is
     * not part of them.
     */
    public static VoiceRoleFragment2 newInstance(VoiceSortType sortType, RoleSelectListener selectListener) {
        VoiceRoleFragment2 fragment = new VoiceRoleFragment2();
        Bundle args = new Bundle();
        args.putSerializable("sortType", sortType);
        fragment.setArguments(args);
        fragment.selectListener = selectListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PathListener; any other context throws
        // ClassCastException here.
        playListener = (PathListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // Expects the arguments written by newInstance.
        sortType = (VoiceSortType) bundle.getSerializable("sortType");
        // Provider looked up by route path; initData skips the VIP level request when it is null.
        textSpeechProvider = (MainSubscribeTextSpeech) ARouter.getInstance()
                .build("/main_provider/TextSpeech")
                .navigation();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_layout_recycler, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Disposing keeps a pending response from reaching the destroyed fragment's views.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        this.selectListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(Placeholder event) {
        throw null;
    }

    /**
     * initData must run first because it creates the adapter that setupListeners registers on.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setupListeners();
    }

    /**
     * Receives the role chosen with a confirm or pay button.
     */
    public interface RoleSelectListener {
        void onRoleSelected(VoiceRole role);
    }
}
