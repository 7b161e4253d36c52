/*
 * Shows six caption alignment options and sends the choice to the FlagSettings listener as a level
 * plus a vertical flag. Clicks pass through onAlignItemClick, which marks the row and calls
 * setLevel and setVisible. initView reads the same two values back and preselects the matching row
 * through applyAlignment. Here setVisible(true) is used for the vertical options.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.FontAlignAdapter;
import com.brareto.animation_video.binding.TextAlignFragmentBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.FlagSettings;
import com.brareto.animation_video.editor.contract.Updatable;

// 字幕排布样式的选择
public class AlignmentFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {
    
    private TextAlignFragmentBinding binding;
    private FontAlignAdapter alignAdapter;
    /**
     * Held only in this field, not in the fragment's arguments, so a system-recreated instance has
     * none and its handlers return early.
     */
    private FlagSettings listener;

    public static AlignmentFragment newInstance(FlagSettings listener) {
        AlignmentFragment fragment = new AlignmentFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Dispatches on the row label, not the position, and marks the row before calling the
     * listener. Horizontal labels set levels 0 to 2 with the flag false, and vertical labels set 3
     * to 5 with it true. An unknown label is marked but sends nothing.
     */
    private void onAlignItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener == null) {
            return;
        }
        FontAlignAdapter adapter1 = (FontAlignAdapter) adapter;
        String item = adapter1.getItem(position);
        if (item == null) {
            return;
        }
        adapter1.setSelectedPosition(position);
        switch (item) {
            case "水平居中":
                listener.setLevel(1); // Center
                listener.setVisible(false);
                break;
            case "水平左对齐":
                listener.setLevel(0); // Left
                listener.setVisible(false);
                break;
            case "水平右对齐":
                listener.setLevel(2); // Right
                listener.setVisible(false);
                break;
            case "垂直居中":
                // The vertical center label maps to level 4, so the center sits in the middle of 3
                // to 5, as it does in 0 to 2.
                listener.setLevel(4);
                listener.setVisible(true);
                break;
            case "垂直左对齐":
                listener.setLevel(3);
                listener.setVisible(true);
                break;
            case "垂直右对齐":
                listener.setLevel(5);
                listener.setVisible(true);
                break;
            default:
                break;
        }
    }

    private void applyAlignment(boolean isVertical, int alignment) {
        // Vertical alignments 3 to 5 match like 0 to 2 by their remainder. Adapter positions 0 to 2
        // are horizontal and 3 to 5 are vertical. A negative alignment changes nothing.
        switch (alignment % 3) {
            //左
            case 0:
                alignAdapter.setSelectedPosition(isVertical ? 3 : 0);
                break;
            //中
            case 1:
                // Example: level 4 with the vertical flag set gives 4 % 3 = 1, which selects
                // position 4.
                alignAdapter.setSelectedPosition(isVertical ? 4 : 1);
                break;
            //右
            case 2:
                alignAdapter.setSelectedPosition(isVertical ? 5 : 2);
                break;
        }
    }

    @Override
    public boolean isChecked() {
        // This tab reports no checked state.
        return false;
    }

    @Override
    public void update() {
        if (listener != null) {
            listener.setLevel(listener.getLevel());
            listener.setVisible(listener.isVisible());
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    protected void initView() {
        // With no listener, no adapter is made and the list stays empty.
        if (listener == null) {
            return;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        alignAdapter = new FontAlignAdapter();
        alignAdapter.setOnItemClickListener(this::onAlignItemClick);
        binding.recyclerView.setAdapter(alignAdapter);
        // 设置默认选中项
        if (listener != null) {
            // The listener's visible flag is passed as the vertical flag, matching how
            // onAlignItemClick sets it.
            applyAlignment(listener.isVisible(), listener.getLevel());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TextAlignFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so clicks arriving after destruction stop at the null check.
        listener = null;
    }
}
