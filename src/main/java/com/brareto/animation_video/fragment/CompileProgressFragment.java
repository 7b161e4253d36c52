/*
 * Overlay that blocks touches and shows progress on a circular view with a maximum of 100. The
 * progress comes from an IntegerLiveDataViewModel shared at activity scope, so values posted to
 * that model show up here.
 */
package com.brareto.animation_video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brareto.animation_video.R;
import com.brareto.animation_video.viewmodel.IntegerLiveDataViewModel;
import com.brareto.ui.dialog.CircleProgressView;

public class CompileProgressFragment extends Fragment {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anim_video_frag_compile_progress, container, false);
        // Consuming every touch keeps taps from reaching the views beneath while progress is
        // shown.
        view.setOnTouchListener((v, event) -> true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CircleProgressView progress = view.findViewById(R.id.progress);
        if (getActivity() == null) return;
        progress.setMaxProgress(100.0f);
        // The model is scoped to the activity, so this fragment sees the same instance as the
        // activity; the observer is bound to the fragment's lifecycle.
        IntegerLiveDataViewModel progressModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(IntegerLiveDataViewModel.class);
        progressModel.getProgress().observe(this, new ProgressObserver(progress));
    }
}
