/*
 * Shows a half-screen dialog for choosing a role, in one of two modes fixed at creation: browse
 * mode, with server-loaded tag tabs plus a keyword search list, or own-roles mode, with a fixed
 * set of tabs. Every tab fragment receives the same callback, which newInstance wraps so that a
 * selection goes to the caller's RoleCallback and then dismisses the dialog. In browse mode,
 * tapping a search result opens RoleMotionDialog; the chosen motion and the role image are then
 * downloaded together into the "role" cache directory, and their local paths go to the callback.
 * The search list and the tabs replace each other on screen: a search hides the tabs, and emptying
 * the search text shows them again.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.RoleAdapter;
import com.brareto.animation_video.binding.SearchBinding;
import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.animation_video.fragment.DiyRoleFragment;
import com.brareto.animation_video.fragment.RoleListFragment;
import com.brareto.animation_video.fragment.RoleLookupFragment;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.model.response.ResponseRoleTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description : 视频动画 - 选择角色对话框
 */
public class SelectRoleDialog extends BindingDialogFragment<SearchBinding> {
    private boolean allowSelect = false;
    /**
     * true shows the fixed own-roles tabs and false shows tag tabs with search; bindView reads it
     * once, so it takes effect only at creation.
     */
    private boolean ownRolesMode = false;

    /**
     * Both flags and the wrapped callback go onto fields, not into the Bundle; only the height is
     * passed as an argument.
     */
    public static SelectRoleDialog newInstance(boolean ownRolesMode,
                                               boolean allowSelect, RoleCallback roleCallback) {
        Bundle args = new Bundle();
        int height = ScreenUtils.getScreenHeight() / 2;
        args.putInt("height", height);
        SelectRoleDialog fragment = new SelectRoleDialog();
        fragment.setArguments(args);
        fragment.allowSelect = allowSelect;
        fragment.ownRolesMode = ownRolesMode;
        // The wrapper dismisses the dialog after every selection even when roleCallback is null,
        // so tab fragments and submitRoles both close it through this one path.
        fragment.callback = (roleId, roleName, motionDesc, motionId, motionUrl, roleUrl) -> {
            if (roleCallback != null) {
                roleCallback.onRoleSelected(roleId, roleName, motionDesc, motionId, motionUrl, roleUrl);
            }
            fragment.dismiss();
        };
        return fragment;
    }

    /**
     * Click handler of the search list footer; it passes fixed prompt strings for a role or motion
     * request to the app's feedback screen.
     */
    private void onFeedbackClick(View view) {
        String type = "角色";
        String title = "定制角色动作";
        String hint = "请输入您想要定制的角色或动作";
        String content = "如：\n" +
                "1、我想要增加老师的沙雕角色\n" +
                "2、我想要增加招手的动作\n\n" +
                "您也可以上传参考的图片/视频哦~";
        String tips = "温馨提示:\n" +
                "我们会根据您的会员等级，决定您的定制需求;会员等级越高，越优先定制哦~\n\n" +
                "您也可以添加官方交流学习群: 100200300";
        AnimVideoMainProvider.getInstance().toFeedBack(getActivity(), type, title, hint, content, tips);
    }

    /**
     * 角色作用于编辑器
     */
    private void submitRoles(ItemRole role, ItemRole item) {
        // With no callback nothing is downloaded.
        if (callback == null) {
            return;
        }
        DefaultDownloadListener successFunction = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> result) {
                // Reads index 0 as the motion file and index 1 as the role image, matching the
                // order in which downloadFiles passes its two requests to the builder.
                DownloadRequest animRequest = result.get(0);
                File animFile = animRequest.getFile();
                File roleFile = result.get(1).getFile();

                // If either file is missing, no selection is reported and the dialog stays open.
                if (animFile == null || roleFile == null) {
                    return;
                }

                if (callback != null) {
                    // role supplies the role id, name and image; item is the motion picked in
                    // RoleMotionDialog and supplies the motion name and asset id.
                    callback.onRoleSelected(role.id, role.name, item.name, item.assetId,
                            animFile.getAbsolutePath(), roleFile.getAbsolutePath());
                }
            }
        };
        downloadFiles(item.assetUrl, role.image, successFunction);
    }

    /**
     * Hides the tabs and shows the search list, then lets PagingHelper fetch pages of roles for
     * keyword, convert each page to ItemRole and hand the paged list to the shared adapter.
     */
    private void searchRoles(String keyword) {
        binding.tabLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
        binding.search.setVisibility(View.VISIBLE);
        PageLoader<ResponseRole, ItemRole> pageLoader = new PageLoader<ResponseRole, ItemRole>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseRole>> loadPage(int page, int size) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getRoleList("", keyword, page, size)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<ItemRole> convert(List<ResponseRole> responseRoles) {
                return ItemRole.parseFromResponse(responseRoles);
            }
        };
        PagingHelper.observePages(this, adapter::submitPagedList, pageLoader);
    }

    /**
     * Only page 1 with a size of 100 is requested; no further pages of tags are loaded.
     */
    private void loadRoleTags(MainListSubscriber<ResponseRoleTag> responseRoleTagMainListSubscriber) {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getRoleTagList(1, 100)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(responseRoleTagMainListSubscriber);
    }

    /**
     * Shared by the search list; tapping a row opens the motion picker for that role.
     */
    RoleAdapter adapter = new RoleAdapter(item -> showRoleActions(item));

    private void showRoleActions(ItemRole item) {
        if (getActivity() == null) {
            return;
        }

        // The motion chosen in RoleMotionDialog is paired with the tapped role in submitRoles; the
        // picker is shown on the activity's fragment manager.
        RoleMotionDialog.newInstance(item.id, it -> submitRoles(item, it))
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * search 和 tabs 切换
     */
    private void showTabs() {
        // Reverses the visibility changes made by searchRoles; called when the search text becomes
        // empty.
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.search.setVisibility(View.GONE);
    }

    /**
     * 下载动作和角色
     */
    private void downloadFiles(String motionUrl, String roleUrl, DownloadListener downloadListener) {
        // Both files go into the same "role" cache subdirectory.
        File cacheDir = CacheDirs.createCacheFile("role");
        //下载动画
        DownloadRequest animRequest = DownloadRequest.newDirRequest(motionUrl, cacheDir.getAbsolutePath());
        //下载角色
        DownloadRequest roleRequest = DownloadRequest.newDirRequest(roleUrl, cacheDir.getAbsolutePath());
        new DownloadManager.DownloadBuilder(animRequest, roleRequest)
            .cancelAll()
            .setListener(downloadListener)
            .build()
            .start(getContext());
    }

    private RoleCallback callback;
    /**
     * 自己的角色
     */
    private void setupOwnRoleTabs() {
        List<Pair<String, Fragment>> list = new ArrayList<>();
        //功能权限开关打开
        if (PrefsStore.getInstance().getBoolean(EditMenuPresenter.rolesDressOpen, false)) {
            list.add(Pair.create("DIY角色", DiyRoleFragment.newInstance(callback)));
        }
        list.add(Pair.create("原创角色", RoleLookupFragment.newInstance(false, callback)));
        // The two lookup tabs differ only by the boolean: false for the first and true for the
        // second.
        list.add(Pair.create("其他作者", RoleLookupFragment.newInstance(true, callback)));

        // The offscreen limit equals the tab count, so every page stays alive, as in
        // setupRoleTabs.
        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), list));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupRoleTabs(List<ResponseRoleTag> responseRoleTags) {
        List<Pair<String, Fragment>> list = new ArrayList<>();
        for (ResponseRoleTag tag : responseRoleTags) {
            // One RoleListFragment per tag, in the order the server returned, each given the
            // wrapped callback.
            list.add(Pair.create(tag.name, RoleListFragment.newInstance(tag.id, callback)));
        }

        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), list));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupRoleList() {
        // Attaches the shared adapter to the search list and adds a footer whose underlined link
        // opens the feedback screen.
        binding.search.setAdapter(adapter);

        View footerView = LinearLayout.inflate(getContext(), R.layout.anim_video_layout_role_liset_footer, null);
        TextView tv = footerView.findViewById(R.id.tv_feedback);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.setOnClickListener(this::onFeedbackClick);

        adapter.setFooterView(footerView);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBackClick(View view) {
        dismiss();
    }

    private void onSearchClick(View view) {
        // An empty keyword shows a toast and does not search. Unlike the IME path, hideSoftInput
        // runs in both cases here.
        if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
            ToastUtils.showShort("请输入关键字");
        } else {
            searchRoles(binding.etSearch.getText().toString());
        }
        // requireNonNull throws if the fragment is no longer attached to an activity.
        KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_select_role;
    }

    @Override
    protected void bindView() {
        // Close and back both simply dismiss the dialog.
        binding.close.setOnClickListener(view -> onCloseClick(view));
        binding.back.setOnClickListener(view -> onBackClick(view));

        if (!ownRolesMode) {
            binding.llAll.setVisibility(View.VISIBLE);
            binding.llMine.setVisibility(View.GONE);
            binding.submit.setOnClickListener(view -> onSearchClick(view));
            // Emptying the text brings back the tabs; the search results stay visible until then.
            binding.etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                        showTabs();
                    }
                }
            });

            binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is handled, but true is returned for every action, so
                    // the default editor action handling never runs.
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                            if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                                ToastUtils.showShort("请输入关键字");
                            } else {
                                searchRoles(binding.etSearch.getText().toString());
                                KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
                            }
                            break;
                    }
                    return true;
                }
            });

            // The search list is prepared before the tag request starts, so a search can run while
            // the tabs are still loading.
            setupRoleList();
            loadRoleTags(new MainListSubscriber<ResponseRoleTag>() {
                @Override
                protected void onResult(List<ResponseRoleTag> responseRoleTags) {
                    setupRoleTabs(responseRoleTags);
                }
            });
        } else {
            // Own-roles mode sets no search listeners and builds its tabs synchronously without a
            // network request.
            binding.llAll.setVisibility(View.GONE);
            binding.llMine.setVisibility(View.VISIBLE);
            binding.title.setText("我的角色");
            setupOwnRoleTabs();
        }
    }

    /**
     * When called from submitRoles, motionUrl and roleUrl carry absolute paths of the downloaded
     * local files, not remote URLs.
     */
    public interface RoleCallback {
        /**
         * 选择角色
         */
        void onRoleSelected(String roleId, String roleName,
                            String motionName, String motionId,
                            String motionUrl, String roleUrl);
    }
}
