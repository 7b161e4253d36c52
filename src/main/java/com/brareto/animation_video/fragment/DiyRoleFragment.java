/*
 * Shows the user's custom roles in a four-column grid and reports a chosen one through a
 * SelectRoleDialog.RoleCallback. The list is stored in PrefsStore as JSON under the current user
 * id. loadRoles reads it once per view, and deleting a role rewrites it without the removed entry.
 * A role-change event from EventBus puts the new role first in storage and also passes it straight
 * to the callback. The EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.brareto.animation_video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.adapter.DiyRoleAdapter;
import com.brareto.animation_video.binding.AnimVideoDiyRoleBindingBase;
import com.brareto.animation_video.model.DiyRole;
import com.brareto.animation_video.model.event.EventRoleChange;
import com.brareto.animation_video.ui.activity.RoleChangeActivity;
import com.brareto.animation_video.ui.dialog.SelectRoleDialog;
import com.brareto.animation_video.util.JsonUtil;
import com.brareto.utils_standard.util.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiyRoleFragment extends LazyLoadFragment {

    /**
     * Kept only in a field, so an instance rebuilt by the system has no callback; each use checks
     * for null.
     */
    private SelectRoleDialog.RoleCallback listener;
    private AnimVideoDiyRoleBindingBase binding;
    /**
     * PrefsStore key for the stored role list, set in initContent.
     */
    String userId;

    public static DiyRoleFragment newInstance(SelectRoleDialog.RoleCallback listener) {
        Bundle args = new Bundle();
        DiyRoleFragment fragment = new DiyRoleFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private void loadRoles() {
        String diyRolesStr = PrefsStore.getInstance().getString(userId);
        List<DiyRole> roles = new ArrayList<>();
        // An empty or unreadable stored value leaves the list empty; a parse failure is only
        // logged.
        if (!TextUtils.isEmpty(diyRolesStr)) {
            try {
                List<DiyRole> data = JsonUtil.fromJson(diyRolesStr, new TypeToken<List<DiyRole>>() {
                }.getType());
                roles.addAll(data);
            } catch (Exception e) {
                Log.e("diyRoles", e.toString());
            }
        }
        binding.llNoneRole.setVisibility(roles.size() == 0 ? View.VISIBLE : View.GONE);
        DiyRoleAdapter adapter = new DiyRoleAdapter(new DiyRoleAdapter.DiyRoleListener() {
            @Override
            public void onRoleSelected(DiyRole role) {
                if (listener != null) {
                    // The role's path is passed for both of the last two arguments.
                    listener.onRoleSelected(role.getRoleId(), role.getRoleName(), role.getMotionName(), role.getMotionId(), role.getPath(), role.getPath());
                }
            }

            @Override
            public void onRoleDeleted(DiyRole role) {
                // Reads the stored list again rather than taking the adapter's list, so the blank
                // trailing entry is never written back.
                String diyRolesStr = PrefsStore.getInstance().getString(userId);
                List<DiyRole> diyRoles = new ArrayList<>();
                if (!TextUtils.isEmpty(diyRolesStr)) {
                    try {
                        List<DiyRole> data = JsonUtil.fromJson(diyRolesStr, new TypeToken<List<DiyRole>>() {
                        }.getType());
                        diyRoles.addAll(data);
                    } catch (Exception e) {
                        Log.e("diyRoles", e.toString());
                    }
                }
                Iterator<DiyRole> iterator = diyRoles.iterator();
                while (iterator.hasNext()) {
                    DiyRole diyRole = iterator.next();
                    // Only the first entry that matches on motion name, path and role name is
                    // removed; any later duplicates stay.
                    if (diyRole.getMotionName().equals(role.getMotionName()) &&
                            diyRole.getPath().equals(role.getPath()) &&
                            diyRole.getRoleName().equals(role.getRoleName())) {
                        iterator.remove();
                        break;
                    }
                }

                String data = JsonUtil.toJson(diyRoles);
                PrefsStore.getInstance().putString(userId, data);
            }

            @Override
            public void onAddRole() {
                getActivity().startActivity(new Intent(getActivity(), RoleChangeActivity.class));
            }
        });
        binding.grid.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        binding.grid.setAdapter(adapter);
        // A blank role is added at the end only when real roles exist, so an empty store shows the
        // none view with an empty grid.
        if (roles.size() > 0) {
            roles.add(new DiyRole("", "", "", "", ""));
        }
        adapter.setNewInstance(roles);
    }

    @Override
    protected void initContent() {
        // userId must be set before loadRoles runs, because it is the storage key.
        userId = AnimVideoMainProvider.getInstance().getUserId();
        loadRoles();
        binding.tvGoDiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), RoleChangeActivity.class));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimVideoDiyRoleBindingBase.inflate(inflater);
        // Registering here and unregistering in onDestroyView ties event delivery to the view's
        // lifetime.
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void roleChange(EventRoleChange eventRoleChange) {
        String path = eventRoleChange.path;
        String roleName = eventRoleChange.roleName;
        String motionName = eventRoleChange.motionName;
        if (listener != null) {
            // EventBus's default @Subscribe mode delivers on the posting thread, so the callback
            // is moved to the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onRoleSelected("-1", roleName, motionName, "-1", path, path);
                }
            });
        }

        String diyRolesStr = PrefsStore.getInstance().getString(userId);
        List<DiyRole> roles = new ArrayList<>();
        if (!TextUtils.isEmpty(diyRolesStr)) {
            try {
                List<DiyRole> data = JsonUtil.fromJson(diyRolesStr, new TypeToken<List<DiyRole>>() {
                }.getType());
                roles.addAll(data);
            } catch (Exception e) {
                Log.e("diyRoles", e.toString());
            }
        }
        // The new role goes first, with "-1" in its last two fields. If the stored value failed to
        // parse, the saved list holds only this role. The visible grid shows it the next time
        // loadRoles runs for a new view.
        roles.add(0, new DiyRole(roleName, motionName, path, "-1", "-1"));
        String data = JsonUtil.toJson(roles);
        PrefsStore.getInstance().putString(userId, data);
    }
}
