/*
 * Lets the user pick a role and a voice style from two lists, both filled from a JSON string
 * passed in the arguments. bindView attaches the adapters, parses the JSON into them, then
 * preselects the role and style ids from the arguments. Picking in one list while the other has no
 * selection selects the other list's first item, so the two choices tend to form a pair. The clear
 * button resets both lists to no selection. Confirm reports the ids and names, or four nulls, then
 * dismisses; onDestroy then calls onComplete on the same listener.
 */
package com.brareto.speech.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brareto.speech.R;
import com.brareto.speech.adapter.RoleTabAdapter;
import com.brareto.speech.adapter.VoiceStyleAdapter;
import com.brareto.speech.bean.RoleStyleData;
import com.brareto.speech.bean.RoleTab;
import com.brareto.speech.bean.VoiceStyleItem;
import com.brareto.speech.databinding.BaseRoleBinding;
import com.brareto.ui.dialog.BindingDialogFragment;

//人物风格选择弹窗
public class RoleStyleDialog extends BindingDialogFragment<BaseRoleBinding> {
    private RoleTabAdapter roleAdapter;
    private VoiceStyleAdapter styleAdapter;
    private OnRoleStyleListener listener;

    /**
     * Fills the role adapter from the role list and the style adapter from the style list. Empty
     * or unparsable JSON returns early and leaves both adapters unfilled.
     */
    private void parseStyleData(String jsonData) {
        RoleStyleData roleStyleData;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();

            try {
                roleStyleData = gson.fromJson(jsonData, RoleStyleData.class);
            } catch (JsonParseException e) {
                // A parse failure is logged and treated the same as having no data, so nothing is
                // thrown to the caller.
                e.printStackTrace();
                roleStyleData = null;
            }
        } else {
            roleStyleData = null;
        }

        if (roleStyleData == null) {
            return ;
        }

        roleAdapter.setList(roleStyleData.role);
        styleAdapter.setList(roleStyleData.style);
    }

    public static RoleStyleDialog newInstance(String selectedRoleId, String selectedStyleId, String roleStyleJson, OnRoleStyleListener listener) {
        Bundle args = new Bundle();
        args.putString("selectedRoleId", selectedRoleId);
        // The key "selectStyleId" must match the read in bindView exactly.
        args.putString("selectStyleId", selectedStyleId);
        args.putString("list", roleStyleJson);
        RoleStyleDialog dialog = new RoleStyleDialog();
        // The listener goes into the field, not the arguments bundle.
        dialog.listener = listener;
        dialog.setArguments(args);
        return dialog;
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            RoleTab selectedRole = roleAdapter.getSelectedRole();
            VoiceStyleItem selectedStyle = styleAdapter.getSelectedStyle();
            // Ids and names are sent only when both lists have a selection. If either is missing,
            // for example after the clear button, all four values are null.
            if (selectedRole != null && selectedStyle != null) {
                listener.onSelected(selectedRole.idName, selectedRole.name, selectedStyle.idName, selectedStyle.name);
            } else {
                listener.onSelected(null, null, null, null);
            }
        }
        dismiss();
    }

    private void onRoleTabSelected(RoleTab role) {
        // Picking a role while no style is selected selects the first style and scrolls to it.
        // onStyleItemSelected does the same in the other direction.
        if (styleAdapter.getSelectedPosition() == -1) {
            styleAdapter.setSelectedPosition(0);
            binding.styleList.smoothScrollToPosition(0);
        }

    }

    private void onStyleItemSelected(VoiceStyleItem style) {
        if (roleAdapter.getSelectedPosition() == -1) {
            roleAdapter.setSelectedPosition(0);
            binding.roleList.smoothScrollToPosition(0);
        }

    }

    private void onClearSelection(View v) {
        // -1 is the no-selection value that the two selection handlers test for.
        roleAdapter.setSelectedPosition(-1);
        styleAdapter.setSelectedPosition(-1);
    }

    protected void bindView() {
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.commitText.setOnClickListener(this::onConfirmClick);
        roleAdapter = new RoleTabAdapter(this::onRoleTabSelected);
        binding.roleList.setAdapter(roleAdapter);
        styleAdapter = new VoiceStyleAdapter(this::onStyleItemSelected);
        binding.styleList.setAdapter(styleAdapter);
        binding.clearButton.setOnClickListener(this::onClearSelection);
        // The adapters are attached before parsing so that parseStyleData has lists to fill.
        Bundle arguments = getArguments();
        if (arguments == null) {
            this.dismiss();
        } else {
            String roleStyleJson = arguments.getString("list");
            String selectedRoleId = arguments.getString("selectedRoleId");
            String selectedStyleId = arguments.getString("selectStyleId");
            this.parseStyleData(roleStyleJson);
            // Runs after parseStyleData has filled the lists.
            if (selectedRoleId != null) {
                roleAdapter.selectByIdName(selectedRoleId);
            }

            if (selectedStyleId != null) {
                styleAdapter.selectByIdName(selectedStyleId);
            }

        }
    }

    protected int getLayoutId() {
        return R.layout.ts_dialog_voice_role_style;
    }

    public void onDestroy() {
        // Called on destroy however the dialog closed. After a confirm it follows onSelected.
        super.onDestroy();
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    public interface OnRoleStyleListener {
        void onSelected(String selectedRoleId, String selectedRoleName, String selectedStyleId, String selectedStyleName);

        void onComplete();
    }
}
