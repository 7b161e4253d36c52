/*
 * Waits for storage read and write permission, then stores a version string in
 * VersionBean.versionId. It opens LoadDraftActivity when a timelineDraftSpName extra is given and
 * InitPropertyActivity otherwise, then finishes. A denied permission just finishes.
 */
package com.brareto.animation_video.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.VersionBean;
import com.brareto.route.provider.permission.ConformanceBuilder;
import com.brareto.route.provider.permission.OnPermissionCallback;

import io.reactivex.disposables.Disposable;

/**
 * 申请存储权限后，根据是否传入草稿进入对应页面
 */
@Route(path = "/anim_video/entrance")
public class LauncherActivity extends AppCompatActivity {
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ConformanceBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).setCallback(new OnPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                String timelineDraftSpName = getIntent().getStringExtra("timelineDraftSpName");
                String versionId = getIntent().getStringExtra("versionId");
                // A missing, empty or "0" versionId extra is replaced by this app's versionName;
                // if that lookup throws, "0" is stored. For example, with no extra and a readable
                // versionName, the versionName is used.
                if (TextUtils.isEmpty(versionId) || versionId.equals("0")) {
                    try {
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        versionId = packageInfo.versionName;
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        versionId = "0";
                    }
                }
                VersionBean.versionId = versionId;
                // An empty or missing draft name starts a new project; otherwise the name is
                // passed on to LoadDraftActivity.
                Intent intent = TextUtils.isEmpty(timelineDraftSpName) ?
                        new Intent(LauncherActivity.this, InitPropertyActivity.class) :
                        new Intent(LauncherActivity.this, LoadDraftActivity.class).
                                putExtra("timelineDraftSpName", timelineDraftSpName);
                startActivity(intent);
                // Applies the fade animations to the switch so it replaces the default transition.
                overridePendingTransition(R.anim.anim_video_fade_in, R.anim.anim_video_fade_out);
                finish();
            }

            @Override
            public void onPermissionDenied() {
                finish();
            }
        }).callPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposable is released only if one was set.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
