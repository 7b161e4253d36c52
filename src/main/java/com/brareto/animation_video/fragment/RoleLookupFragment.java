/*
 * Lists roles owned by a user in a paged grid and, when one is picked, downloads the role's asset
 * to the cache and hands the local path to a SelectRoleDialog.RoleCallback. The roleIsOther
 * argument picks the source: either the current user's roles load at once, or a search field takes
 * another user's id and loads on the search button. Paging goes through PageLoader and
 * PagingHelper, which make one network call per page and convert each page to ItemRole.
 */
package com.brareto.animation_video.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.adapter.RoleAdapter;
import com.brareto.animation_video.binding.ImportRoleBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.ui.dialog.SelectRoleDialog;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.utils_standard.listener.SimpleTextWatcher;
import com.brareto.utils_standard.util.ClipboardUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;

public class RoleLookupFragment extends LazyLoadFragment {

    private void downloadFile(String url, DownloadListener listener) {
        // Each download gets a fresh cache location under "role", which is passed as the target of
        // a directory request.
        File cacheFile = CacheDirs.createCacheFile("role");
        DownloadRequest request = DownloadRequest.newDirRequest(url, cacheFile.getAbsolutePath());
        DownloadManager downloader = new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build();
        downloader.start(getContext());
    }

    /**
     * Not kept in the arguments, so a system-recreated instance has no callback, which the null
     * check in selectRole handles.
     */
    private SelectRoleDialog.RoleCallback listener;

    public static RoleLookupFragment newInstance(Boolean roleIsOther, SelectRoleDialog.RoleCallback listener) {
        Bundle args = new Bundle();
        args.putBoolean("roleIsOther", roleIsOther);
        RoleLookupFragment fragment = new RoleLookupFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private void loadRoles(String userId) {
        // A new adapter is made on each call, so searching again replaces the earlier results in
        // the grid.
        RoleAdapter adapter = new RoleAdapter(itemRole -> selectRole(itemRole));
        binding.grid.setAdapter(adapter);
        PageLoader<ResponseRole, ItemRole> loader = new PageLoader<ResponseRole, ItemRole>() {
            // Page number from the last loadPage call, which convert reads to spot the first page;
            // this relies on each page being converted after its own load.
            private int page;

            @Override
            public io.reactivex.Observable<ResultList<ResponseRole>> loadPage(int page, int size) {
                this.page = page;
                return Http.create(AnimVideoInterface.class, RoleLookupFragment.this.getLifecycle())
                        .getRoleListByUser(userId, page, size)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<ItemRole> convert(List<ResponseRole> data) {
                // Only the first page decides the empty-state view: an empty first page shows it,
                // and later pages leave it alone.
                if (page == 1) {
                    binding.noneRoleLayout.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                }
                return ItemRole.parseFromResponse(data);
            }
        };
        // Pages are bound to this fragment's lifecycle and pushed into the adapter as a paged
        // list.
        PagingHelper.observePages(this, adapter::submitPagedList, loader);
    }

    ImportRoleBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImportRoleBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void clearInput(View v) {
        binding.userInput.setText("");
    }

    private void onSearchClick(View v) {
        String userId = binding.userInput.getText().toString();
        // The button is enabled only for non-empty text, and this check also stops an empty id
        // with a toast asking for one.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请输入用户id");
            return;
        }
        loadRoles(userId);
    }

    private void selectRole(ItemRole item) {
        DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // Only the first request's file is used, and a null file ends the handler without
                // calling back.
                File file = requests.get(0).getFile();
                if (file == null) return;
                if (listener != null) {
                    // The item's name fills both name arguments, and the file path fills both path
                    // arguments.
                    listener.onRoleSelected(item.id, item.name, item.name, item.assetId, file.getAbsolutePath(), file.getAbsolutePath());
                }
            }
        };
        downloadFile(item.assetUrl, downloadListener);
    }

    @Override
    protected void initContent() {
        if (getArguments() == null) return;
        boolean roleIsOther = getArguments().getBoolean("roleIsOther");
        // When roleIsOther is false, the search row is hidden and the signed-in user's roles load
        // straight away.
        if (roleIsOther) {
            binding.searchUserLayout.setVisibility(View.VISIBLE);
            binding.userInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button and the search button follow the text: hidden and disabled
                    // while it is empty.
                    binding.clearInput.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                    binding.getRoleView.setEnabled(!TextUtils.isEmpty(s.toString()));
                }
            });
            binding.clearInput.setOnClickListener(this::clearInput);
            binding.getRoleView.setOnClickListener(this::onSearchClick);
        } else {
            binding.searchUserLayout.setVisibility(View.GONE);
            String userId = AnimVideoMainProvider.getInstance().getUserId();
            Log.e("UserID", userId + "<<");
            loadRoles(userId);
        }
        binding.copyLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //   下划线
        binding.copyLinkView.getPaint().setAntiAlias(true);
        // Copies a fixed upload page address to the clipboard and tells the user in a toast to
        // import from a PC browser.
        binding.copyLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText("https://upload.example/rwdz/upload.php");
                ToastUtils.show("链接复制成功，请到PC端浏览器导入");
            }
        });
    }
}
