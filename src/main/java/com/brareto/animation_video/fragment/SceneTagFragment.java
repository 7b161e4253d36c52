/*
 * Shows scene tags and, for the selected tag, a paged list of scene backgrounds; a picked
 * background is downloaded and its local path given to a BackgroundSelectListener. initContent
 * sets up both adapters, then loadSceneTags fetches the tags and loads scenes for the first one.
 * Tapping another tag marks it selected and reloads scenes into the same sceneAdapter. Scene
 * clicks pass the same PayMode check as SceneListFragment, with OpenVipListener routing the dialog
 * confirm to onVipConfirm, and downloads go to the shared "scene" cache folder. The listener is
 * dropped in onDestroy.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.adapter.SceneBackgroundAdapter;
import com.brareto.animation_video.adapter.SceneTagAdapter;
import com.brareto.animation_video.binding.SceneBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.response.ResponseScene;
import com.brareto.animation_video.model.response.ResponseSceneTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.ui.dialog.BackgroundPickerDialog;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.animation_video.util.paging.SimplePageLoader;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.util.DensityUtil;

import java.io.File;
import java.util.List;

public class SceneTagFragment extends LazyLoadFragment {

    private SceneBinding binding;
    /**
     * Both adapters are created in initContent and read by onTagClick, onSceneClick and the tag
     * result callback; every tag change reloads into the same sceneAdapter.
     */
    private SceneTagAdapter tagAdapter;
    private SceneBackgroundAdapter sceneAdapter;
    // 只监听路径
    private BackgroundPickerDialog.BackgroundSelectListener listener;

    /**
     * No arguments Bundle is used: the listener is the only input, and it lives on the instance.
     */
    public static SceneTagFragment newInstance(BackgroundPickerDialog.BackgroundSelectListener listener) {
        SceneTagFragment fragment = new SceneTagFragment();
        // 设置回调
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SceneBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Follows the same flow as SceneListFragment.downloadScene but reports through onPathSelected;
     * the local listener below shadows the field, hence the qualified
     * SceneTagFragment.this.listener.
     */
    private void downloadScene(ResponseScene item) {
        if (listener == null) {
            return;
        }
        // 需要给一个存储路径
        File dir = CacheDirs.getExternalCacheDir();
        File saveDir = new File(dir, "scene");
        DownloadRequest request = DownloadRequest.newDirRequest(item.resource_url,
                saveDir.getAbsolutePath());
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // The path comes from the captured request, the only one queued, and is reported
                // only if the file exists and onDestroy has not yet cleared the field.
                File result = request.getFile();
                if (result != null) {
                    if (SceneTagFragment.this.listener != null) {
                        SceneTagFragment.this.listener.onPathSelected(result.getAbsolutePath());
                    }
                }
            }
        };
        DownloadManager manager = new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build();
        manager.start(getContext());
    }

    private void openVipPage() {
        AnimVideoMainProvider.getInstance()
                .toOpenVip(getActivity(), "场景使用");
    }

    /**
     * Called by OpenVipListener when the user confirms the VIP dialog.
     */
    public void onVipConfirm() {
        openVipPage();
    }

    /**
     * The sceneAdapter field and the adapter argument are the same instance, so the item checked
     * for payment is the one that gets downloaded.
     */
    private void onSceneClick(BaseQuickAdapter adapter, View view, int position) {
        ResponseScene item = sceneAdapter.getItem(position);
        // A non-free scene is blocked only when PayMode asks for paid motions. The isVip branch
        // shows a confirm dialog, the other branch opens the VIP page, and both return without
        // downloading.
        if (PayMode.getInstance().needPayMotion() && !item.isFree()) {
            // VIP 模式，并且不是免费场景
            if (getContext() == null) {
                return;
            }
            final String title = "开通黑钻会员即可解锁全部场景";
            final String vip = "开通黑钻";
            if (PayMode.getInstance().isVip()) {
                // vip
                new DialogListener.MessageDialogBuilder(getContext())
                        .setMessage(title)
                        .setConfirmButton(vip, new OpenVipListener(this))
                        .build()
                        .show();

            } else {
                // 普通用户
                // 开通黑钻
                AnimVideoMainProvider.getInstance()
                        .toOpenVip(getActivity(), "场景使用");
            }
            return;
        }
        downloadScene((ResponseScene) adapter.getItem(position));
    }

    /**
     * Each call starts a fresh loader for the given tag id and hands its pages to
     * adapter.submitPagedList, with this fragment as the owner.
     */
    private void loadScenes(String id, SceneBackgroundAdapter adapter) {
        SimplePageLoader<ResponseScene> loader = new SimplePageLoader<ResponseScene>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseScene>> loadPage(int page, int rows) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getScene(id, page, rows)
                        .compose(NetConvert.getTransformDataToList());
            }
        };
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the tag that is already selected does nothing, so scenes for the same tag are
        // not reloaded.
        if (tagAdapter.getSelectedPosition() != position) {
            tagAdapter.setSelectedPosition(position);
            // The item is cast from the base adapter's getItem, and its id selects which scenes
            // getScene returns.
            ResponseSceneTag item = (ResponseSceneTag) tagAdapter.getItem(position);
            // 加载场景数据
            loadScenes(item.id, sceneAdapter);
        }
    }

    @Override
    protected void initContent() {
        sceneAdapter = new SceneBackgroundAdapter();
        binding.sceneList.setAdapter(sceneAdapter);
        sceneAdapter.setOnItemClickListener(this::onSceneClick);

        tagAdapter = new SceneTagAdapter();
        // The tag indicator is turned off before the list is bound.
        tagAdapter.setShowIndicator(false);
        // Spacing is built from a 5dp unit converted to pixels; at a density of 2 that unit is
        // 10px, giving 20, 20 and 30px to SpacingItemDecoration.
        int spacingUnit = DensityUtil.dp2px(5f);
        binding.tagList.addItemDecoration(new SpacingItemDecoration(spacingUnit * 2,
                spacingUnit * 2,
                spacingUnit * 3));
        binding.tagList.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(this::onTagClick);
        // 加载场景标签数据
        loadSceneTags(new MainListSubscriber<ResponseSceneTag>() {
            @Override
            protected void onResult(List<ResponseSceneTag> data) {
                tagAdapter.setList(data);
                // 加载到列表
                if (tagAdapter.getItemCount() > 0) {
                    ResponseSceneTag item = (ResponseSceneTag) tagAdapter.getItem(0);
                    loadScenes(item.id, sceneAdapter);
                }
            }
        });
    }

    private void loadSceneTags(MainListSubscriber<ResponseSceneTag> subscriber) {
        // Unlike the page loads, this Http.create call gets no Lifecycle, and the subscriber is
        // subscribed directly.
        Http.create(AnimVideoInterface.class)
                .getSceneTag()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener here means a download finishing after destroy reports nothing,
        // since onSuccess checks the field.
        listener = null;
    }
}
