/*
 * Shows one category of voice roles as a paged, pull-to-refresh list from ApiCombine. From this
 * list the user can preview a role's audio, confirm one role as chosen, and add or remove a
 * favorite. newInstance puts the category and the starting role into the bundle, and onCreate
 * reads them back. The view is inflated in onCreateView, and onViewCreated then builds the adapter
 * and attaches the click and refresh listeners. Refresh and load-more both funnel into loadRoles
 * with a page number. Two index fields track the playing row and the chosen row. The previous row
 * is cleared before a new one is marked, and a confirmed role is passed to OnRoleSelectListener.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.fragment.LazyLoadFragment;
import com.brareto.speech.R;
import com.brareto.speech.adapter.VoiceActorAdapter;
import com.brareto.speech.audiomix.PathListener;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.BaseRefreshListBinding;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.model.Placeholder;
import com.brareto.speech.net.ApiCombine;
import com.brareto.utils_standard.util.NetworkUtils;
import com.brareto.utils_standard.util.ObjectUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 音色选择界面
 */
public class VoiceRoleFragment extends LazyLoadFragment {

    /**
     * Role that was chosen before this page opened. When it is set, each loaded page marks as
     * selected only the row whose id equals this role's id.
     */
    VoiceRole initialRole;
    /**
     * Category whose roles are requested; when it is null, loadRoles sends no request.
     */
    protected VoiceSortType sortType;
    private OnRoleSelectListener roleListener;
    /**
     * Adapter index of the row marked as chosen, or -1 when there is none; that row is unmarked
     * before another is marked.
     */
    private int selectedPosition = -1;
    /**
     * Adapter index of the row whose preview is playing, or -1. Tapping the same row again resets
     * it to -1 and pauses playback.
     */
    private int playingPosition = -1;
    /**
     * Holds only the most recent request's subscription. Each onSubscribe overwrites it, and
     * onDestroy disposes whatever it holds at that moment.
     */
    private Disposable disposable;

    private PathListener player;
    private BaseRefreshListBinding binding;
    private VoiceActorAdapter adapter;
    private VoiceRole selectedRole;
    private MainSubscribeTextSpeech textSpeechProvider;
    /**
     * Stays 0 until the provider's callback stores a level. Each page that loads hands the value
     * held at that moment to the adapter.
     */
    private int vipLevel = 0;
    /**
     * Last page accepted with an OK status; load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * The adapter's list as it stood after the latest load; it only decides whether the empty view
     * is shown.
     */
    private List<VoiceRole> roles = new ArrayList<>();

    /**
     * Wires the preview, confirm and favorite buttons on each row, plus pull-down and pull-up.
     * Both the adapter and the binding must already exist.
     */
    private void bindListeners() {
        adapter.addChildClickViewIds(R.id.playStatus, R.id.btn_confirm, R.id.favor);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // datas is the adapter's own list. Each change is written into it and then pushed
                // with setData so the row redraws.
                List<VoiceRole> datas = VoiceRoleFragment.this.adapter.getData();
                // The tapped row becomes selectedRole for every button, play and favorite
                // included, not only confirm.
                selectedRole = VoiceRoleFragment.this.adapter.getItem(position);
                if (selectedRole == null) {
                    return;
                }

                int id = view.getId();

                if (id == R.id.playStatus) {
                    // Clears the play flag on the previously playing row before anything else, so
                    // the old row stops showing as playing.
                    if (playingPosition != -1) {
                        VoiceRole lastRole = VoiceRoleFragment.this.adapter.getItem(playingPosition);
                        if (lastRole != null) {
                            lastRole.setPlay(false);
                            datas.set(playingPosition, lastRole);
                            VoiceRoleFragment.this.adapter.setData(playingPosition, lastRole);
                        }
                    }
                    // Tapping a different row plays it, and tapping the playing row stops it. For
                    // example, with playingPosition 2, tapping row 2 clears it above, resets
                    // playingPosition to -1 and pauses; tapping row 5 instead marks row 5 and
                    // sends its voice_url.
                    if (playingPosition != position) {
                        selectedRole.setPlay(true);
                        datas.set(position, selectedRole);
                        // 刷新 UI
                        VoiceRoleFragment.this.adapter.setData(position, selectedRole);
                        // 记录
                        playingPosition = position;
                        // 播放
                        if (player != null) {
                            // Audio goes through the PathListener given to setPlayer. Without one,
                            // the row is marked as playing but nothing is sent.
                            player.onResult(selectedRole.getVoice_url());
                        }
                    } else {
                        playingPosition = -1;
                        AudioPlayer.getInstance().pause();
                    }
                } else if (id == R.id.btn_confirm) {
                    // Same pattern as play: the previously chosen row is unmarked first, then this
                    // row is marked and its index remembered.
                    if (selectedPosition != -1) {
                        VoiceRole lastRole = VoiceRoleFragment.this.adapter.getItem(selectedPosition);
                        if (lastRole != null) {
                            lastRole.setSelect(false);
                            datas.set(selectedPosition, lastRole);
                            VoiceRoleFragment.this.adapter.setData(selectedPosition, lastRole);
                        }
                    }
                    //把当前索引处的对象数据进行确认的修改
                    selectedRole.setSelect(true);
                    datas.set(position, selectedRole);
                    VoiceRoleFragment.this.adapter.setData(position, selectedRole);
                    selectedPosition = position;
                    //停止播放音频
                    AudioPlayer.getInstance().stop();
                    //通知到UI改变
                    if (roleListener != null) {
                        // The choice is reported only after the preview has been stopped;
                        // onDestroy clears the listener.
                        roleListener.onRoleSelected(selectedRole);
                    }
                } else if (id == R.id.favor) { // 收藏/取消收藏
                    // The current favorite flag picks the request: not a favorite sends addFav, a
                    // favorite sends removeFav. The flag flips only in onNext, so a failed request
                    // leaves the row as it was.
                    if (!selectedRole.isFavor()) {
                        int roleId = 0;
                        try {
                            // A non-numeric id is logged, and the request is then sent with roleId
                            // 0.
                            roleId = Integer.parseInt(selectedRole.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ApiCombine.create(getLifecycle())
                                .addFav(roleId)
                                .subscribe(new Observer<MainResult<String>>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull MainResult<String> result) {
                                        // The result's status is not checked here; any emitted
                                        // result marks the row as a favorite.
                                        selectedRole.setFavor(true);
                                        datas.set(position, selectedRole);
                                        VoiceRoleFragment.this.adapter.setData(position, selectedRole);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ToastUtils.showShort("暂无此类数据哦");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        // Same id parsing as in the add branch, this time for removeFav.
                        int roleId = 0;
                        try {
                            roleId = Integer.parseInt(selectedRole.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ApiCombine.create(getLifecycle())
                                .removeFav(roleId)
                                .subscribe(new Observer<MainResult<String>>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull MainResult<String> result) {
                                        // Any emitted result clears the favorite flag on this row.
                                        selectedRole.setFavor(false);
                                        datas.set(position, selectedRole);
                                        VoiceRoleFragment.this.adapter.setData(position, selectedRole);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ToastUtils.showShort("暂无此类数据哦");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }
        });
        // Pulling down reloads page 1, which replaces the list. Pulling up asks for the page after
        // the last accepted one, for example currentPage 3 leads to page 4.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRoles(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRoles(currentPage + 1);
            }
        });
    }

    private void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * The empty layout is shown when the list kept from the last load is empty, and hidden
     * otherwise.
     */
    private void updateEmptyView() {
        if (ObjectUtils.isEmpty(roles)) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter and a vertical layout. It asks the provider for the VIP level when a
     * provider was found, then scrolls to the top and starts an automatic refresh.
     */
    private void initData() {
        adapter = new VoiceActorAdapter();
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(adapter);
        if (textSpeechProvider != null) {
            // The level arrives through a callback and is stored for the next page that loads.
            textSpeechProvider.getUserVipLevel(vipLevel -> setVipLevel(vipLevel));
        }
        scrollToTop();
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 【获取当前分类下的音色列表】
     */
    private void loadRoles(int index) {
        // 无网络
        if (!NetworkUtils.isConnected()) {
            // When offline, no request is sent. Both spinners are ended and the empty view is set
            // from the list already kept.
            updateEmptyView();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        // The empty view is hidden while the request runs; the callbacks below set it again.
        binding.emptyLayout.setVisibility(View.GONE);
        if (sortType != null) {
            ApiCombine.create(getLifecycle())
                    .getVoiceRoles(sortType.getId(), index)
                    .subscribe(new Observer<MainResult<List<VoiceRole>>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull MainResult<List<VoiceRole>> result) {
                            // When data is null, everything below is skipped, including ending the
                            // spinners; only onError or onComplete end them then.
                            List<VoiceRole> roles = result.data;
                            if (roles != null) {
                                // 选择中的与当前item相同，则设置为选择状态
                                if (null != initialRole) {
                                    for (VoiceRole role : roles) {
                                        if (Objects.equals(role.getId(), initialRole.getId())) {
                                            role.setSelect(true);
                                        } else {
                                            role.setSelect(false);
                                        }
                                    }
                                }
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                                // Load-more stays enabled only while pages remain. For example,
                                // page_index 2 of total_page 3 keeps it enabled, while 3 of 3
                                // disables it.
                                binding.refreshLayout.setEnableLoadMore(result.page_index < result.total_page);
                                // 将已经支付过的专业发音设置为不需要再次支付
                                for (VoiceRole role : roles) {
                                    // Roles whose id is in the paid registry are marked as paid;
                                    // all others keep the flag they arrived with.
                                    if (PaidRoleRegistry.getInstance().getPaidRoleMap().containsKey(role.getId())) {
                                        role.setPaid(true);
                                    }
                                }
                                adapter.setUserLevel(vipLevel);
                                // Only an OK status advances currentPage and changes the list:
                                // page 1 replaces the list, and later pages are appended. Any
                                // other status leaves both untouched.
                                if ("OK".equals(result.status)) {
                                    currentPage = index;
                                    if (index == 1) {
                                        adapter.replaceData(roles);
                                    } else {
                                        adapter.addData(roles);
                                    }
                                }
                                // Read back from the adapter so the empty check sees the whole
                                // list built up so far, not just this page.
                                VoiceRoleFragment.this.roles = adapter.getData();
                                updateEmptyView();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ToastUtils.showShort("暂无此类数据哦");
                            if (binding.refreshLayout != null) {
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                            }
                            updateEmptyView();
                        }

                        @Override
                        public void onComplete() {
                            // Ends both spinners again even if onNext already did, then rechecks
                            // the empty view.
                            if (binding.refreshLayout != null) {
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                            }
                            updateEmptyView();
                        }
                    });
        }
    }

    /**
     * The category and the starting role travel in the bundle under "sortType" and "selectRole".
     * The listener is held only in a field, not in the bundle.
     */
    public static VoiceRoleFragment newInstance(VoiceSortType sortType, VoiceRole selectRole, OnRoleSelectListener roleSelectListener) {
        VoiceRoleFragment fragment = new VoiceRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sortType", sortType);
        bundle.putSerializable("selectRole", selectRole);
        fragment.setArguments(bundle);
        fragment.roleListener = roleSelectListener;
        return fragment;
    }

    /**
     * Preview taps send audio only once a player has been set here.
     */
    public void setPlayer(PathListener player) {
        this.player = player;
    }

    /**
     * Lazy-load hook: scrolls to the top and refreshes, the same steps that end initData.
     */
    @Override
    protected void loadData() {
        scrollToTop();
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second onCreate on the same instance from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reads back the two values that newInstance put into the bundle.
        sortType = (VoiceSortType) getArguments().getSerializable("sortType");
        initialRole = (VoiceRole) getArguments().getSerializable("selectRole");
        // The provider is looked up by route path. If navigation yields null, the VIP level stays
        // 0.
        textSpeechProvider = (MainSubscribeTextSpeech) ARouter.getInstance()
                .build("/main_provider/TextSpeech")
                .navigation();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadRoles, scrollToTop and the listeners all use binding, so they need the view created
        // here.
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_layout_recycler, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the last stored subscription is disposed, and the listener is dropped so no choice
        // is reported afterward.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        roleListener = null;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onNotifyEvent(Placeholder event) {
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and stops any preview. On first display this runs after the
        // automatic refresh started by initData.
        loadRoles(1);
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates the adapter that bindListeners attaches to, so it must run first.
        initData();
        //给控件设置相关事件监听
        bindListeners();
    }

    // 置顶
    public void scrollToTop() {
        // Smoothly scrolls back to the first row; it is called before each automatic refresh.
        binding.listView.smoothScrollToPosition(0);
    }


    //<editor-fold desc="callBack">

    /**
     * id条目选择的回调接口
     */
    public interface OnRoleSelectListener {
        /**
         * 处理选择回调
         * @param role 选择对象
         */
        void onRoleSelected(VoiceRole role);
    }

    //</editor-fold>

}
