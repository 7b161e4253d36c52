/*
 * Shows a paged list of favourite voice roles loaded through ApiCombine.getFavVoiceRoles. Each row
 * supports three taps: play a preview through the host-supplied PathListener, confirm the role and
 * report it to RoleSelectListener, or remove it from favourites and reload page 1. playingPos and
 * confirmedPos record the flagged rows, so the earlier row's flag is cleared before a new one is
 * set. The refresh layout drives loading: a refresh loads page 1 and load-more requests the page
 * after pageIndex. Replies are marked with the initial selection, favour and paid state before
 * they reach the adapter.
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
import com.brareto.speech.databinding.BaseRefreshListBinding;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.model.Placeholder;
import com.brareto.speech.net.ApiCombine;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.NetworkUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.CollectionUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoleListFragment extends LazyLoadFragment {

  public interface RoleSelectListener {

    void onRoleSelected(VoiceRole role);

  }

  private BaseRefreshListBinding binding;
  /**
   * Both positions use -1 for no row. A row index is kept so its flag can be cleared on the next
   * tap.
   */
  private int confirmedPos = -1; // 点击确认
  private int playingPos = -1; // 点击播放
  private VoiceActorAdapter adapter;
  /**
   * Filled asynchronously by the TextSpeech provider and passed to the adapter on each load. It
   * stays 0 if the provider is missing or has not answered.
   */
  private int vipLevel = 0;
  /**
   * Last page that loaded with status OK; load-more asks for this value plus one.
   */
  private int pageIndex = 1;

  // 选中音色 - 支持点击播放 呈现播放状态
  private VoiceRole selectedRole;
  /**
   * Replaced by the adapter's data after each reply and used only to decide whether the empty view
   * shows.
   */
  private List<VoiceRole> roles = new ArrayList<>();
  private PathListener voicePlayer;
  /**
   * Holds only the most recent request; each new request overwrites it, and onDestroy disposes it.
   */
  private Disposable disposable;
  private RoleSelectListener roleSelectListener;
  VoiceRole initialRole;
  private MainSubscribeTextSpeech textSpeechProvider;
  private LoadingDialogHolder loadingHolder;

  /**
   * The listener is kept in a field rather than in the Bundle, so a fragment recreated by the
   * system has no listener, just as it has no voice player.
   */
  public static VoiceRoleListFragment newInstance(VoiceRole role,
      RoleSelectListener listener) {
    Bundle arg = new Bundle();
    arg.putSerializable("selectRole", role);
    VoiceRoleListFragment roleListFragment = new VoiceRoleListFragment();
    roleListFragment.setArguments(arg);
    roleListFragment.roleSelectListener = listener;
    return roleListFragment;
  }

  public void scrollToTop() {
    binding.listView.smoothScrollToPosition(0);
  }

  /**
   * Set by the host after newInstance; a fragment recreated without it plays nothing.
   */
  public void setVoicePlayer(PathListener voicePlayer) {
    this.voicePlayer = voicePlayer;
  }

  /**
   * autoRefresh fires the refresh listener, which loads page 1.
   */
  @Override protected void loadData() {
    scrollToTop();
    binding.refreshLayout.autoRefresh();
  }

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadingHolder = new LoadingDialogHolder(getContext(), this);
    // The guard avoids registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Needs the arguments set by newInstance; without them getArguments returns null and this line
    // throws.
    initialRole = (VoiceRole) getArguments().getSerializable("selectRole");
    // The provider may come back null, and initData checks for that.
    textSpeechProvider =
        (MainSubscribeTextSpeech) ARouter.getInstance().build("/main_provider/TextSpeech").navigation();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.ts_layout_recycler, container, false);
    return binding.getRoot();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters and disposes any pending request so no reply reaches a destroyed fragment.
    EventBus.getDefault().unregister(this);
    if (disposable != null) {
      if (!disposable.isDisposed()) {
        disposable.dispose();
      }
      disposable = null;
    }
    roleSelectListener = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNotifyEvent(Placeholder placeholder) {
    throw null;
  }

  /**
   * Each resume reloads page 1 and stops the shared AudioPlayer, so a preview does not keep
   * playing after returning.
   */
  @Override public void onResume() {
    super.onResume();
    loadRoles(1);
    AudioPlayer.getInstance().stop();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initData must run first because bindListeners uses the adapter it creates.
    initData();
    bindListeners();
  }

  private void bindListeners() {
    adapter.addChildClickViewIds(R.id.playStatus, R.id.btn_confirm, R.id.favor);
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
          int position) {
        // The same list the adapter shows; each change is written to it and to setData so the row
        // redraws.
        List<VoiceRole> data = VoiceRoleListFragment.this.adapter.getData();
        selectedRole = VoiceRoleListFragment.this.adapter.getItem(position);
        if (selectedRole == null) {
          return;
        }
        VoiceRole item;
        int id = view.getId();
        // 点击播放
        if (id == R.id.playStatus) {
          // 将之前正在播放的音色取消
          if (playingPos != -1) {
            item = VoiceRoleListFragment.this.adapter.getItem(playingPos);
            if (item != null) {
              item.setPlay(false);
              data.set(playingPos, item);
              VoiceRoleListFragment.this.adapter.setData(playingPos, item);
            }
          }
          // 播放新的音色
          if (playingPos != position) {
            // 修改选择状态
            selectedRole.setPlay(true);
            data.set(position, selectedRole);
            VoiceRoleListFragment.this.adapter.setData(position, selectedRole);
            // 临时记录 选中的位置
            playingPos = position;
            // 开启播放
            if (voicePlayer != null) {
              voicePlayer.onResult(selectedRole.getVoice_url());
            }
          } else {
            // 再次点击同一项则暂停播放
            playingPos = -1;
            AudioPlayer.getInstance().pause();
          }
        }
        // 点击确认
        else if (id == R.id.btn_confirm) {
          // 将之前确认的音色取消
          if (confirmedPos != -1) {
            item = VoiceRoleListFragment.this.adapter.getItem(confirmedPos);
            if (item != null) {
              item.setSelect(false);
              data.set(confirmedPos, item);
              VoiceRoleListFragment.this.adapter.setData(confirmedPos, item);
            }
          }
          // 修改选择状态
          selectedRole.setSelect(true);
          data.set(position, selectedRole);
          VoiceRoleListFragment.this.adapter.setData(position, selectedRole);
          // 记录 选中的位置
          confirmedPos = position;
          // 停止所有播放
          AudioPlayer.getInstance().stop();
          if (roleSelectListener != null) {
            roleSelectListener.onRoleSelected(selectedRole);
          }
        } else if (id == R.id.favor) {
          if (selectedRole.isFavor()) {
            int roleId = 0;
            try {
              // Role ids are strings. A non-numeric id leaves roleId at 0, and that value is
              // still sent.
              roleId = Integer.parseInt(selectedRole.getId());
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The dialog is closed in onError or onComplete, not in onNext.
            if (loadingHolder != null) {
              loadingHolder.show();
            }
            ApiCombine.create(getLifecycle())
                .removeFav(roleId)
                .subscribe(new Observer<MainResult<String>>() {
                  @Override
                  public void onSubscribe(@NonNull Disposable d) {
                    disposable = d;
                  }

                  @Override public void onNext(@NonNull MainResult<String> result) {
                    loadRoles(1);
                  }

                  @Override public void onError(@NonNull Throwable e) {
                    ToastUtils.showShort("暂无此类数据哦");
                    if (loadingHolder != null) {
                      loadingHolder.dismissDialog();
                    }
                  }

                  @Override public void onComplete() {
                    if (loadingHolder != null) {
                      loadingHolder.dismissDialog();
                    }
                  }
                });
          }
        }
      }
    });
    // Refresh always reloads page 1; load-more asks for the page after the last one that loaded.
    binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadRoles(1);
      }

      @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadRoles(pageIndex + 1);
      }
    });
  }

  /**
   * Receives the level from the provider callback; the value reaches the adapter on the next
   * reply.
   */
  private void setVipLevel(int level) {
    vipLevel = level;
  }

  /**
   * Shows the empty view only when roles is null or empty.
   */
  private void updateEmptyView() {
    if (CollectionUtils.isEmpty(roles)) {
      binding.emptyLayout.setVisibility(View.VISIBLE);
    } else {
      binding.emptyLayout.setVisibility(View.GONE);
    }
  }

  private void initData() {
    adapter = new VoiceActorAdapter(); // 音色集合
    binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.listView.setAdapter(adapter);
    // Without a provider, vipLevel stays 0.
    if (textSpeechProvider != null) {
      textSpeechProvider.getUserVipLevel(this::setVipLevel);
    }
    scrollToTop();
    binding.refreshLayout.autoRefresh();
  }

  /**
   * Loads one page and updates the list, the paging state and the empty view. When offline it only
   * ends the refresh indicators and shows the empty view based on the roles already loaded.
   */
  private void loadRoles(int page) {
    if (!NetworkUtils.isConnected()) {
      updateEmptyView();
      binding.refreshLayout.finishRefresh();
      binding.refreshLayout.finishLoadMore();
      return;
    }
    // The empty view is hidden while the request runs, and each later path shows it again if roles
    // is empty.
    binding.emptyLayout.setVisibility(View.GONE);
    ApiCombine.create(getLifecycle())
        .getFavVoiceRoles(page)
        .subscribe(new Observer<MainResult<List<VoiceRole>>>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
          }

          @Override
          public void onNext(@NonNull MainResult<List<VoiceRole>> rolesResult) {
            final List<VoiceRole> data = rolesResult.data;
            // When data is null, onNext leaves the indicators running and onComplete ends them.
            if (data != null) {
              // 初始传进来的音色
              if (initialRole != null) {
                for (VoiceRole role : data) {
                  role.setFavor(true);
                  if (Objects.equals(role.getId(), initialRole.getId())) {
                    role.setSelect(true);
                  } else {
                    role.setSelect(false);
                  }
                }
              }
              binding.refreshLayout.finishRefresh();
              binding.refreshLayout.finishLoadMore();
              // Load-more stays on while page_index is below total_page: page 2 of 3 keeps it on,
              // page 3 of 3 turns it off.
              binding.refreshLayout.setEnableLoadMore(
                  rolesResult.page_index < rolesResult.total_page);
              // A role is flagged paid when its id is a key in the paid-role registry.
              for (VoiceRole role : data) {
                if (PaidRoleRegistry.getInstance().getPaidRoleMap().containsKey(role.getId())) {
                  role.setPaid(true);
                }
              }
              adapter.setUserLevel(vipLevel);
              // Only an OK status stores the page and updates the adapter: page 1 replaces the
              // list and later pages append. Any other status leaves the list and pageIndex
              // unchanged.
              if ("OK".equals(rolesResult.status)) {
                pageIndex = page;
                if (page == 1) {
                  adapter.replaceData(data);
                } else {
                  adapter.addData(data);
                }
              }
              roles = adapter.getData();
              updateEmptyView();
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            ToastUtils.showShort("暂无此类数据哦");
            // Guards against a binding without a refresh layout when a reply arrives.
            if (binding.refreshLayout != null) {
              binding.refreshLayout.finishRefresh();
              binding.refreshLayout.finishLoadMore();
            }
            updateEmptyView();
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
