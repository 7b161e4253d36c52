/*
 * Holds one observable integer progress value in a ViewModel, so it survives configuration
 * changes.
 */
package com.brareto.animation_video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class IntegerLiveDataViewModel extends ViewModel {

    private final MutableLiveData<Integer> progress = new MutableLiveData<>();

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

}
