/*
 * Imports a zipped draft on an io thread and opens MainActivity on it. It finds the zip, unzips it
 * into a cache directory, parses template.json with Gson, rejects versions below 2, then upgrades
 * the draft, prepares its resources, updates the material cache and writes the JSON back.
 * MainActivity receives the path of that rewritten file. Every failure goes through reportError,
 * which shows a toast, dismisses the dialog and finishes on the UI thread. A static flag lets only
 * one import run at a time in the process.
 */
package com.brareto.animation_video.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.util.draft.DraftFileManager;
import com.brareto.animation_video.util.draft.DraftUpgrader;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileCopyUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoadDraftActivity extends AppCompatActivity {

    /**
     * Static so it is shared by all instances: set in onCreate and cleared in the finally block
     * after importDraft returns or throws.
     */
    private static final AtomicBoolean IMPORTING = new AtomicBoolean(false);

    private LoadingDialogHolder loadingDialog;

    private void reportError(String err) {
        // importDraft runs on an io thread, so the toast, dialog and finish are moved to the UI
        // thread.
        runOnUiThread(() -> finishWithToast(err));
    }

    private void finishWithToast(String err) {
        ToastUtils.showShort(err);
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        finish();
    }

    private void importDraft() {
        String timelineDraftSpName = getIntent().getStringExtra("timelineDraftSpName");
        if (timelineDraftSpName == null) {
            reportError("草稿文件不存在");
            return;
        }

        // Looks first for draftDir(name)/name.zip and otherwise treats draftDir(name + ".zip")
        // itself as the file; for name "d1" that is draftDir("d1")/d1.zip, then
        // draftDir("d1.zip").
        File file = new File(DraftFileManager.getDraftDir(this, timelineDraftSpName),
                timelineDraftSpName + ".zip");
        File draftFile = (file.exists() && file.isFile()) ? file :
                DraftFileManager.getDraftDir(this, timelineDraftSpName + ".zip");
        if (draftFile.exists() && draftFile.isFile()) {
            // Extracts into a cache directory named after the zip's base name, recreated before
            // unzipping.
            File dir = new File(CacheDirs.createCacheFile("draft"),
                    FileUtils.getBaseName(draftFile));
            FileUtils.recreateDir(dir);
            File draftJson = null;

            try {
                ZipUtils.unzip(draftFile, dir);
                draftJson = new File(dir, "template.json");
                String json = FileCopyUtil.readFile(draftJson);
                Gson gson = new Gson();
                SceneGroupDraft draft = gson.fromJson(json, SceneGroupDraft.class);
                // Gson returns null for empty JSON, which is reported as a config error instead of
                // failing later.
                if (draft == null) {
                    reportError("草稿配置解析异常");
                    return;
                }
                String versionInfo = String.format(Locale.getDefault(), "version:%d appVersion:%s client:%s",
                        draft.version, draft.appVersion, draft.client);
                // Version info is reported before the version check, so rejected drafts are
                // counted too.
                AnimVideoMainProvider.getInstance().statistics(this, "draft_version", versionInfo);
                // Drafts of version 0 or 1 are refused, and no upgrade is attempted.
                if (draft.version < 2) {
                    reportError("草稿版本过低，请删除");
                    return;
                }
                DraftUpgrader.upgrade(draft, dir.getAbsolutePath());
                if (!DraftFileManager.prepareDraftResources(draft, dir.getAbsolutePath())) {
                    reportError("资源下载失败");
                    return;
                }
                DraftFileManager.updateMaterialCache(draft, timelineDraftSpName);
                // Writing the upgraded draft back makes MainActivity read the updated JSON from
                // draftPath.
                json = gson.toJson(draft);
                FileCopyUtil.writeFile(draftJson, json);
                Intent intent = new Intent(this, MainActivity.class)
                        .putExtra("draftPath", draftJson.getAbsolutePath());
                startActivity(intent);
                finish();
            } catch (JsonParseException | IOException exp) {
                exp.printStackTrace();
                reportError(exp instanceof JsonParseException ? "草稿配置解析失败" : "解压失败");
            }
        } else {
            reportError("草稿文件不存在");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An import already running from an earlier instance finishes the work and opens
        // MainActivity itself.
        if (!IMPORTING.compareAndSet(false, true)) {
            finish();
            return;
        }
        loadingDialog = new LoadingDialogHolder(this, this);
        // The dialog cannot be cancelled, so the user waits until the import ends in success or an
        // error.
        loadingDialog.showCancelable(false);
        // The import runs off the main thread; the finally clears the flag even when importDraft
        // throws.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            try {
                importDraft();
            } finally {
                IMPORTING.set(false);
            }
        });
    }
}
