/*
 * Runs the animation-video editor screen: it builds a PlayerController (a TimelinePlayer) from an
 * InitPack template, a saved draft, or a blank default, then wires the scene strip adapter,
 * preview controller, edit-menu presenter and timeline controller around that one engine. Two
 * LiveData values, the page state and the selected element id, are the shared UI state; their
 * observers re-point the menu, timeline and preview whenever either changes, and most edit paths
 * end by setting the selected id and calling engine.saveStep(). Picker and editor results come
 * back through onActivityResult, keyed by request code, and are inserted into the current scene's
 * stores. Drafts are written on an RxJava io thread, either manually or by a self-rescheduling
 * auto-save task. Export first passes a VIP check, then renders to a cache file and hands it to
 * publishing.
 */
package com.brareto.animation_video.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.syrira.paint.PaintHelper;
import com.brareto.animation_video.ModuleAppUtil;
import com.brareto.animation_video.R;
import com.brareto.animation_video.VarioutBookProviderProxy;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.Identifiable;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.util.BitmapCache;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.SegmentTimelineController;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.model.InitPack;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.SceneIndex;
import com.brareto.animation_video.model.event.EventClose;
import com.brareto.animation_video.model.event.EventPayModeChanged;
import com.brareto.animation_video.model.event.EventTextTransformVoice;
import com.brareto.animation_video.adapter.SceneIndexAdapter;
import com.brareto.animation_video.adapter.MenuAdapter;
import com.brareto.animation_video.preview.PreviewController;
import com.brareto.animation_video.preview.PreviewPresenter;
import com.brareto.animation_video.sticker.TimelinePlayer;
import com.brareto.animation_video.timeline.AudioTrackManager;
import com.brareto.animation_video.binding.EditorBindingBase;
import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.animation_video.fragment.CompileProgressFragment;
import com.brareto.animation_video.ui.dialog.SelectDurationTypeDialog;
import com.brareto.animation_video.ui.dialog.ExportSettingDialog;
import com.brareto.animation_video.ui.dialog.SceneMenuPopup;
import com.brareto.animation_video.util.draft.DraftFileManager;
import com.brareto.animation_video.viewmodel.IntegerLiveDataViewModel;
import com.brareto.animation_video.widget.CenterSelectLinearLayoutManager;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.optional.cache.HttpCache;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.checkout.UpgradeVipPayment;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.CommonSessionStats;
import com.brareto.stats.abs.VideoFunctionStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.dialog.TipDialog;
import com.brareto.ui.dialog.option.AlertDialogBuilder;
import com.brareto.ui.dialog.option.CancelButton;
import com.brareto.ui.dialog.option.ConfirmButton;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the EditorHost for EditMenuPresenter and as the MenuAdapter selection listener, so
 * those collaborators call back into this activity for the player, the selection, the canvas size
 * and page-state changes.
 */
public class MainActivity extends AppCompatActivity implements EditMenuPresenter.EditorHost, MenuAdapter.OnMenuItemSelectedListener {

    /**
     * Created in initView from the same engine and the two LiveData fields, so it cannot be used
     * before initView has run; setProject re-points it each time the current scene changes.
     */
    private SegmentTimelineController timelinePresenter;
    private EditMenuPresenter sceneController;
    private PreviewController previewController;

    /**
     * Shown non-cancelable for manual saves, picker conversions and presenter requests, and
     * dismissed from the matching completion callbacks.
     */
    private LoadingDialogHolder loadingHolder;

    // 页面总模式：属于 UI 状态；
    private MutableLiveData<Integer> pageStateLiveData;
    // 选中的子要素：属于 UI 状态；-1 代表没有选中
    private MutableLiveData<Integer> selectedIdLiveData;

    private EditorBindingBase binding;
    private SceneIndexAdapter sceneAdapter;
    /**
     * The single playback and editing model. Every store lookup below goes through
     * engine.getCurrentScene(), so the index last passed to setCurrentSceneIndex decides which
     * scene an edit lands in.
     */
    private PlayerController engine;

    /**
     * Backs the horizontal menu list; initView fires its listener with 1 at once, which sets the
     * page state to 1.
     */
    private MenuAdapter trackAdapter;

    /**
     * Stays empty until the first successful save. After that it is fed back into exportDraft so
     * later saves reuse the same path, and onDestroy writes a cover only when it is non-empty.
     */
    private String draftSavePath;
    /**
     * Set only after a payment flow reports VIP, so later exports from this activity instance skip
     * the payment step.
     */
    private boolean payChecked;

    /**
     * Set when the user chooses to save a draft on back. The activity finishes once that manual
     * save has completed.
     */
    private volatile boolean finishAfterSave;

    /**
     * True while a scene is being dragged in the strip and while the activity is paused; the
     * auto-save task skips saving while it is set.
     */
    private boolean dragging = false;
    /**
     * True from the start of a video export until onFailed or onFinish; the auto-save task also
     * skips saving while it is set.
     */
    private boolean exporting = false;
    /**
     * Reschedules itself 15 seconds after each run, whether or not it saved. scheduleAutoSave
     * queues the first run 3 seconds in, so runs fall at about 3 s, 18 s, 33 s and so on.
     */
    private final Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            // Returning here without rescheduling is the only way the loop stops.
            if (isDestroyed() || isFinishing()) return;
            if (!dragging && !exporting) {
                saveDraft(true);
            }
            AndroidSchedulers.mainThread().scheduleDirect(this, 15L, TimeUnit.SECONDS);
        }
    };

    /**
     * Adapter position captured when a strip drag starts; it is compared with the drop position to
     * tell a real move from a drop in place.
     */
    private int dragStartPosition;

    /**
     * Re-registers the seek callbacks and rebinds the TimelinePlayer playback callback. The cast
     * relies on createEngine always building a TimelinePlayer; addAudioFromPath posts this 500 ms
     * after adding audio.
     */
    private void resetEngine() {
        registerEngineCallback();
        ((TimelinePlayer) engine).bindPlaybackCallback();
    }

    private void openGuide(View view) {
        startActivity(new Intent(this, GuideActivity.class));
    }

    private void onPageStateChanged(Integer pageState) {
        // Page states 1, 100 and 600 through 620 inclusive hide the material menu button, and
        // every other state shows it. For example, 610 hides it and 2 shows it.
        binding.materialMenuButton.setVisibility(pageState == 1 || pageState == 100
                || (pageState >= 600 && pageState <= 620) ? View.GONE : View.VISIBLE);
        // Runs synchronously from the pageState observer: the menu presenter switches panels
        // first, and the timeline then rebuilds its segments for the new state.
        sceneController.onMenuClick(pageState);
        timelinePresenter.rebuildSegments();
    }

    private void onSaveClick(View view) {
        // Drops repeated taps so one burst of clicks starts a single manual save.
        if (ClickUtils.isFastClick()) {
            return;
        }
        saveDraft(false);
    }

    /**
     * Fires on every selectedIdLiveData.setValue, including the -1 used to clear. It re-renders
     * the engine view, redraws the overlay widget, and highlights the matching segment in the
     * timeline.
     */
    private void onSelectedIdChanged(Integer selectedId) {
        refreshPreviewEngine();
        binding.preview.previewWidget.invalidate();
        timelinePresenter.selectSegmentById(selectedId);
    }

    /**
     * The bottom-bar toggle plays the scene highlighted in the strip. The fullscreen toggle in
     * onPreviewPlayClick plays from the playhead to the end instead.
     */
    private void onPlayToggleClick(View view) {
        if (engine.isPlaying()) {
            engine.pause();
            binding.bottomBar.playOrPause.setImageResource(R.mipmap.anim_video_play);
        } else {
            engine.playScene(sceneAdapter.getSelectedIndex());
            binding.bottomBar.playOrPause.setImageResource(R.mipmap.anim_video_pause);
        }
    }

    /**
     * Undo and redo share this sequence. If the scene index changed, the page state returns to 1,
     * the selection is cleared, and the timeline is re-pointed at whatever scene is now current.
     */
    private void onUndoClick(View v) {
        int sceneIndex = engine.getCurrentSceneIndex();
        // The scene index is read before and after so a restored add or delete of a scene can be
        // detected.
        engine.revoke();
        // The strip is rebuilt from the engine first, so it matches the restored scene count and
        // highlights the restored current scene.
        rebuildSceneList();
        int newSceneIndex = engine.getCurrentSceneIndex();
        if (sceneIndex != newSceneIndex) {
            // The page state is forced back to 1 only when the current scene changed, so an undo
            // that stays within one scene keeps the open menu.
            pageStateLiveData.setValue(1);
        }
        previewController.setDragging(false);
        // The selection is cleared because the restored state may not hold the selected element.
        // The timeline is then re-pointed at the engine's current scene and its category reloaded.
        selectedIdLiveData.setValue(-1);
        timelinePresenter.setProject(engine.getCurrentScene());
        timelinePresenter.reloadCurrentCategory();
        updatePreview();
    }

    private void removeSelectedScene() {
        // The engine deletes the scene at the selected index, and the list is rebuilt from the
        // engine so every row keeps its own scene's thumbnail and title.
        int oldSelectedIndex = sceneAdapter.getSelectedIndex();
        engine.deleteScene(oldSelectedIndex);
        rebuildSceneList();
        // When the deleted row was the last one, the selection steps back by one. With three
        // scenes, deleting index 2 leaves two and selects 1, while deleting index 0 selects the
        // new index 0.
        selectScene(oldSelectedIndex >= engine.getScenes().size() ? oldSelectedIndex - 1 : oldSelectedIndex);
        // Recorded after the new selection, so the undo step holds the post-delete scene list.
        engine.saveStep();
    }

    /**
     * exportSticker's callback feeds this: sourcePath is the file the user picked and outputPath
     * is what the export produced. The dialog is dismissed first, so a null result still closes
     * it.
     */
    private void applyImageMaterial(String sourcePath, String outputPath) {
        loadingHolder.dismissDialog();
        if (outputPath == null) {
            return;
        }
        // addElement returning null means nothing was added; in that case the selection and undo
        // history stay as they were.
        Identifiable identifiable = engine.getCurrentScene().getElementStore().addElement(outputPath, sourcePath);
        if (identifiable != null) {
            select(identifiable.getId());
            engine.saveStep();
        }
    }

    /**
     * Re-issues a seek at the current position. hideCameraView posts it 10 ms later so the frame
     * is sought again after the camera overlay is hidden.
     */
    private void seekToCurrentTime() {
        engine.seek(engine.getPosition());
    }

    /**
     * Same flow as applyImageMaterial, but the converted file goes into the element store through
     * addStickerFromFile.
     */
    private void applyVideoMaterial(String sourcePath, String outputPath) {
        loadingHolder.dismissDialog();
        if (outputPath == null) {
            return;
        }
        Identifiable identifiable = engine.getCurrentScene().getElementStore().addStickerFromFile(outputPath, sourcePath);
        if (identifiable != null) {
            select(identifiable.getId());
            engine.saveStep();
        }
    }

    /**
     * Bridges the export-settings dialog's size callback to the VIP check; v is the compose
     * button, so later steps can disable and re-enable it.
     */
    private void onExportPreviewClick(View v, int width, int height) {
        checkVipAndExport(v, width, height);
    }

    private void updateProgressUi() {
        long timeInMs = engine.getPosition();
        // A position within 34 ms of the end is snapped to the full duration so the bar can reach
        // 100. With a 10000 ms duration, 9970 becomes 10000 (100), while 9960 stays and gives 99
        // after truncation of 99.6.
        if (timeInMs >= engine.getDuration() - 34) {
            timeInMs = engine.getDuration();
        }

        float progress = timeInMs * 1.0f / engine.getDuration();
        binding.bottomBar.playProgress.setProgress((int) (progress * 100));
        String currentTime = com.brareto.animation_video.util.TimeFormat.formatDuration(timeInMs);
        String totalTime = com.brareto.animation_video.util.TimeFormat.formatDuration(engine.getDuration());

        // The preview bar shows scene-relative values built from the current scene's
        // getStartTime() minus getEndTime() and the position minus getEndTime(). The bottom bar
        // shows project-wide values.
        String sceneTotalTime = com.brareto.animation_video.util.TimeFormat.formatDuration(engine.getCurrentScene().getStartTime() - engine.getCurrentScene().getEndTime());
        String sceneCurrentTime = com.brareto.animation_video.util.TimeFormat.formatDuration(timeInMs - engine.getCurrentScene().getEndTime());
        binding.bottomBar.playTime.setText(String.format(Locale.getDefault(), "%s/%s", currentTime, totalTime));
        binding.preview.playTime.setText(sceneCurrentTime);
        binding.preview.totalTime.setText(sceneTotalTime);
        // Long integer arithmetic truncates the percentage. With getEndTime 4000, getStartTime
        // 8000 and position 5000, the result is 1000 * 100 / 4000 = 25.
        binding.preview.playProgress.setProgress((int) ((timeInMs - engine.getCurrentScene().getEndTime()) * 100 / (engine.getCurrentScene().getStartTime() - engine.getCurrentScene().getEndTime())));
    }

    /**
     * Runs 200 ms after switchPanelMode changes visibility. It clears the selection, re-renders,
     * and calls playScene for the current scene when playback was running at the moment of the
     * switch.
     */
    private void refreshAfterPanelSwitch(boolean wasPlaying) {
        selectedIdLiveData.setValue(-1);
        refreshPreviewEngine();
        copySelected();
        if (wasPlaying) {
            engine.playScene(engine.getCurrentSceneIndex());
        }
    }

    private void hideLoading() {
        loadingHolder.dismissDialog();
    }

    /**
     * createEngine posts this on engineViewParent, so the container's laid-out size is used for
     * the ratios. For example, a 1080 px wide container and a 720 wide template give a widthRatio
     * of 1.5.
     */
    private void initEngineFromPack(InitPack initPack) {
        com.brareto.animation_video.engine.item.store.BackgroundStore audioTrack = engine.getCurrentScene().getBackgroundStore();
        com.brareto.animation_video.engine.item.store.ElementStore filterTrack = engine.getCurrentScene().getElementStore();
        float widthRatio = binding.preview.engineViewParent.getWidth() * 1.0f / initPack.sceneWidth;
        float heightRatio = binding.preview.engineViewParent.getHeight() * 1.0f / initPack.sceneHeight;
        // 填入模版片段和参数；
        EditMenuPresenter.addSceneElements(widthRatio,
                heightRatio,
                engine.getEngine().getPointTransform(),
                initPack.sceneData, audioTrack, filterTrack);
        // 填入模版人物
        if (initPack.roleList != null) {
            // Template roles are created in list order, each with the same final argument 0.
            for (InitPack.RoleData role : initPack.roleList) {
                engine.getCurrentScene().getRoleStore().createRole(role.roleId, role.roleName, role.motionName, role.previewImg, role.motionId, role.assetFilePath, 0);
            }
        }

        // Calls release() on the first background clip, if one exists. onFirstBackgroundChanged
        // then copies that clip's path, or the black placeholder, into the selected strip row.
        if (!audioTrack.getBackgroundClips().isEmpty()) {
            audioTrack.getBackgroundClips().get(0).release();
        }
        onFirstBackgroundChanged();

        // 填入音频
        if (initPack.audioPath != null) {
            engine.getCurrentScene().getAudioStore().addMusic(initPack.audioPath, initPack.audioName);
        }

        // Seeks to the start and rebuilds the timeline segments. The saveStep afterwards records
        // the filled template as a step after the engine was created from the InitPack.
        seekTo(0);
        commitChange();
        engine.saveStep();
    }

    /**
     * Registered as the engine's playback listener in createEngine; it sets both play buttons to
     * the play image.
     */
    private void updatePlayIcon(boolean status) {
        binding.bottomBar.playOrPause.setImageResource(R.mipmap.anim_video_play);
        binding.preview.playOrPause.setImageResource(R.mipmap.anim_video_play);
    }

    /**
     * The builders act as out-parameters. savePath goes in holding any earlier draft path and
     * comes back holding the path actually written, while errorReason carries the text shown on
     * failure.
     */
    private void saveDraftAsync(SceneGroupDraft dto, boolean isAutoSave) {
        StringBuilder errorReason = new StringBuilder();
        StringBuilder savePath = new StringBuilder();
        if (!TextUtils.isEmpty(draftSavePath)) {
            savePath.append(draftSavePath);
        }
        // Runs on an io thread. exportDraft fills errorReason on failure and leaves the written
        // path in savePath.
        boolean success = DraftFileManager.exportDraft(dto, engine, errorReason, savePath, isAutoSave);
        if (!isAutoSave) {
            // Only manual saves showed the loading dialog, so only they dismiss it, posted to the
            // UI thread.
            runOnUiThread(this::hideLoading);
        }
        if (success) {
            // Storing the written path makes the next save, manual or automatic, target the same
            // draft.
            draftSavePath = savePath.toString();
            if (!isAutoSave) {
                ToastUtils.show("保存草稿成功");
            }
        } else {
            runOnUiThread(() -> {
                if (!isAutoSave) {
                    // Failure text reaches the user only for manual saves; auto-save failures are
                    // silent.
                    ToastUtils.show("草稿生成失败:" + errorReason);
                }
            });
        }
        // Finishing depends on the flag set by the back dialog's confirm button. It happens after
        // a manual save whether that save succeeded or failed.
        if (!isAutoSave && finishAfterSave) {
            runOnUiThread(this::finish);
        }
    }

    /**
     * Engine revoke listener. It mirrors the engine's undo and redo availability onto the two
     * bottom-bar buttons, which initView starts disabled.
     */
    private void updateUndoRedoEnabled(boolean canUndo, boolean canRedo) {
        binding.bottomBar.revoke.setEnabled(canUndo);
        binding.bottomBar.remake.setEnabled(canRedo);
    }

    /**
     * Re-seeks the engine to its own position; showCameraView posts it 10 ms after making the
     * camera overlay visible.
     */
    private void reseekPreview() {
        engine.seek(engine.getPosition());
    }

    private void onRedoClick(View v) {
        int sceneIndex = engine.getCurrentSceneIndex();
        // Same sequence as onUndoClick but moves forward with remake(), so the same scene-index
        // comparison and selection reset apply.
        engine.remake();
        rebuildSceneList();
        int newSceneIndex = engine.getCurrentSceneIndex();
        if (sceneIndex != newSceneIndex) {
            pageStateLiveData.setValue(1);
        }
        previewController.setDragging(false);
        selectedIdLiveData.setValue(-1);
        timelinePresenter.setProject(engine.getCurrentScene());
        timelinePresenter.reloadCurrentCategory();
        updatePreview();
    }

    private void onImagePicked(String path) {
        // A null path, for example a result Intent without the expected extra, is ignored before
        // any dialog is shown.
        if (path == null) {
            return;
        }
        loadingHolder.showCancelable(false);
        // The lambda's argument is the exported file, and the picked path travels alongside as the
        // source path for applyImageMaterial.
        TimelinePlayer.exportSticker(path, sourcePath -> applyImageMaterial(path, sourcePath));
    }

    private void onVideoPicked(String path) {
        if (path == null) {
            return;
        }
        loadingHolder.showCancelable(false);
        // Video picks go through the same exportSticker call and land in applyVideoMaterial.
        TimelinePlayer.exportSticker(path, sourcePath -> applyVideoMaterial(path, sourcePath));
    }

    private void onDeleteSceneClick(View v) {
        confirmDeleteScene();
    }

    /**
     * Central re-render of the engine view; updatePreview and several selection and layout paths
     * funnel into it.
     */
    private void refreshPreviewEngine() {
        engine.getEngine().refresh();
    }

    private void updatePlayProgress(float progress) {
        // Posted through runOnUiThread so it can be called from any thread. The displayed values
        // are read back from the engine, not taken from the argument.
        runOnUiThread(this::updateProgressUi);
    }

    private void onAddSceneClick(View v) {
        duplicateLastScene();
    }

    private void saveDraft(boolean isAutoSave) {
        if (!isAutoSave) {
            loadingHolder.showCancelable(false);
        }
        long time = System.currentTimeMillis();
        // outputDraft runs on the calling thread, and only its result is handed to the io worker;
        // the log line reports how long that step took.
        SceneGroupDraft dto = engine.outputDraft();
        LogUtils.info("在开始子线程存储前耗时:" + (System.currentTimeMillis() - time) + "ms");
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> saveDraftAsync(dto, isAutoSave));
    }

    private void addPreviewDecoration() {
        RecyclerView recyclerView = binding.bottomBar.layerList;
        // Uses half of the list's width as the edge spacing, so a 1080 px list gets 540 px.
        // initView calls this through post() so getWidth() is already measured.
        recyclerView.addItemDecoration(new com.brareto.animation_video.widget.EdgeSpacingDecoration(recyclerView.getWidth() / 2));
    }

    private void onPreviewControlClick() {
        // Routes preview control taps to onRatioChanged, which puts the timeline controller into
        // preview.
        onRatioChanged();
    }

    private void onTimelineDrag(float dx, float dy) {
        ViewGroup.LayoutParams params = binding.timelinePanel.getLayoutParams();
        // dy is subtracted, so dragging up (negative dy) makes the panel taller; the float result
        // is cast to int by the compound assignment.
        params.height -= dy;
        // The height is clamped to 160–500 dp. At density 3 that is 480–1500 px, so a 1400 px
        // panel dragged by dy = -200 stops at 1500.
        if (params.height <= DensityUtil.dp(160)) {
            params.height = DensityUtil.dp(160);
        } else if (params.height >= DensityUtil.dp(500)) {
            params.height = DensityUtil.dp(500);
        }
        binding.timelinePanel.setLayoutParams(params);
        refreshPreviewEngine();
        copySelected();
    }

    /**
     * The engine reorders first and the selection moves to the new index. The strip is then
     * rebuilt from the engine, and clearing dragging lets auto-save resume.
     */
    private void moveScene(int targetIndex, int newIndex) {
        engine.moveScene(targetIndex, newIndex);
        selectScene(newIndex);
        rebuildSceneList();
        dragging = false;
    }

    private void onOpenMaterialMenu(View v) {
        // Asks the menu presenter for menu 2 directly without changing pageStateLiveData, so the
        // page-state observer does not run.
        sceneController.onMenuClick(2);
    }

    /**
     * Rebuilds every strip row from the engine. Titles are numbered from 1, and each thumbnail is
     * the first background clip or the black placeholder. The highlighted row is the one whose
     * scene is identical to engine.getCurrentScene(), or -1 if none matches.
     */
    private void rebuildSceneList() {
        List<com.brareto.animation_video.engine.item.SceneItem> sceneItems = engine.getScenes();
        List<SceneIndex> list = new ArrayList<>();
        int selectedIndex = -1;
        for (int i = 0; i < sceneItems.size(); i++) {
            com.brareto.animation_video.engine.item.SceneItem item = sceneItems.get(i);
            List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = item.getBackgroundStore().getBackgroundClips();
            com.brareto.animation_video.engine.item.BackgroundItem2 backgroundClip = backgroundClips.isEmpty() ? null : backgroundClips.get(0);
            SceneIndex sceneIndex = new SceneIndex();
            sceneIndex.title = String.format(Locale.getDefault(), "场景%d", i + 1);
            sceneIndex.bgPath = backgroundClip != null ? backgroundClip.getPath() : com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath;
            list.add(sceneIndex);
            if (item == engine.getCurrentScene()) {
                selectedIndex = i;
            }
        }
        sceneAdapter.setList(list);
        sceneAdapter.setSelectedIndex(selectedIndex);
    }

    private void onSplitClick(View v) {
        timelinePresenter.refreshPreviewState();
    }

    /**
     * Must run before createEngine and initView, because the presenters built there receive these
     * LiveData instances. No observer exists yet, so the first delivery of 1 and -1 comes once
     * observeLiveData attaches and the lifecycle is started.
     */
    private void initData() {
        pageStateLiveData = new MutableLiveData<>();
        selectedIdLiveData = new MutableLiveData<>();
        pageStateLiveData.setValue(1);
        selectedIdLiveData.setValue(-1);
    }

    private void initView() {
        loadingHolder = new LoadingDialogHolder(this, this);
        // Strip callbacks: a tap selects the scene, and a scene click opens a popup whose two
        // actions delete the scene or insert a row after it.
        sceneAdapter = new SceneIndexAdapter(new SceneIndexAdapter.OnSceneIndexClickListener() {
            @Override
            public void onSceneSelected(int index) {
                MainActivity.this.selectScene(index);
            }

            @Override
            public void onTransitionClicked(int index) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSceneClicked(int index, View view) {
                SceneMenuPopup.showMenu(view, getLayoutInflater(),
                        sceneView -> confirmDelete(sceneView),
                        sceneView -> insertSceneAfter(index, sceneView)
                );
            }

            private void confirmDelete(View sceneView) {
                MainActivity.this.confirmDeleteScene();
            }

            // Adds a strip row after index that reuses that scene's first background path, then
            // renumbers every row from 1. Inserting after index 1 in a three-row strip gives
            // titles 1 to 4, with the new row at index 2.
            private void insertSceneAfter(int index, View sceneView) {
                com.brareto.animation_video.engine.item.SceneItem scene = MainActivity.this.engine.getSceneGroup(index);
                // An index for which getSceneGroup returns null leaves the strip unchanged.
                if (scene == null) {
                    return;
                }
                List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = scene.getBackgroundStore().getBackgroundClips();
                com.brareto.animation_video.engine.item.BackgroundItem2 backgroundClip = backgroundClips.isEmpty() ? null : backgroundClips.get(0);
                String backgroundPath = backgroundClip != null ? backgroundClip.getPath() : com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath;
                SceneIndex newScene = new SceneIndex(String.format(Locale.getDefault(), "场景%d", index + 2), backgroundPath);
                sceneAdapter.addData(index + 1, newScene);
                for (int i = 0; i < sceneAdapter.getItemCount(); i++) {
                    SceneIndex sceneConfig = sceneAdapter.getItem(i);
                    sceneConfig.title = String.format(Locale.getDefault(), "场景%d", i + 1);
                }
                sceneAdapter.notifyDataSetChanged();
                selectScene(index + 1);
                // The new row is selected through selectScene and a step is recorded, so the
                // insertion can be undone.
                engine.saveStep();
            }
        });

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Setting dragging here holds off auto-save until the drop is handled.
                dragStartPosition = pos;
                dragging = true;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // An end position of -1 is ignored.
                if (pos == -1) return;
                // A real move goes through moveScene, which clears dragging itself; a drop in
                // place only clears the flag.
                if (dragStartPosition != pos) {
                    moveScene(dragStartPosition, pos);
                } else {
                    dragging = false;
                }
            }
        };
        sceneAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        sceneAdapter.getDraggableModule().setSwipeEnabled(false);
        sceneAdapter.getDraggableModule().setDragEnabled(true);
        // Scenes reorder by horizontal drag only, and swiping is off, so a gesture cannot remove a
        // row.
        sceneAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        rebuildSceneList();
        binding.preview.backButton.setOnClickListener(this::onBackClick);
        binding.preview.ivGuide.setOnClickListener(this::openGuide);
        binding.preview.ivDraftSave.setOnClickListener(this::onSaveClick);
        binding.preview.composeButton.setOnClickListener(this::showCoverDialog);

        // The engine's render view goes into the preview container. The overlay and keying widgets
        // are bound to the same engine and playback callbacks.
        binding.preview.engineViewParent.addView(engine.getEngine().createView(this));
        binding.preview.previewWidget.setEnginePreview(engine.getEngine());
        binding.preview.previewKeyingWidget.setEngineKeyingPreview(engine.getPlaybackCallbacks());
        // PreviewPresenter receives the same selectedIdLiveData as the timeline controller.
        // touchView's setter takes the concrete type, hence the cast.
        previewController = new PreviewPresenter(engine.getEngine(), engine.getPlaybackCallbacks(), binding.preview.previewWidget, binding.preview.previewKeyingWidget, selectedIdLiveData, this);
        binding.preview.touchView.setPreviewController((PreviewPresenter) previewController);

        binding.bottomBar.playOrPause.setOnClickListener(this::onPlayToggleClick);
        // Both buttons start disabled, and the engine's revoke listener enables them later through
        // updateUndoRedoEnabled.
        binding.bottomBar.revoke.setEnabled(false);
        binding.bottomBar.remake.setEnabled(false);
        binding.bottomBar.revoke.setOnClickListener(this::onUndoClick);
        binding.bottomBar.remake.setOnClickListener(this::onRedoClick);
        binding.bottomBar.delete.setOnClickListener(this::onDeleteSceneClick);
        binding.bottomBar.addLayer.setOnClickListener(this::onAddSceneClick);

        binding.bottomBar.layerList.setLayoutManager(new CenterSelectLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.bottomBar.layerList.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp(4), DensityUtil.dp(4), DensityUtil.dp(8)));
        binding.bottomBar.layerList.setAdapter(sceneAdapter);
        // Posted so addPreviewDecoration reads the list's measured width.
        binding.bottomBar.layerList.post(this::addPreviewDecoration);
        binding.timelineEditor.setBindView(binding.bottomBar.fullscreen);
        binding.timelineEditor.setOnMoveListener(this::onTimelineDrag);

        sceneController = new EditMenuPresenter(this);
        trackAdapter = new MenuAdapter(this);
        // Fires the menu listener with item 1 before observers are attached, which sets the page
        // state to 1 again.
        trackAdapter.getListener().onMenuItemSelected(1);
        binding.menuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.menuList.setAdapter(trackAdapter);
        binding.materialMenuButton.setOnClickListener(this::onOpenMaterialMenu);

        // Built after sceneController because the page-state observer calls both. It starts on the
        // engine's first scene, which matches the index-0 start set in createEngine and
        // initFromSource.
        timelinePresenter = new SegmentTimelineController(engine, binding.timelinePanel, pageStateLiveData, selectedIdLiveData, this);
        timelinePresenter.setProject(engine.getScenes().get(0));
        timelinePresenter.setPlaybackListener(new SegmentTimelineController.PlaybackListener() {
            @Override
            public void onSelectionChanged(boolean expanded) {
                binding.rowSelectIcon.setImageResource(expanded ? R.mipmap.anim_video_row_select : R.mipmap.anim_video_row_unselect);
            }

            @Override
            public void onPreviewModeChanged(boolean visible) {
                binding.splitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        binding.splitButton.setOnClickListener(this::onSplitClick);
        binding.bottomBar.keyFrame.setOnClickListener(this::onToggleKeyframeClick);
        // The timeline controller reports keyframe availability through this listener, which
        // drives the keyframe button's state and icon.
        timelinePresenter.setStateListener(this::updateKeyframeButton);
        binding.preview.changeLayer.setOnClickListener(this::onPreviewAction);

        binding.bottomBar.btnDrag.setOnClickListener(this::onEnterEditMode);
        binding.preview.fullscreenClose.setOnClickListener(this::onExitEditMode);
        binding.preview.playOrPause.setOnClickListener(this::onPreviewPlayClick);
        binding.preview.playProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // User drags seek only while paused. Progress 0–100 maps onto the scene span, so a
                // span of 4000 at progress 50 seeks to 2000 within the current scene.
                if (!engine.isPlaying() && fromUser) {
                    engine.seekToScene(engine.getCurrentSceneIndex(), (engine.getCurrentScene().getStartTime() - engine.getCurrentScene().getEndTime()) * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A click listener makes the view clickable, so in fullscreen mode it takes taps without
        // doing anything.
        binding.preview.emptyView.setOnClickListener(v -> { });
        // The camera-movement overlay reads the output aspect ratio on demand from
        // getPreviewAspectRatio.
        binding.preview.previewCameraMovement.setAspectRatioProvider(this::getPreviewAspectRatio);
    }

    private void duplicateLastScene() {
        List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = engine.getCurrentScene().getBackgroundStore().getBackgroundClips();
        // The current scene's last background clip supplies the path. With no clips, the method
        // returns and adds nothing.
        String materialPath = backgroundClips.isEmpty() ? null : backgroundClips.get(backgroundClips.size() - 1).getPath();
        if (materialPath == null) {
            return;
        }

        com.brareto.animation_video.engine.item.SceneItem targetGroup = engine.findScene(materialPath);
        if (targetGroup != null) {
            // The row is appended in a post on the strip, while saveStep below runs immediately,
            // before that posted append.
            binding.bottomBar.layerList.post(() -> appendScene(targetGroup));
            engine.saveStep();
        }
    }

    private void onToggleKeyframeClick(View v) {
        // The tag holds atKeyframe from updateKeyframeButton. A null or false tag adds a keyframe
        // at the playhead, and a true tag removes it.
        updateKeyframeAtPlayhead(!(v.getTag() != null && (boolean) v.getTag()));
        timelinePresenter.refreshTimeline(false);
    }

    private void addAudioFromPath(String path, boolean isExternal) {
        VoiceItem audioItem = null;
        // Non-external audio, such as text-to-voice results and request 9, is placed at the
        // playhead.
        if (!isExternal) {
            audioItem = engine.getCurrentScene().getAudioStore().addVoiceAtPlayhead(path);
        } else {
            com.brareto.animation_video.engine.item.base.TimeRange2 selectedCaption = null;
            // The caption search uses getSceneIndex(), the strip's highlighted row, while
            // insertion uses engine.getCurrentScene(). The loops do not break, so the last caption
            // with the selected id wins.
            for (TrackLayer layer : getPlayer().getScenes().get(getSceneIndex()).getCaptionStore().getCaptionRows()) {
                for (CaptionItem caption : layer.getLayerItems()) {
                    if (caption.getId() == getSelectedId()) {
                        selectedCaption = caption;
                    }
                }
            }
            if (selectedCaption != null) {
                // The caption's start is scaled by 1000 for addVoiceClipAt; a start of 2 becomes
                // 2000L. With no matching caption, the clip falls back to the playhead.
                audioItem = ((AudioTrackManager) engine.getCurrentScene().getAudioStore()).addVoiceClipAt(path, selectedCaption.getStart() * 1000L);
            } else {
                audioItem = engine.getCurrentScene().getAudioStore().addVoiceAtPlayhead(path);
            }
        }
        if (audioItem != null) {
            selectedIdLiveData.setValue(audioItem.getId());
            engine.saveStep();
        }
        // Scheduled whether or not an item was added.
        AndroidSchedulers.mainThread().scheduleDirect(this::resetEngine, 500L, TimeUnit.MILLISECONDS);
    }

    private void observeLiveData() {
        // Observers are bound to this activity's lifecycle and receive the current values once it
        // starts.
        pageStateLiveData.observe(this, this::onPageStateChanged);
        selectedIdLiveData.observe(this, this::onSelectedIdChanged);
    }

    private void updateKeyframeButton(boolean hasValidTimelineItem, boolean hasReferenceTarget, boolean atKeyframe, boolean enabled) {
        // The button is enabled only when all three of item, target and enabled hold. Otherwise it
        // is disabled and tinted grey.
        if (hasValidTimelineItem && hasReferenceTarget && enabled) {
            binding.bottomBar.keyFrame.setEnabled(true);
            binding.bottomBar.keyFrame.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        } else {
            binding.bottomBar.keyFrame.setEnabled(false);
            binding.bottomBar.keyFrame.setImageTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
        }

        // The delete icon shows only when the playhead sits on a keyframe of a valid target; every
        // other case shows the add icon.
        if (hasValidTimelineItem && hasReferenceTarget && atKeyframe) {
            binding.bottomBar.keyFrame.setImageResource(R.mipmap.anim_video_delete_key_frame);
        } else {
            binding.bottomBar.keyFrame.setImageResource(R.mipmap.anim_video_add_key_frame);
        }
        // The tag stores atKeyframe even while the button is disabled; onToggleKeyframeClick reads
        // it back.
        binding.bottomBar.keyFrame.setTag(atKeyframe);
    }

    private void updateKeyframeAtPlayhead(boolean isAdd) {
        // A null, -1 or -2 selection means there is no keyframe target, so nothing is changed.
        if (selectedIdLiveData.getValue() == null || selectedIdLiveData.getValue() == -1 || selectedIdLiveData.getValue() == -2) {
            return;
        }

        // The stores are searched in a fixed order: background, role motions, materials, stickers,
        // captions, paint boards, then picture-in-picture. The first item with the selected id is
        // edited at engine.getPosition(), recorded with saveStep, and the search stops.
        for (com.brareto.animation_video.engine.item.BackgroundItem2 b : engine.getCurrentScene().getBackgroundStore().getBackgroundClips()) {
            if (b.getId() == selectedIdLiveData.getValue()) {
                if (isAdd) {
                    b.addTimestamp(engine.getPosition());
                } else {
                    b.removeTimestamp(engine.getPosition());
                }
                engine.saveStep();
                updatePreview();
                return;
            }
        }

        for (RoleItem item : engine.getCurrentScene().getRoleStore().getRoleItems()) {
            for (com.brareto.animation_video.engine.item.MotionItem motion : item.getMotionItems()) {
                if (motion.getId() == selectedIdLiveData.getValue()) {
                    if (isAdd) {
                        motion.addTimestamp(engine.getPosition());
                    } else {
                        motion.removeTimestamp(engine.getPosition());
                    }
                    engine.saveStep();
                    updatePreview();
                    return;
                }
            }
        }

        for (MaterialItem material : engine.getCurrentScene().getMaterialStore().getMaterialItems()) {
            if (material.getId() == selectedIdLiveData.getValue()) {
                if (isAdd) {
                    material.addTimestamp(engine.getPosition());
                } else {
                    material.removeTimestamp(engine.getPosition());
                }
                engine.saveStep();
                updatePreview();
                return;
            }
        }

        for (StickerItem sticker : engine.getCurrentScene().getStickerStore().getStickerItems()) {
            if (sticker.getId() == selectedIdLiveData.getValue()) {
                if (isAdd) {
                    sticker.addTimestamp(engine.getPosition());
                } else {
                    sticker.removeTimestamp(engine.getPosition());
                }
                engine.saveStep();
                updatePreview();
                return;
            }
        }

        for (TrackLayer layer : engine.getCurrentScene().getCaptionStore().getCaptionRows()) {
            for (CaptionItem caption : layer.getLayerItems()) {
                if (caption.getId() == selectedIdLiveData.getValue()) {
                    if (isAdd) {
                        caption.addTimestamp(engine.getPosition());
                    } else {
                        caption.removeTimestamp(engine.getPosition());
                    }
                    engine.saveStep();
                    updatePreview();
                    return;
                }
            }
        }

        // The paint-board branch records the step and returns without the updatePreview call the
        // other branches make.
        for (List<PaintBoardItem> clipsList : engine.getCurrentScene().getPaintBoardStore().getPaintRows()) {
            for (PaintBoardItem paint : clipsList) {
                if (paint.getId() == selectedIdLiveData.getValue()) {
                    if (isAdd) {
                        paint.addTimestamp(engine.getPosition());
                    } else {
                        paint.removeTimestamp(engine.getPosition());
                    }
                    engine.saveStep();
                    return;
                }
            }
        }

        for (List<PipItem> clipsList : engine.getCurrentScene().getPipStore().getPipRows()) {
            for (PipItem pip : clipsList) {
                if (pip.getId() == selectedIdLiveData.getValue()) {
                    if (isAdd) {
                        pip.addTimestamp(engine.getPosition());
                    } else {
                        pip.removeTimestamp(engine.getPosition());
                    }
                    engine.saveStep();
                    updatePreview();
                    return;
                }
            }
        }
    }

    /**
     * The steps run in order: highlight the row, scroll to it, switch the engine's scene, reset
     * the page state and selection, re-point the timeline, and scroll it to the start. setValue
     * notifies active observers synchronously, so onPageStateChanged runs before the timeline's
     * setProject.
     */
    private void selectScene(int index) {
        sceneAdapter.setSelectedIndex(index);
        binding.bottomBar.layerList.smoothScrollToPosition(index);
        engine.setCurrentSceneIndex(index);
        pageStateLiveData.setValue(1);
        selectedIdLiveData.setValue(-1);
        timelinePresenter.setProject(engine.getCurrentScene());
        binding.timelinePanel.getHorizontalScrollView().scrollTo(0, 0);
    }

    private void onPreviewAction(View view) {
        onPreviewControlClick();
    }

    private void syncPreviewState() {
        // Only scale mode syncs the camera. It pushes the camera found by the menu presenter into
        // the preview and updates the timeline's camera selection at the playhead.
        if (!previewController.isScaleMode()) return;
        com.brareto.animation_video.engine.item.CameraMovementItem camera = sceneController.findCurrentCamera();
        previewController.setTimeline(camera);
        timelinePresenter.updateCameraSelection(engine.getPosition());
    }

    private void saveCoverAndPublish(File sourceFile) {
        File coverFile = new File(CacheDirs.getExternalCacheDir(), "cover.jpg");
        // The frame is grabbed at 1500 or at the duration, whichever is smaller; a 900 duration
        // grabs at 900. cover.jpg is overwritten each time, at JPEG quality 100.
        Bitmap bitmap = engine.grabFrame(Math.min(1500L, engine.getDuration()));
        if (bitmap == null) {
            ToastUtils.show("海报生成失败");
            return;
        }
        try (OutputStream outputStream = new FileOutputStream(coverFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("海报生成失败");
            return;
        }
        // When isVariousBookAvailable() is true, the file goes to the proxy's toSaveVideo.
        // Otherwise an ARouter route receives the video path, the cover path and fixed extras.
        if (ModuleAppUtil.isVariousBookAvailable()) {
            VarioutBookProviderProxy.getInstance().toSaveVideo(sourceFile.getAbsolutePath());
        } else {
            ARouter.getInstance().build("/app/videoPublish")
                    .withBoolean("freeLocalSave", true)
                    .withInt("userLevel", 11)
                    .withString("enterParamType", "31")
                    .withString("filePath", sourceFile.getAbsolutePath())
                    .withString("imageCover", coverFile.getAbsolutePath())
                    .navigation();
        }
    }


    private void onEnterEditMode(View v) {
        // Rapid repeated taps are ignored; btnDrag switches to the fullscreen preview layout.
        if (!ClickUtils.isRapidClick()) {
            switchPanelMode(true);
        }
    }

    private void startExport(View v, int width, int height) {
        Stats.create(CommonSessionStats.class).clickFunPreview("动画视频");
        Stats.create(VideoFunctionStats.class).clickPreview("动画视频");
        // v is the compose button. It stays disabled until the export finishes or fails, and
        // onBackPressed ignores back while it is disabled.
        v.setEnabled(false);
        File animTmpDir = new File(getExternalCacheDir(), "anim_video");
        if (!animTmpDir.exists()) {
            // mkdir creates a single level under the external cache directory; a failure
            // re-enables the button and aborts before any UI changes.
            boolean success = animTmpDir.mkdir();
            if (!success) {
                ToastUtils.showError("合成前创建文件失败");
                v.setEnabled(true);
                return;
            }
        }
        AnimVideoMainProvider.getInstance().statistics(this, "Click_Function_Make_Preview", "动画视频");
        // The ViewModel is scoped to this activity, so anything obtaining it from the same
        // activity shares the progress LiveData the callback updates.
        IntegerLiveDataViewModel integerLiveDataViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(IntegerLiveDataViewModel.class);
        CompileProgressFragment fragment = new CompileProgressFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
        // Every export writes to the same anim.mp4, replacing the previous one.
        File file = new File(animTmpDir, "anim.mp4");
        // Suspends auto-save for the length of the export.
        exporting = true;
        engine.exportVideo(height, width, file.getAbsolutePath(), new com.brareto.animation_video.engine.core.ExportCallback() {
            @Override
            public void onProgress(int progress) {
                integerLiveDataViewModel.getProgress().setValue(progress);
            }

            @Override
            public void onFailed() {
                // Both end callbacks remove the progress fragment, re-enable the button and clear
                // exporting; only onFinish goes on to cover generation and publishing.
                MainActivity.this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                v.setEnabled(true);
                exporting = false;
            }

            @Override
            public void onFinish(File path) {
                MainActivity.this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                saveCoverAndPublish(path);
                v.setEnabled(true);
                exporting = false;
            }
        });
    }

    private void checkVipAndExport(View v, int width, int height) {
        // Payment is skipped once this instance has confirmed VIP, or when
        // isVariousBookAvailable() is true.
        if (payChecked || ModuleAppUtil.isVariousBookAvailable()) {
            startExport(v, width, height);
        } else {
            // The button stays disabled while the payment flow runs, and every outcome re-enables
            // it. Only a VIP result records payChecked and continues to the export.
            v.setEnabled(false);
            PaymentFactory.createVipLevel(
                    11, ProxyFactory.getInstance().create(UserDataInterface.class).getAccountId(), getLifecycle()
            ).pay2(new UpgradeVipPayment(this, "动画视频", "点击合成") {
                @Override
                public void handleFailure(int code, String message) {
                    v.setEnabled(true);
                }

                @Override
                public void onVipResult(boolean isVip) {
                    v.setEnabled(true);
                    if (!isVip) {
                        return;
                    }
                    payChecked = true;
                    startExport(v, width, height);
                }
            });
        }
    }

    private void onExitEditMode(View v) {
        if (!ClickUtils.isRapidClick()) {
            switchPanelMode(false);
        }
    }

    private void confirmDeleteScene() {
        // At least one scene is always kept: with a single scene only a toast appears. Otherwise
        // the confirmation's positive button is handled by a MainDialogCallback bound to this
        // activity.
        if (engine.getScenes().size() <= 1) {
            ToastUtils.show("必须保留一个场景哦～");
            return;
        }
        MainDialogCallback listener = new MainDialogCallback(this);
        new AlertDialogBuilder(this).setTitle("温馨提示")
                .setMessage("是否删除当前场景？（同时删除内容）")
                .setPositiveButton("确定", listener).create().show();
    }

    private void showCoverDialog(View view) {
        File coverFile = new File(CacheDirs.getExternalCacheDir(), "cover.jpg");
        // Same cover capture as saveCoverAndPublish. Its path is shown in the export-settings
        // dialog, whose chosen width and height continue into the VIP check.
        Bitmap bitmap = engine.grabFrame(Math.min(1500L, engine.getDuration()));
        if (bitmap == null) {
            ToastUtils.show("海报生成失败");
            return;
        }
        try (OutputStream outputStream = new FileOutputStream(coverFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("海报生成失败");
            return;
        }
        ExportSettingDialog.newInstance(coverFile.getAbsolutePath(), (width, height) -> onExportPreviewClick(view, width, height))
                .show(getSupportFragmentManager());
    }

    private void onPreviewPlayClick(View view) {
        if (engine.isPlaying()) {
            engine.pause();
            binding.preview.playOrPause.setImageResource(R.mipmap.anim_video_play);
        } else {
            // Plays from the playhead to the overall end, unlike the bottom-bar toggle, which
            // plays the strip's highlighted scene.
            engine.playRange(engine.getPosition(), engine.getDuration());
            binding.preview.playOrPause.setImageResource(R.mipmap.anim_video_pause);
        }
    }

    // true 进入全屏预览，false 回到编辑面板
    private void switchPanelMode(boolean fullscreen) {
        if (fullscreen) {
            binding.editArea.setVisibility(View.GONE);
            binding.preview.topBar.setVisibility(View.GONE);
            binding.preview.fullscreenBar.setVisibility(View.VISIBLE);
            binding.preview.emptyView.setVisibility(View.VISIBLE);
            binding.preview.changeLayer.setVisibility(View.GONE);
        } else {
            binding.editArea.setVisibility(View.VISIBLE);
            binding.preview.topBar.setVisibility(View.VISIBLE);
            binding.preview.fullscreenBar.setVisibility(View.GONE);
            binding.preview.emptyView.setVisibility(View.GONE);
            binding.preview.changeLayer.setVisibility(View.VISIBLE);
        }
        // The playing state is captured now because refreshAfterPanelSwitch runs 200 ms later,
        // after the layout change.
        boolean playing = engine.isPlaying();
        AndroidSchedulers.mainThread().scheduleDirect(() -> refreshAfterPanelSwitch(playing), 200L, TimeUnit.MILLISECONDS);
    }

    private void initFromSource(InitPack initPack, SceneGroupDraft draft) {
        // The order matters: LiveData first, then the engine (which views need), then views (which
        // the observers drive), and observers last.
        initData();
        createEngine(initPack, draft);
        initView();
        observeLiveData();
        // The guard avoids a second EventBus registration if this runs again for a registered
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first progress draw and a seek to the start of scene 0 happen before the auto-save
        // timer starts.
        updatePlayProgress(0.0f);
        engine.seekToScene(0, 0L);
        AnimVideoMainProvider.getInstance().onCreate();
        scheduleAutoSave();
    }

    private void scheduleAutoSave() {
        // The preference defaults to 1, so the timer runs unless the preference stores another
        // value.
        if (PrefsStore.getInstance().getInt("timer_auto_save_draft", 1) == 1) {
            AndroidSchedulers.mainThread().scheduleDirect(autoSaveTask, 3L, TimeUnit.SECONDS);
        }
    }

    private float getPreviewAspectRatio() {
        Point point = engine.getVideoSize();
        // Width over height of the engine's video size; 1080 by 1920 gives 0.5625.
        return point.x * 1.0f / point.y;
    }

    private void createEngine(InitPack initPack, SceneGroupDraft draft) {
        // An InitPack takes priority over a draft, and a draft over the blank default. The
        // template and blank paths start from a scene on the black placeholder image.
        if (initPack != null) {
            Point resolutionSize = initPack.getResolutionSize();
            engine = new TimelinePlayer(resolutionSize.x, resolutionSize.y, initPack.frameRate);
            engine.findScene(com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath);
        } else if (draft != null) {
            engine = new TimelinePlayer(draft);
            // For a loaded draft, the step is recorded before scene 0 is made current.
            engine.saveStep();
            engine.setCurrentSceneIndex(0);
        } else {
            engine = new TimelinePlayer();
            engine.findScene(com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath);
            engine.saveStep();
        }
        if (initPack != null) {
            // Template content needs the container's size, so it is filled in after layout through
            // a post, and that path records its own step.
            binding.preview.engineViewParent.post(() -> initEngineFromPack(initPack));
        }
        // Listeners are attached after construction on every path, so each source gets the play
        // icon, seek callbacks and undo/redo state.
        engine.setPlaybackListener(this::updatePlayIcon);
        registerEngineCallback();
        engine.setRevokeListener(this::updateUndoRedoEnabled);
    }

    private void appendScene(com.brareto.animation_video.engine.item.SceneItem scene) {
        List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = scene.getBackgroundStore().getBackgroundClips();
        com.brareto.animation_video.engine.item.BackgroundItem2 backgroundClip = backgroundClips.isEmpty() ? null : backgroundClips.get(0);
        String backgroundPath = backgroundClip != null ? backgroundClip.getPath() : com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath;
        // The title uses the engine's scene count, which already includes the new scene. With four
        // scenes the row is titled 4 and index 3 is selected.
        SceneIndex sceneIndex = new SceneIndex(String.format(Locale.getDefault(), "场景%d", engine.getScenes().size()), backgroundPath);
        sceneAdapter.addData(sceneIndex);
        selectScene(engine.getScenes().size() - 1);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void dismissLoadingDialog() {
        loadingHolder.dismissDialog();
    }

    @Override
    public void onTemplateApplied() {
        timelinePresenter.reloadCurrentCategory();
        engine.getEngine().refresh();
    }

    @Override
    public void onElementDeleted() {
        // Recomputes the progress UI after an element is removed; updatePlayProgress reads its
        // values back from the engine.
        updatePlayProgress(engine.getPosition() * 1.0f / engine.getDuration());
    }

    @Override
    public PlayerController getPlayer() {
        return engine;
    }

    @Override
    public void setCurrentCamera(com.brareto.animation_video.engine.item.CameraMovementItem item) {
        previewController.setTimeline(item);
    }

    @Override
    public boolean isBottomMenuShowing() {
        return timelinePresenter.isPreviewing();
    }

    @Override
    public void setDuration(SelectDurationTypeDialog.DurationType type, long durationUs) {
        timelinePresenter.applyDurationType(type, durationUs);
    }

    @Override
    public void onMenuItemSelected(int menuItem) {
        pageStateLiveData.setValue(menuItem);
    }

    @Override
    public void seekTo(long timeUs) {
        // Seeks within the strip's highlighted scene rather than the engine's current index; the
        // two are kept equal by selectScene.
        engine.seekToScene(sceneAdapter.getSelectedIndex(), timeUs);
    }

    @Override
    public void showLoadingDialog() {
        loadingHolder.showCancelable(false);
    }

    public void registerEngineCallback() {
        // The engine reports seeks through onScale and onRotate. Both update the progress, redraw
        // the overlay, move the preview controller to the new position and sync the camera state.
        engine.bindSeekCallbacks(new com.brareto.animation_video.engine.core.TransformListener() {
            @Override
            public void onScale(float progress) {
                updatePlayProgress(progress);
                binding.preview.previewWidget.invalidate();
                previewController.seekTo(engine.getPosition());
                syncPreviewState();
            }

            @Override
            public void onRotate(float progress) {
                long end = engine.getCurrentScene().getBackgroundStore().getBackgroundInPoint();
                long duration = engine.getCurrentScene().getBackgroundStore().getDuration();
                // The timeline scroll is the playhead offset past the background in-point,
                // converted to frames. With a total of 10000, progress 0.5, in-point 1000 and
                // background duration 8000, startPos is 4000 and the ratio is 0.5, so
                // toFrames(4000) becomes the scroll x.
                float startPos = (engine.getDuration() * progress - end);
                float ratio = startPos / (duration * 1.0f);
                duration = (long) (duration * ratio);
                int scrollX = (int) engine.getTimeConverter().toFrames(duration);
                binding.timelinePanel.getHorizontalScrollView().smoothScrollTo(scrollX, 0);
                updatePlayProgress(progress);
                binding.preview.previewWidget.invalidate();
                previewController.seekTo(engine.getPosition());
                syncPreviewState();
            }
        });
    }

    public void syncPlayhead() {
        // Pushes the engine's position into the preview controller as its current time.
        previewController.setCurrentTime(engine.getPosition());
    }

    @Override
    public void hideCameraView() {
        // Hides the camera overlay and stops its interaction, then re-seeks 10 ms later through
        // seekToCurrentTime.
        binding.preview.previewCameraMovement.setVisibility(View.GONE);
        previewController.setInteractive(false);
        binding.preview.previewWidget.postDelayed(this::seekToCurrentTime, 10);
    }

    public void clearSelection2() {
        previewController.stop();
    }

    @Subscribe
    public void eClose(EventClose e){
        finish();
    }

    @Subscribe
    public void ePayModeChange(EventPayModeChanged e){
        if (binding != null) {
            // FLAG_SECURE is cleared and re-added only for non-VIP users, so screenshots and
            // screen recording are blocked unless the user is VIP. The binding check skips events
            // that arrive before setContentView.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (!PayMode.getInstance().isVip()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Subscribe
    public void eTextTransformVoice(EventTextTransformVoice e){
        addAudioFromPath(e.getAudioFilePath(), false);
    }

    @Override
    public void onFirstBackgroundChanged() {
        // Copies the current scene's first background path, or the black placeholder, into the
        // strip row at the highlighted index. This relies on that index being a valid row.
        List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = engine.getCurrentScene().getBackgroundStore().getBackgroundClips();
        com.brareto.animation_video.engine.item.BackgroundItem2 start = backgroundClips.isEmpty() ? null : backgroundClips.get(0);
        int selectedIndex = sceneAdapter.getSelectedIndex();
        SceneIndex sceneConfig = sceneAdapter.getItem(selectedIndex);
        sceneConfig.bgPath = start != null ? start.getPath() : com.brareto.animation_video.assetpack.PlaceholderImages.blackImagePath;
        sceneAdapter.notifyDataSetChanged();
    }

    @Override
    public void copySelected() {
    }

    @Override
    public MutableLiveData<Integer> getMenuState() {
        return pageStateLiveData;
    }

    @Override
    public void editSelected() {
        // Editing the selection stops timeline playback first.
        timelinePresenter.stopPlayback();
    }

    @Override
    public void onRatioChanged() {
        timelinePresenter.enterPreview();
    }

    @Override
    public void showMenu(int mode) {
        pageStateLiveData.setValue(mode);
    }

    @Override
    public int getSelectedId() {
        // Unboxes the LiveData value; initData sets -1 before any caller can run, so the value is
        // non-null.
        return selectedIdLiveData.getValue();
    }

    @Override
    public MenuAdapter getMenuAdapter() {
        return trackAdapter;
    }

    @Override
    public void select(int id) {
        selectedIdLiveData.setValue(id);
    }

    @Override
    public void closeBottomMenu() {
        timelinePresenter.resetSelection();
    }

    @Override
    public void commitChange() {
        // Edits made through the presenters become visible on the timeline only after this rebuild
        // of its segments.
        timelinePresenter.rebuildSegments();
    }

    @Override
    public int getCanvasHeight() {
        return binding.preview.engineViewParent.getHeight();
    }

    @Override
    public int getCanvasWidth() {
        return binding.preview.engineViewParent.getWidth();
    }

    @Override
    public int getSceneIndex() {
        return sceneAdapter.getSelectedIndex();
    }

    @Override
    public void updatePreview() {
        refreshPreviewEngine();
    }

    @Override
    public void showCameraView() {
        // Shows the camera overlay and enables its interaction. The controller seeks now, and the
        // engine re-seeks 10 ms later through reseekPreview.
        binding.preview.previewCameraMovement.setVisibility(View.VISIBLE);
        previewController.setInteractive(true);
        previewController.seekTo(engine.getPosition());
        binding.preview.previewWidget.postDelayed(this::reseekPreview, 10);
    }

    public void deleteSelectedScene() {
        // Public entry to removeSelectedScene, which deletes the highlighted scene and moves the
        // selection.
        removeSelectedScene();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, and each branch below also returns on a null
        // Intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            // Request 1 returns an image path in the "imagePath" extra and goes through the
            // sticker export.
            onImagePicked(data.getStringExtra("imagePath"));
        } else if (requestCode == 2) {
            if (data == null) {
                return;
            }
            String dataPath = PaintHelper.getResultPath(data);
            // Request 2 adds the paint result at the playhead; a null return skips selection and
            // the undo step.
            PaintBoardItem paintBoard = engine.getCurrentScene().getPaintBoardStore().addPaintBoardAtPlayhead(dataPath);
            if (paintBoard != null) {
                selectedIdLiveData.setValue(paintBoard.getId());
                engine.saveStep();
            }
        } else if (requestCode == 3) {
            if (data == null) {
                return;
            }
            // Request 3 takes the first Matisse path as a video sticker; an empty list is ignored.
            List<String> result = Matisse.obtainPathResult(data);
            if (result.isEmpty()) {
                return;
            }
            onVideoPicked(result.get(0));
        } else if (requestCode == 4) {//画中画添加图片或者视频
            if (data == null) {
                return;
            }
            List<String> result = Matisse.obtainPathResult(data);
            String path = result.get(0);
            // Request 4 accepts only images or videos as picture-in-picture. Other types are
            // logged and dropped, and a failed add shows an error toast.
            if (!com.brareto.animation_video.util.MediaTypeUtil.isImage(path) && !com.brareto.animation_video.util.MediaTypeUtil.isVideo(path)) {
                LogUtils.warn("画中画相册选择返回，既不是图片也不是视频:" + path);
                return;
            }
            Identifiable item = engine.getCurrentScene().getPipStore().addPipAtPlayhead(result.get(0), null);
            if (item != null) {
                selectedIdLiveData.setValue(item.getId());
                engine.saveStep();
            } else {
                ToastUtils.showError("添加失败");
            }
        } else if (requestCode == 21) {
            if (data == null) {
                return;
            }
            String trimVideoPath = data.getStringExtra("trimVideoPath");
            // Request 21 appends the trimmed video as a new background clip and selects it.
            Identifiable item = engine.getCurrentScene().getBackgroundStore().appendBackground(trimVideoPath);
            if (item != null) {
                select(item.getId());
                engine.saveStep();
            }
        } else if (requestCode == 22) {//背景视频裁剪
            if (data == null) {
                return;
            }
            String trimVideoPath = data.getStringExtra("trimVideoPath");
            // Request 22 replaces the selected background's link and path with the trimmed video.
            // The strip thumbnail is refreshed only when that clip is the scene's first.
            com.brareto.animation_video.engine.item.BackgroundItem2 target = null;
            for (com.brareto.animation_video.engine.item.BackgroundItem2 e : engine.getCurrentScene().getBackgroundStore().getBackgroundClips()) {
                if (selectedIdLiveData.getValue() != null && selectedIdLiveData.getValue() == e.getId()) {
                    target = e;
                    break;
                }
            }
            if (target != null) {
                target.setLink(trimVideoPath);
                target.setPath(trimVideoPath);
                selectedIdLiveData.setValue(target.getId());
                List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = engine.getCurrentScene().getBackgroundStore().getBackgroundClips();
                if (target == (backgroundClips.isEmpty() ? null : backgroundClips.get(0))) {
                    onFirstBackgroundChanged();
                }
                engine.saveStep();
            }
        } else if (requestCode == 7) {
            if (data == null) {
                return;
            }
            String localPath = data.getStringExtra("imagePath");
            String motionName = data.getStringExtra("title");
            if (motionName == null) {
                motionName = "动作";
            }
            // Request 7 creates a static role with "-1" ids when no motion is selected, then
            // selects its first motion and seeks to that motion's start. With a motion selected,
            // the image is added to it instead. A missing title falls back to a default name.
            if (sceneController.findSelectedMotion() == null) {
                RoleItem item = engine.getCurrentScene().getRoleStore().createRole("-1", "静态角色", motionName, localPath, "-1", localPath, 3);
                if (item != null) {
                    selectedIdLiveData.setValue(item.getMotionItems().get(0).getId());
                    engine.seekToScene(sceneAdapter.getSelectedIndex(), item.getMotionItems().get(0).getStart());
                    engine.saveStep();
                }
            } else {
                sceneController.addLocalMotion(motionName, localPath);
            }
        } else if (requestCode == 8) {//添加动作
            if (data == null) {
                return;
            }
            String localPath = data.getStringExtra("imagePath");
            String motionName = data.getStringExtra("title");
            if (motionName == null) {
                motionName = "动作";
            }
            // Request 8 applies the returned image as a motion through the menu presenter, with
            // the same default-name fallback.
            sceneController.applyMotion(true, motionName, "-1", localPath);
        } else if (requestCode == 10) {
            if (data == null) {
                return;
            }
            String filePath = data.getStringExtra("filePath");
            // Request 10 aligns the audio to the selected caption and request 9 places it at the
            // playhead; both first check that the file exists.
            if (FileUtils.exists(filePath)) {
                addAudioFromPath(filePath, true);
            }else {
                ToastUtils.showError("音频不存在，请换一个音频");
            }
        } else if (requestCode == 9) {
            if (data == null) {
                return;
            }
            String filePath = data.getStringExtra("filePath");
            if (FileUtils.exists(filePath)) {
                addAudioFromPath(filePath, false);
            }else {
                ToastUtils.showError("音频不存在，请换一个音频");
            }
        } else if (requestCode == 23) {
            if (data == null) {
                return;
            }
            String pictureCropPath = data.getStringExtra("pictureCropPath");
            // Request 23 stores the cropped image and its rectangle on the selected background,
            // refreshing the strip thumbnail when it is the first clip.
            RectF cropRect = data.getParcelableExtra("pictureCropRect");
            com.brareto.animation_video.engine.item.BackgroundItem2 item = null;
            for (com.brareto.animation_video.engine.item.BackgroundItem2 e : engine.getCurrentScene().getBackgroundStore().getBackgroundClips()) {
                if (e.getId() == selectedIdLiveData.getValue()) {
                    item = e;
                    break;
                }
            }
            if (item != null) {
                item.setLink(pictureCropPath);
                item.setCropRect(cropRect);
                selectedIdLiveData.setValue(item.getId());
                List<com.brareto.animation_video.engine.item.BackgroundItem2> backgroundClips = engine.getCurrentScene().getBackgroundStore().getBackgroundClips();
                if (item == (backgroundClips.isEmpty() ? null : backgroundClips.get(0))) {
                    onFirstBackgroundChanged();
                }
                engine.saveStep();
            }
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The compose button is disabled during payment and export, so back is ignored then.
        if (!binding.preview.composeButton.isEnabled()) {
            return;
        }
        // In timeline preview, back only clears the selection and stays on the screen.
        if (timelinePresenter.isPreviewMode() && timelinePresenter.isPreviewing()) {
            timelinePresenter.resetSelection();
            return;
        }
        // The menu presenter gets the next chance to consume back, for example to close an open
        // panel.
        if (sceneController != null && sceneController.onBackPressed()) {
            return;
        }
        // "存草稿" starts an asynchronous manual save, and finish() runs once that save has
        // completed.
        TipDialog.newInstance("是否要将视频保存到草稿箱，下次可以继续编辑哦~")
                .setTitle("小助手提醒您")
                .setCancelButton(new CancelButton() {
                    @Override
                    public void cancel() {
                        // Leaving without saving finishes at once and keeps the last saved draft,
                        // if any.
                        MainActivity.this.finish();
                    }

                    @Override
                    public String getButtonText() {
                        return "直接退出";
                    }
                })
                .show(getSupportFragmentManager(), new ConfirmButton() {
                    @Override
                    public void onConfirm() {
                        // The flag is set before the save starts so the io-thread save sees it; it
                        // is volatile because that thread reads it.
                        MainActivity.this.finishAfterSave = true;
                        MainActivity.this.saveDraft(false);
                    }

                    @Override
                    public String getButtonText() {
                        return "存草稿";
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Stats.create(CommonSessionStats.class).moduleEntered("动画视频");
        // The binding must exist before initFromSource, because createEngine and initView use it.
        binding = DataBindingUtil.setContentView(this, R.layout.anim_video_act_main);
        InitPack initPack = (InitPack) getIntent().getSerializableExtra("initPack");
        String draftPath = getIntent().getStringExtra("draftPath");
        SceneGroupDraft draftDto = null;
        if (draftPath != null) {
            // The draft file is read on the main thread before the engine is built, and it is
            // ignored when an InitPack is also present.
            draftDto = DraftFileManager.readSceneGroupDraft(draftPath);
        }
        initFromSource(initPack, draftDto);
        PayMode.getInstance().refreshPayConfig();
    }

    @Override
    protected void onDestroy() {
        // A cover is written for the saved draft before teardown, while the engine still holds its
        // content.
        if (!TextUtils.isEmpty(draftSavePath)) {
            DraftFileManager.saveDraftCover(draftSavePath, engine);
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The engine and shared caches are cleared only after EventBus unregistration.
        engine.clear();
        BitmapCache.clear();
        AnimVideoMainProvider.getInstance().onDestroy();
        HttpCache.getInstance().clear(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reusing the dragging flag suspends auto-saves while the screen is in the background;
        // onResume clears it.
        dragging = true;
        engine.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dragging = false;
        // VIP status is refreshed on each return to the screen.
        PayMode.getInstance().refreshUserVip();
    }
}
