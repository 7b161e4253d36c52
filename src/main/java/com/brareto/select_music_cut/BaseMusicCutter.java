/*
 * Turns a selection from CutMusicDialog into a cut. It shows a non-cancelable loading dialog bound
 * to the lifecycle owner, unless showLoading is overridden to return false, and hands the work to
 * a BaseCutTask. Subclasses receive the result on the UI thread through onMusicCut or onCutError.
 */
package com.brareto.select_music_cut;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ThreadUtils;

/**
 * 音乐裁剪器
 */
public abstract class BaseMusicCutter implements CutMusicDialog.CutResultListener {
    private final LifecycleOwner lifecycleOwner;
    final Context context;

    public BaseMusicCutter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onSelectNothing() {

    }

    @Override
    public void onMusicSelected(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath) {
        boolean needShowLoading = showLoading();
        // The holder is created even when loading is hidden, because the dialog is dismissed when
        // the cut ends.
        LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(context, lifecycleOwner);
        if (needShowLoading) {
            loadingDialogHolder.showCancelable(false);
        }
        ThreadUtils.execute(new BaseCutTask(this, musicPath, cutStart, cutEnd, loadingDialogHolder, musicVolume, musicName));
    }

    protected boolean showLoading() {
        return true;
    }

    protected abstract void onMusicCut(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath, String outPath);
    protected abstract void onCutError(Exception err);
}
