/*
 * Lists scenes for one scene tag with paging and downloads a picked scene, passing its local path
 * to a SceneSelectListener. initContent reads the tag id, wires item clicks to onSceneClick and
 * starts loadScenes. onSceneClick checks PayMode. When paid motions apply and the scene is not
 * free, it either shows a confirm dialog whose SceneVipListener calls back into onVipConfirm, or
 * opens the VIP page directly. Otherwise it calls downloadScene, which saves into a "scene" folder
 * under the external cache directory and reports the file from its single request.
 */
package com.brareto.animation_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.adapter.SceneAdapter;
import com.brareto.animation_video.binding.SingleListBindingBase;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.response.ResponseScene;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.ui.dialog.SceneTagDialog;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.animation_video.util.paging.SimplePageLoader;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.dialog.DialogListener;

import java.io.File;
import java.util.List;

public class SceneListFragment extends LazyLoadFragment {

    private SingleListBindingBase binding;
    // 选择场景回调
    private SceneTagDialog.SceneSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SingleListBindingBase.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * A new loader is built on each call and observed with this fragment as the owner; each page
     * comes from getScene for the given tag id.
     */
    private void loadScenes(String id, SceneAdapter adapter) {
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

    private void downloadScene(ResponseScene item) {
        // Without a listener the result has no receiver, so the download is not started.
        if (listener == null) {
            return;
        }
        // 需要给一个存储路径
        File dir = CacheDirs.getExternalCacheDir();
        // The folder is named "scene" under CacheDirs.getExternalCacheDir; SceneTagFragment writes
        // to the same folder.
        File saveDir = new File(dir, "scene");
        DownloadRequest request = DownloadRequest.newDirRequest(item.resource_url,
                saveDir.getAbsolutePath());
        // This local listener shadows the field, so the field is reached as
        // SceneListFragment.this.listener. onSuccess reads the file from the captured request
        // rather than from the requests list, and reports only when that file exists.
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                File result = request.getFile();
                if (result != null) {
                    if (SceneListFragment.this.listener != null) {
                        SceneListFragment.this.listener.onSceneSelected(result.getAbsolutePath());
                    }
                }
            }
        };
        // Only one request is queued; cancelAll is requested on the builder before start.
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
     * Public entry point for SceneVipListener when its dialog is confirmed; it opens the VIP page
     * with the same arguments as the direct path in onSceneClick.
     */
    public void onVipConfirm() {
        openVipPage();
    }

    /**
     * sceneAdapter and adapter are the same SceneAdapter set in initContent: the typed one is read
     * for the pay check, and the base one, cast, supplies the scene to download.
     */
    private void onSceneClick(SceneAdapter sceneAdapter, BaseQuickAdapter adapter,
                              View view, int position) {
        ResponseScene item = sceneAdapter.getItem(position);
        // Example: with needPayMotion true and a scene whose isFree is false, no download happens;
        // if either condition fails, the scene downloads.
        if (PayMode.getInstance().needPayMotion() && !item.isFree()) {
            // VIP 模式，并且不是免费场景
            if (getContext() == null) {
                return;
            }
            final String title = "开通黑钻会员即可解锁全部场景";
            final String vip = "开通黑钻";
            // The two PayMode branches differ only in how the VIP offer is presented: isVip true
            // shows a message dialog and waits for confirm, while false opens the VIP page at
            // once.
            if (PayMode.getInstance().isVip()) {
                // vip
                new DialogListener.MessageDialogBuilder(getContext())
                        .setMessage(title)
                        .setConfirmButton(vip, new SceneVipListener(this))
                        .build()
                        .show();
            } else {
                // 普通用户
                // 开通黑钻
                AnimVideoMainProvider.getInstance()
                        .toOpenVip(getActivity(), "场景使用");
            }
            // Paid scenes never reach downloadScene from here, whichever branch ran.
            return;
        }
        downloadScene((ResponseScene) adapter.getItem(position));
    }

    /**
     * The tag id is kept in the arguments and read back in initContent; the listener is stored on
     * the instance only.
     */
    public static SceneListFragment newInstance(String sceneTagId, SceneTagDialog.SceneSelectListener listener) {

        Bundle args = new Bundle();
        args.putString("sceneTagId", sceneTagId);
        SceneListFragment fragment = new SceneListFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContent() {
        // Without arguments the list is never bound and nothing loads.
        if (getArguments() == null) {
            return;
        }

        String sceneTagId = getArguments().getString("sceneTagId");
        SceneAdapter sceneAdapter = new SceneAdapter();
        // The lambda passes the typed adapter along, so onSceneClick can read a ResponseScene
        // without a cast.
        sceneAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onSceneClick(sceneAdapter, adapter, view, position);
        });

        binding.recyclerView.setAdapter(sceneAdapter);
        loadScenes(sceneTagId, sceneAdapter);
    }
}
