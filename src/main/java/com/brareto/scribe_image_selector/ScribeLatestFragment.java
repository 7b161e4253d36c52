/*
 * Shows the saved recent-pictures list newest first: the store returns it oldest first, so it is
 * reversed before going to ScribeHistoryAdapter. The list is read once when the view is created,
 * so pictures saved afterwards appear only after the view is recreated.
 */
package com.brareto.scribe_image_selector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.scribe_image_selector.model.ScribeHistory;

import java.util.Collections;
import java.util.List;

public class ScribeLatestFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scribe_image_frag_scribe_latest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        ScribeHistoryStore store = new ScribeHistoryStore();
        List<ScribeHistory> lastList = store.loadHistory();
        // reverse changes the list object that loadHistory parsed for this call; the order saved
        // in preferences is untouched.
        Collections.reverse(lastList);
        BaseQuickAdapter<ScribeHistory, BaseViewHolder> adapter = new ScribeHistoryAdapter();
        adapter.addData(lastList);
        recyclerView.setAdapter(adapter);
    }
}
