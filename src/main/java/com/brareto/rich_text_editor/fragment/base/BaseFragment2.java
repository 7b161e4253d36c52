/*
 * Base fragment that keeps the host activity as an AppCompatActivity from onCreate and returns a
 * non-null context even when detached. Once the view exists, it runs subclass setup in a fixed
 * order: initData, then initListener.
 */
package com.brareto.rich_text_editor.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrira.common.utils.util.AppUtils;

public abstract class BaseFragment2 extends Fragment {
    protected AppCompatActivity activity;

    /**
     * 安全获取上下文
     *
     * @return 上下文
     */
    @Override
    public Context getContext() {
        // getActivity() is null before attach and after detach, so the application context is
        // returned instead of null.
        Context context = super.getActivity();
        if (context == null) {
            return AppUtils.getApp();
        }
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs before initListener, so listeners are registered only after subclasses
        // have filled their views and adapters.
        initData();

        initListener();
    }

    /**
     * UI初始化
     */
    protected abstract void initData();

    /**
     * 绑定监听
     */
    protected abstract void initListener();
}
