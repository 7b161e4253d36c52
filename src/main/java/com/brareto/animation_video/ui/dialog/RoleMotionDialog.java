/*
 * Shows a searchable, paged list of motions for the role given by the roleId argument. Each
 * search, from the keyboard's search action or from the clear button, builds a new page loader
 * that reads the current input text. Picking a motion that needs no payment passes it to the
 * listener and closes the dialog. A paid motion, when payment for motions is required, leads to
 * the VIP page instead. show places the fragment in the activity's content view rather than going
 * through the dialog's usual show.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brareto.animation_video.R;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.adapter.RoleAdapter;
import com.brareto.animation_video.binding.AnimVideoTextInputBindingBase;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.response.ResponseRoleMotion;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.network.Http;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.MessageDialog;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.List;
import java.util.Objects;

/**
 * 选择角色动作的对话框
 */
public class RoleMotionDialog extends BindingDialogFragment<AnimVideoTextInputBindingBase> {
    
    public static RoleMotionDialog newInstance(String roleId, RoleAdapter.OnRoleClickListener roleSelectListener) {
        Bundle args = new Bundle();
        // Height is half the screen height.
        args.putInt("height", ScreenUtils.getScreenHeight() / 2);
        args.putString("roleId", roleId);
        RoleMotionDialog dialog = new RoleMotionDialog();
        dialog.setArguments(args);
        dialog.roleSelectListener = roleSelectListener;
        return dialog;
    }

    private RoleAdapter.OnRoleClickListener roleSelectListener;
    RoleAdapter roleMotionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_role_motion;
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected void bindView() {
        binding.icon.setOnClickListener(this::onCloseClicked);
        binding.clear.setOnClickListener(this::onSearchClicked);
        binding.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to its default handling after the
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadRoles(roleMotionAdapter);
                    // requireNonNull throws if the fragment is no longer attached to an activity.
                    KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
                }
                return false;
            }
        });

        roleMotionAdapter = new RoleAdapter(this::onRoleClicked);
        binding.list.setAdapter(roleMotionAdapter);

        loadRoles(roleMotionAdapter);
    }

    /**
     * Without arguments nothing is loaded.
     */
    private void loadRoles(RoleAdapter adapter) {
        if (getArguments() == null) {
            return;
        }
        String roleId = getArguments().getString("roleId");
        // The query text is read each time a page is requested, not when the loader is built.
        PageLoader<ResponseRoleMotion, ItemRole> paging = new PageLoader<ResponseRoleMotion, ItemRole>() {
            @Override
            public io.reactivex.Observable<ResultList<ResponseRoleMotion>> loadPage(int page, int pageSize) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getRoleMotion(roleId, binding.input.getText().toString(), page, pageSize)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<ItemRole> convert(List<ResponseRoleMotion> result) {
                return ItemRole.parseFromResponseMotion(result);
            }
        };

        // PagingHelper receives the loader and the adapter's submitPagedList.
        PagingHelper.observePages(this, adapter::submitPagedList, paging);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared so a destroyed dialog reports no selection.
        roleSelectListener = null;
    }

    @Override
    public void show(FragmentManager manager) {
        // Added under the class's simple name as tag, and the commit runs asynchronously.
        manager.beginTransaction()
                .add(android.R.id.content, this, RoleMotionDialog.class.getSimpleName())
                .commit();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onSearchClicked(View v) {
        loadRoles(roleMotionAdapter);
        KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
    }

    private void openVipPage() {
        AnimVideoMainProvider.getInstance().toOpenVip(getActivity(), "角色动作");
    }

    private void onRoleClicked(ItemRole role) {
        // Payment applies only when motions require payment and this motion is marked needPay;
        // otherwise the motion is delivered and the dialog closes.
        if (PayMode.getInstance().needPayMotion() && role.needPay) {
            // Without a context the tap does nothing.
            if (getContext() == null) {
                return;
            }
            // When isVip is true, a message dialog appears whose positive button opens the VIP
            // page; otherwise the VIP page opens directly.
            if (PayMode.getInstance().isVip()) {
                new MessageDialog.Builder(getContext())
                        .setMessage("开通黑钻会员即可解锁全部动作")
                        .setPositiveButton("开通黑钻", this::openVipPage)
                        .create()
                        .show();
            } else {
                openVipPage();
            }
        } else {
            if (roleSelectListener != null) {
                roleSelectListener.onRoleSelected(role);
            }
            dismiss();
        }
    }
}
