/*
 * Shows a paged list of roles for one role tag and turns a pick into downloaded files for the
 * caller. initContent builds the adapter, adds a feedback footer and feeds pages from getRoleList
 * through PagingHelper. Tapping a role opens RoleMotionDialog, and the motion chosen there goes to
 * submitRole. submitRole downloads the motion's asset and the role's image into the "role" cache
 * directory and, once both succeed, hands ids, names and local paths to the RoleCallback. The
 * callback is set only by newInstance; while it is null, submitRole does nothing.
 */
package com.brareto.animation_video.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.RoleAdapter;
import com.brareto.animation_video.binding.RoleBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.ui.dialog.RoleMotionDialog;
import com.brareto.animation_video.ui.dialog.SelectRoleDialog;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;

public class RoleListFragment extends LazyLoadFragment {

    private RoleBinding binding;
    private SelectRoleDialog.RoleCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RoleBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * 角色资源下载
     */
    private void downloadRoleFiles(String assetUrl, String imgUrl, DownloadListener listener) {

        // Both URLs are required because the two downloads start together and onSuccess reads both
        // results; if either is null or empty, the user gets a toast and nothing is downloaded.
        if (TextUtils.isEmpty(assetUrl) || TextUtils.isEmpty(imgUrl)) {
            ToastUtils.show("角色资源异常");
            return;
        }

        // Both files go into the same cache directory named "role"; CacheDirs decides where its
        // parent is.
        File resDir = CacheDirs.createCacheFile("role");


        // 模型资源
        DownloadRequest assetRequest =
                DownloadRequest.newDirRequest(assetUrl, resDir.getAbsolutePath());
        // 预览图片
        DownloadRequest imgRequest =
                DownloadRequest.newDirRequest(imgUrl, resDir.getAbsolutePath());

        // The asset request is passed first and the image second, and onSuccess in submitRole
        // depends on that order to read index 0 as the asset and index 1 as the preview.
        DownloadManager manager =
                new DownloadManager.DownloadBuilder(assetRequest, imgRequest)
                        .cancelAll()
                        .setListener(listener)
                        .build();

        manager.start(getContext());
    }

    /**
     * The tag id travels in the arguments Bundle, which the framework restores, while the callback
     * is stored directly on the instance.
     */
    public static RoleListFragment newInstance(String roleTagId,
                                               SelectRoleDialog.RoleCallback roleCallback) {

        Bundle args = new Bundle();
        args.putString("roleTagId", roleTagId);
        RoleListFragment fragment = new RoleListFragment();
        fragment.setArguments(args);
        // 设置回调
        fragment.callback = roleCallback;
        return fragment;
    }

    @Override
    protected void initContent() {
        // Each row click hands its ItemRole to showRoleDialog.
        RoleAdapter adapter = new RoleAdapter(this::showRoleDialog);
        binding.list.setAdapter(adapter);
        // Without arguments the adapter stays attached but empty: no footer is added and no page
        // is loaded.
        if (getArguments() == null) {
            // 不执行
            return;
        }
        String tagId = getArguments().getString("roleTagId");
        // The footer is inflated with a null parent, so it is attached only when the adapter adds
        // it.
        View footer = LinearLayout.inflate(getContext(),
                R.layout.anim_video_layout_role_liset_footer,
                null);

        // The footer's feedback text is drawn underlined and opens the feedback screen through
        // onFeedbackClick.
        TextView feedbackView = footer.findViewById(R.id.tv_feedback);
        feedbackView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feedbackView.setOnClickListener(this::onFeedbackClick);
        adapter.setFooterView(footer);

        // PagingHelper calls loadPage with a page number and row count, and convert turns each
        // page of ResponseRole into ItemRole before the adapter sees it.
        PageLoader<ResponseRole, ItemRole> loader = new PageLoader<ResponseRole, ItemRole>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseRole>> loadPage(int page, int rows) {
                // The request is created with this fragment's Lifecycle, and NetConvert reshapes
                // the response into the ResultList the pager expects.
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getRoleList(tagId, "", page, rows)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<ItemRole> convert(List<ResponseRole> data) {
                return ItemRole.parseFromResponse(data);
            }
        };
        // Pages are delivered to adapter.submitPagedList, observed with this fragment as the
        // owner.
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    /**
     * Opens the shared feedback screen with fixed category, title, hint, example and tip texts for
     * requests for custom roles or motions.
     */
    private void onFeedbackClick(View view) {
        AnimVideoMainProvider.getInstance()
                .toFeedBack(getActivity(),
                        "角色",
                        "定制角色动作",
                        "请输入您想要定制的角色或动作",
                        "如：\n1、我想要增加老师的沙雕角色\n2、我想要增加招手的动作\n\n您也可以上传参考的图片/视频哦~",
                        "温馨提示:\n我们会根据您的会员等级，决定您的定制需求;会员等级越高，越优先定制哦~\n\n您也可以添加官方交流学习群: 123456789"
                );
    }

    private void showRoleDialog(ItemRole item) {
        // The dialog needs the activity's fragment manager, so nothing is shown while the fragment
        // is detached.
        if (getActivity() == null) {
            return;
        }
        // The dialog is opened for this role's id; the motion the user chooses comes back as an
        // ItemRole and is paired with the tapped role in submitRole.
        RoleMotionDialog dialog =
                RoleMotionDialog.newInstance(item.id,
                        motion -> this.submitRole(item, motion));
        dialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * role is the tapped list entry and item is the chosen motion. Example: picking motion M on
     * role R downloads M.assetUrl and R.image, then reports R.id, R.name, M.name, M.assetId and
     * the two local paths.
     */
    private void submitRole(ItemRole role, ItemRole item) {
        // With no callback there is no receiver for the result, so the download is never started.
        if (callback == null) {
            return;
        }

        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // Index 0 is the asset and index 1 the preview because downloadRoleFiles builds
                // the requests in that order.
                File assetFile = requests.get(0).getFile();
                File previewFile = requests.get(1).getFile();
                // The result is reported only when both files exist and a callback is still set.
                if (assetFile != null && previewFile != null
                        && callback != null) {
                    callback.onRoleSelected(role.id,
                            role.name,
                            item.name,
                            item.assetId,
                            assetFile.getAbsolutePath(),
                            previewFile.getAbsolutePath());
                }
            }
        };
        downloadRoleFiles(item.assetUrl, role.image, listener);

    }
}
