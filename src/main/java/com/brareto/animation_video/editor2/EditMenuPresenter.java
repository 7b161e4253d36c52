/*
 * Drives the editor's bottom tool menu. The constructor fills fixed lists of ElementInfo entries,
 * each an id, an icon and a label. onMenuClick then either swaps the adapter to one of those lists
 * or runs an action on the element whose id the host reports as selected. Everything goes through
 * EditorHost: its player gives the scenes and their stores, its activity shows the dialogs, and
 * selection and menu state live there. Most actions find the selected item by id, change it, call
 * host.select and end with player.saveStep, which records one undo step. lastMenuId lets
 * backToMenu return to the parent menu.
 */
package com.brareto.animation_video.editor2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syrira.paint.PaintLauncher;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.ModuleAppUtil;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.ElementInfo;
import com.brareto.animation_video.adapter.MenuAdapter;
import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.MediaType;
import com.brareto.animation_video.engine.PointTransform;
import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.Identifiable;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.item.base.Volume;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.SceneData;
import com.brareto.animation_video.model.TimeTxtBean;
import com.brareto.animation_video.model.response.ResponseOssBean;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.sticker.TimelinePlayer;
import com.brareto.animation_video.ui.activity.CropActivity;
import com.brareto.animation_video.ui.activity.MainActivity;
import com.brareto.animation_video.ui.dialog.AlphaDialog;
import com.brareto.animation_video.ui.dialog.AlphaListener;
import com.brareto.animation_video.ui.dialog.BackgroundPickerDialog;
import com.brareto.animation_video.ui.dialog.BusinessLicenseDialog;
import com.brareto.animation_video.ui.dialog.CaptionEditCallback;
import com.brareto.animation_video.ui.dialog.ChangeAnimationDialog;
import com.brareto.animation_video.ui.dialog.ChangeCaptionDialog;
import com.brareto.animation_video.ui.dialog.ChangeRoleSpeedDialog;
import com.brareto.animation_video.ui.dialog.ClipRangeDispatcher;
import com.brareto.animation_video.ui.dialog.ColorPickerCallback;
import com.brareto.animation_video.ui.dialog.CropDialog;
import com.brareto.animation_video.ui.dialog.CropPanelImpl;
import com.brareto.animation_video.ui.dialog.DurationPickerDialog;
import com.brareto.animation_video.ui.dialog.FilterAdjustDialog;
import com.brareto.animation_video.ui.dialog.FilterPickerDialog;
import com.brareto.animation_video.ui.dialog.FixFrameDialog;
import com.brareto.animation_video.ui.dialog.KeyingColorDialog;
import com.brareto.animation_video.ui.dialog.LocalCropDialog;
import com.brareto.animation_video.ui.dialog.PipChangeSpeedDialog;
import com.brareto.animation_video.ui.dialog.PipEditControllerImpl;
import com.brareto.animation_video.ui.dialog.PipEditDialog;
import com.brareto.animation_video.ui.dialog.PipEditListener;
import com.brareto.animation_video.ui.dialog.RoleMotionDialog;
import com.brareto.animation_video.ui.dialog.SceneTagDialog;
import com.brareto.animation_video.ui.dialog.SelectDurationTypeDialog;
import com.brareto.animation_video.ui.dialog.SelectLocalMediaDialog;
import com.brareto.animation_video.ui.dialog.SelectRoleDialog;
import com.brareto.animation_video.ui.dialog.SpecialEffectsDialog;
import com.brareto.animation_video.ui.dialog.SpeedTarget;
import com.brareto.animation_video.ui.dialog.StickerDialog;
import com.brareto.animation_video.ui.dialog.TiktokIdInputDialog;
import com.brareto.animation_video.ui.dialog.TimingEditorDialog;
import com.brareto.animation_video.ui.dialog.VolumeDialog;
import com.brareto.animation_video.util.JsonUtil;
import com.brareto.animation_video.util.MediaTypeUtil;
import com.brareto.mattingallthing.e.FileTransfer;
import com.brareto.animation_video.util.SceneLoader;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.anim_role.AniRoleProvider;
import com.brareto.scribe_image_selector.SelectScribePicActivity;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.AnimationVideoStats;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.RatioPickerDialog;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ThreadUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.video_trim.VideoTrimActivity;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps no element state of its own beyond the menu lists, lastMenuId and ossBean. Every read of
 * scenes, selection or playhead goes through host at call time, so results follow whatever the
 * host reports at that moment.
 */
public class EditMenuPresenter {

    /**
     * Supplies the player, activity, selection, menu adapter and menu-state LiveData. Nearly every
     * method dereferences it without a check, so it must stay non-null for the presenter's
     * lifetime; only onBackPressed tests it.
     */
    final EditorHost host;

    public static String rolesDressOpen = "anim_video_roles_dress_open";

    /**
     * Each list pairs a numeric id with an icon and a label, and the id is what onMenuClick
     * switches on. An id that appears in several lists, such as 202, 612, 613, 614 or 621, runs
     * the same action from each of them. The lists are built once and handed to the adapter by
     * reference, so an entry added to roleMenu later is included the next time that list is set.
     */
    private final List<ElementInfo> mainMenu;
    private final List<ElementInfo> sceneMenu;
    private final List<ElementInfo> addSceneMenu;
    private final List<ElementInfo> audioMenu;
    private final List<ElementInfo> roleMenu;
    private final List<ElementInfo> roleActionMenu;
    private final List<ElementInfo> effectMenu;
    private final List<ElementInfo> cameraMenu;
    private final List<ElementInfo> materialMenu;
    private final List<ElementInfo> textMenu;
    private final List<ElementInfo> pipMenu;
    private final List<ElementInfo> pipItemMenu;
    private final List<ElementInfo> materialItemMenu;
    private final List<ElementInfo> textItemMenu;
    private final List<ElementInfo> musicMenu;
    private final List<ElementInfo> soundEffectMenu;
    private final List<ElementInfo> voiceMenu;
    private final List<ElementInfo> replaceMenu;
    private final List<ElementInfo> replaceBgMenu;
    private final List<ElementInfo> colorMenu;
    private final List<ElementInfo> animMenu;
    private final List<ElementInfo> canvasMenu;
    private final List<ElementInfo> layerMenu;
    private final List<ElementInfo> bottomMenu;
    private final List<ElementInfo> durationMenu;
    private final List<ElementInfo> editItemMenu;
    private final List<ElementInfo> layerOrderMenu;
    private final List<ElementInfo> shortMenu;
    private final List<ElementInfo> closeMenu;
    /**
     * Pixel width of the camera-movement icon, read once in the constructor. getCameraRange
     * converts it through the player's time converter, so the playhead counts as being on a camera
     * when it is within half an icon of it.
     */
    private final int thumbnailWidth;
    /**
     * Last id handled by onMenuClick, or 600 while the bottom menu is showing; backToMenu maps it
     * to a parent menu. Action ids overwrite it as well, so after an action the back step falls to
     * backToMenu's default branch.
     */
    private int lastMenuId;
    /**
     * Upload credentials from the last successful requestOssToken response. It is null until then,
     * and startCutOut refuses to run while it is null; uploadForCutOut reads it on an io thread.
     */
    ResponseOssBean ossBean;

    /**
     * Builds every menu list up front, and the order of the add calls is the order the entries
     * appear. Only roleMenu varies, depending on ModuleAppUtil.isVariousBookAvailable() and the
     * licence check callback.
     */
    public EditMenuPresenter (EditorHost host) {
        this.host = host;

        mainMenu = new ArrayList<>();
        mainMenu.add(new ElementInfo(103, R.mipmap.anim_video_role, "角色"));
        mainMenu.add(new ElementInfo(106, R.mipmap.anim_video_caption, "文本"));
        mainMenu.add(new ElementInfo(113, R.mipmap.anim_video_pip, "画中画"));
        mainMenu.add(new ElementInfo(104, R.mipmap.anim_video_material, "素材"));
        mainMenu.add(new ElementInfo(105, R.mipmap.anim_video_sticker, "贴纸"));
        mainMenu.add(new ElementInfo(114, R.mipmap.anim_video_camera_movement, "运镜"));
        mainMenu.add(new ElementInfo(102, R.mipmap.anim_video_audio, "音频"));
        mainMenu.add(new ElementInfo(101, R.mipmap.anim_video_background, "背景"));
        mainMenu.add(new ElementInfo(107, R.mipmap.anim_video_painter, "画笔绘制"));
        mainMenu.add(new ElementInfo(108, R.mipmap.anim_video_ratio, "比例"));
        mainMenu.add(new ElementInfo(109, R.mipmap.anim_video_special_effect, "特效"));
        mainMenu.add(new ElementInfo(110, R.mipmap.anim_video_filter, "滤镜"));
        mainMenu.add(new ElementInfo(111, R.mipmap.anim_video_change_video_property, "调节"));

        addSceneMenu = new ArrayList<>();
        addSceneMenu.add(new ElementInfo(202, R.mipmap.anim_video_add_scene, "添加背景"));

        sceneMenu = new ArrayList<>();
        sceneMenu.add(new ElementInfo(201, R.mipmap.anim_video_change, "更换背景"));
        sceneMenu.add(new ElementInfo(202, R.mipmap.anim_video_add_scene, "添加"));
        sceneMenu.add(new ElementInfo(203, R.mipmap.anim_video_split, "分割"));
        sceneMenu.add(new ElementInfo(206, R.mipmap.anim_video_crop, "裁切"));
        sceneMenu.add(new ElementInfo(204, R.mipmap.anim_video_trash, "删除"));

        audioMenu = new ArrayList<>();
        audioMenu.add(new ElementInfo(220, R.mipmap.anim_video_music_online, "音乐库"));
        audioMenu.add(new ElementInfo(222, R.mipmap.anim_video_music_effect, "音效"));
        audioMenu.add(new ElementInfo(221, R.mipmap.anim_video_music_local, "本地音乐"));
        audioMenu.add(new ElementInfo(223, R.mipmap.anim_video_voice_by_text, "配音"));

        roleMenu = new ArrayList<>();
        roleMenu.add(new ElementInfo(240, R.mipmap.anim_video_add_scene, "添加角色"));
        // Entry 256 is added only when isVariousBookAvailable() is false, but onMenuClick handles
        // 256 either way.
        if (!ModuleAppUtil.isVariousBookAvailable()) {
            roleMenu.add(new ElementInfo(256, R.mipmap.anim_video_preset_role, "我的角色"));
        }
        roleMenu.add(new ElementInfo(251, R.mipmap.anim_video_import_role, "导入角色"));
        roleMenu.add(new ElementInfo(253, R.mipmap.anim_video_static_role, "静态角色"));
        if(!ModuleAppUtil.isVariousBookAvailable()) {
            // When the check reports true, onLicenceChecked appends entry 254 to the end of
            // roleMenu, after the entry for id 253.
            AnimVideoMainProvider.getInstance().checkVipBiggerBlack(show -> onLicenceChecked(show));// 异步请求白名单添加 商用授权 选项
        }

        roleActionMenu = new ArrayList<>();
        roleActionMenu.add(new ElementInfo(242, R.mipmap.anim_video_change, "更换动作"));
        roleActionMenu.add(new ElementInfo(243, R.mipmap.anim_video_add_scene, "添加动作"));
        roleActionMenu.add(new ElementInfo(259, R.mipmap.anim_video_align_line, "快速对齐"));
        roleActionMenu.add(new ElementInfo(248, R.mipmap.anim_video_copy, "复制动作"));
        roleActionMenu.add(new ElementInfo(244, R.mipmap.anim_video_split, "分割动作"));
        roleActionMenu.add(new ElementInfo(245, R.mipmap.anim_video_trash, "删除动作"));
        roleActionMenu.add(new ElementInfo(257, R.mipmap.anim_video_ic_pip_speed, "动作变速"));
        roleActionMenu.add(new ElementInfo(258, R.mipmap.anim_video_fixed, "动作定帧"));
        roleActionMenu.add(new ElementInfo(250, R.mipmap.anim_video_anim, "动画"));
        roleActionMenu.add(new ElementInfo(246, R.mipmap.anim_video_mirror, "镜像"));
        roleActionMenu.add(new ElementInfo(247, R.mipmap.anim_video_trash, "删除角色"));

        effectMenu = new ArrayList<>();
        effectMenu.add(new ElementInfo(280, R.mipmap.anim_video_special_effect, "添加特效"));
        effectMenu.add(new ElementInfo(281, R.mipmap.anim_video_filter, "添加滤镜"));
        effectMenu.add(new ElementInfo(282, R.mipmap.anim_video_change_video_property, "添加校色"));

        cameraMenu = new ArrayList<>();
        cameraMenu.add(new ElementInfo(290, R.mipmap.anim_video_add_scene, "新增镜头"));
        cameraMenu.add(new ElementInfo(291, R.mipmap.anim_video_trash, "删除镜头"));
        cameraMenu.add(new ElementInfo(292, R.mipmap.anim_video_camera_movement_reset, "恢复默认"));

        materialMenu = new ArrayList<>();
        materialMenu.add(new ElementInfo(260, R.mipmap.anim_video_material, "添加素材"));
        materialMenu.add(new ElementInfo(261, R.mipmap.anim_video_sticker, "添加贴纸"));

        pipMenu = new ArrayList<>();
        pipMenu.add(new ElementInfo(520, R.mipmap.anim_video_add_scene, "添加画中画"));
        
        pipItemMenu = new ArrayList<>();
        pipItemMenu.add(new ElementInfo(547, R.mipmap.anim_video_ic_pip_speed, "变速"));
        pipItemMenu.add(new ElementInfo(541, R.mipmap.anim_video_ic_pip_crop_video, "色度抠图"));
        pipItemMenu.add(new ElementInfo(551, R.mipmap.anim_video_align_line, "快速对齐"));
        pipItemMenu.add(new ElementInfo(542, R.mipmap.anim_video_split, "分割"));
        pipItemMenu.add(new ElementInfo(543, R.mipmap.anim_video_copy, "复制"));
        pipItemMenu.add(new ElementInfo(544, R.mipmap.anim_video_ic_pip_stop_frame, "定帧"));
        pipItemMenu.add(new ElementInfo(548, R.mipmap.anim_video_ic_pip_alpha, "透明度"));
        pipItemMenu.add(new ElementInfo(545, R.mipmap.anim_video_ic_pip_volume, "音量"));
        pipItemMenu.add(new ElementInfo(549, R.mipmap.anim_video_edit_white, "编辑"));
        pipItemMenu.add(new ElementInfo(550, R.mipmap.anim_video_crop, "裁剪"));
        pipItemMenu.add(new ElementInfo(546, R.mipmap.anim_video_trash, "删除"));

        textMenu = new ArrayList<>();
        textMenu.add(new ElementInfo(270, R.mipmap.anim_video_caption, "添加文本"));

        materialItemMenu = new ArrayList<>();
        materialItemMenu.add(new ElementInfo(301, R.mipmap.anim_video_material, "添加素材"));
        materialItemMenu.add(new ElementInfo(308, R.mipmap.anim_video_align_line, "快速对齐"));
        materialItemMenu.add(new ElementInfo(302, R.mipmap.anim_video_crop_pic, "智能抠图"));
        materialItemMenu.add(new ElementInfo(307, R.mipmap.anim_video_ic_pip_alpha, "透明度"));
        materialItemMenu.add(new ElementInfo(304, R.mipmap.anim_video_trash, "删除"));
        materialItemMenu.add(new ElementInfo(303, R.mipmap.anim_video_mirror, "镜像"));
        materialItemMenu.add(new ElementInfo(305, R.mipmap.anim_video_anim, "动画"));
        materialItemMenu.add(new ElementInfo(306, R.mipmap.anim_video_copy, "复制"));

        textItemMenu = new ArrayList<>();
        textItemMenu.add(new ElementInfo(321, R.mipmap.anim_video_caption, "添加文本"));
        textItemMenu.add(new ElementInfo(322, R.mipmap.anim_video_trash, "删除"));
        textItemMenu.add(new ElementInfo(327, R.mipmap.anim_video_align_line, "快速对齐"));
        textItemMenu.add(new ElementInfo(323, R.mipmap.anim_video_edit_white, "编辑"));
        textItemMenu.add(new ElementInfo(324, R.mipmap.anim_video_anim, "动画"));
        textItemMenu.add(new ElementInfo(325, R.mipmap.anim_video_copy, "复制"));
        textItemMenu.add(new ElementInfo(326, R.mipmap.anim_video_text_to_voice, "转语音"));

        musicMenu = new ArrayList<>();
        musicMenu.add(new ElementInfo(341, R.mipmap.anim_video_change, "更换音乐"));
        musicMenu.add(new ElementInfo(342, R.mipmap.anim_video_voice, "音量"));
        musicMenu.add(new ElementInfo(344, R.mipmap.anim_video_split, "分割"));
        musicMenu.add(new ElementInfo(345, R.mipmap.anim_video_identify_subtitle, "识别字幕"));
        musicMenu.add(new ElementInfo(343, R.mipmap.anim_video_trash, "删除"));

        soundEffectMenu = new ArrayList<>();
        soundEffectMenu.add(new ElementInfo(361, R.mipmap.anim_video_change, "更换音效"));
        soundEffectMenu.add(new ElementInfo(362, R.mipmap.anim_video_voice, "音量"));
        soundEffectMenu.add(new ElementInfo(364, R.mipmap.anim_video_split, "分割"));
        soundEffectMenu.add(new ElementInfo(363, R.mipmap.anim_video_trash, "删除"));

        voiceMenu = new ArrayList<>();
        voiceMenu.add(new ElementInfo(381, R.mipmap.anim_video_voice, "音量"));
        voiceMenu.add(new ElementInfo(383, R.mipmap.anim_video_split, "分割"));
        voiceMenu.add(new ElementInfo(382, R.mipmap.anim_video_trash, "删除"));
        voiceMenu.add(new ElementInfo(384, R.mipmap.anim_video_identify_subtitle, "识别字幕"));

        replaceMenu = new ArrayList<>();
        replaceMenu.add(new ElementInfo(401, R.mipmap.anim_video_change, "替换"));
        replaceMenu.add(new ElementInfo(402, R.mipmap.anim_video_trash, "删除"));
        replaceMenu.add(new ElementInfo(403, R.mipmap.anim_video_align_line, "快速对齐"));

        replaceBgMenu = new ArrayList<>();
        replaceBgMenu.add(new ElementInfo(421, R.mipmap.anim_video_change, "替换"));
        replaceBgMenu.add(new ElementInfo(422, R.mipmap.anim_video_trash, "删除"));
        replaceBgMenu.add(new ElementInfo(423, R.mipmap.anim_video_align_line, "快速对齐"));

        colorMenu = new ArrayList<>();
        colorMenu.add(new ElementInfo(441, R.mipmap.anim_video_change, "校色"));
        colorMenu.add(new ElementInfo(442, R.mipmap.anim_video_trash, "删除"));
        colorMenu.add(new ElementInfo(444, R.mipmap.anim_video_align_line, "快速对齐"));

        animMenu = new ArrayList<>();
        animMenu.add(new ElementInfo(462, R.mipmap.anim_video_anim, "动画"));
        animMenu.add(new ElementInfo(463, R.mipmap.anim_video_copy, "复制"));
        animMenu.add(new ElementInfo(461, R.mipmap.anim_video_trash, "删除"));
        animMenu.add(new ElementInfo(464, R.mipmap.anim_video_align_line, "快速对齐"));

        canvasMenu = new ArrayList<>();
        canvasMenu.add(new ElementInfo(480, R.mipmap.anim_video_add_scene, "添加"));

        layerMenu = new ArrayList<>();
        layerMenu.add(new ElementInfo(501, R.mipmap.anim_video_copy, "复制"));
        layerMenu.add(new ElementInfo(502, R.mipmap.anim_video_trash, "删除"));
        layerMenu.add(new ElementInfo(503, R.mipmap.anim_video_anim, "动画"));
        layerMenu.add(new ElementInfo(504, R.mipmap.anim_video_align_line, "快速对齐"));

        bottomMenu = new ArrayList<>();
        bottomMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        durationMenu = new ArrayList<>();
        durationMenu.add(new ElementInfo(612, R.mipmap.anim_video_copy, "复制"));
        durationMenu.add(new ElementInfo(613, R.mipmap.anim_video_trash, "删除"));
        durationMenu.add(new ElementInfo(621, R.mipmap.anim_video_menu_duration, "时长"));
        durationMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        editItemMenu = new ArrayList<>();
        editItemMenu.add(new ElementInfo(611, R.mipmap.anim_video_edit_white, "编辑"));
        editItemMenu.add(new ElementInfo(612, R.mipmap.anim_video_copy, "复制"));
        editItemMenu.add(new ElementInfo(613, R.mipmap.anim_video_trash, "删除"));
        editItemMenu.add(new ElementInfo(621, R.mipmap.anim_video_menu_duration, "时长"));
        editItemMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        layerOrderMenu = new ArrayList<>();
        layerOrderMenu.add(new ElementInfo(611, R.mipmap.anim_video_edit_white, "编辑"));
        layerOrderMenu.add(new ElementInfo(612, R.mipmap.anim_video_copy, "复制"));
        layerOrderMenu.add(new ElementInfo(613, R.mipmap.anim_video_trash, "删除"));
        layerOrderMenu.add(new ElementInfo(615, R.mipmap.anim_video_move_top, "置顶"));
        layerOrderMenu.add(new ElementInfo(616, R.mipmap.anim_video_move_bottom, "置底"));
        layerOrderMenu.add(new ElementInfo(621, R.mipmap.anim_video_menu_duration, "时长"));
        layerOrderMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        shortMenu = new ArrayList<>();
        shortMenu.add(new ElementInfo(611, R.mipmap.anim_video_edit_white, "编辑"));
        shortMenu.add(new ElementInfo(613, R.mipmap.anim_video_trash, "删除"));
        shortMenu.add(new ElementInfo(621, R.mipmap.anim_video_menu_duration, "时长"));
        shortMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        closeMenu = new ArrayList<>();
        closeMenu.add(new ElementInfo(613, R.mipmap.anim_video_trash, "删除"));
        closeMenu.add(new ElementInfo(614, R.mipmap.anim_video_bottom_close, "关闭"));

        // 运镜图标宽度，用于换算镜头在时间轴上的选中范围
        Bitmap thumbnail = BitmapFactory.decodeResource(host.getActivity().getResources(), R.mipmap.anim_video_camera_movement);
        // The decoded bitmap is used only for its width, so the icon resource must decode; a null
        // bitmap would throw here.
        this.thumbnailWidth = thumbnail.getWidth();
    }

    /**
     * 用场景模板替换当前场景的背景和素材
     */
    private void applySceneTemplate(int sceneWidth, int sceneHeight, List<SceneData> sceneData) {
        // Seeking to zero first means getCurrentScene is read with the playhead at the start, and
        // the template is applied to that scene.
        host.seekTo(0L);
        SceneItem sceneItem = host.getPlayer().getCurrentScene();
        BackgroundStore backgroundStore = sceneItem.getBackgroundStore();
        MaterialStore materialStore = sceneItem.getMaterialStore();
        ElementStore elementStore = sceneItem.getElementStore();
        // Loops over a copy of the store's list, so release calls that change the store cannot
        // disturb the iteration. Every existing material and caption is gone before the template's
        // elements arrive.
        for (MaterialItem materialItem : new ArrayList<>(materialStore.getMaterialItems())) {
            materialItem.release();
        }
        sceneItem.getCaptionStore().clear();
        // Snapshot of the backgrounds that exist before the template is applied. The template's
        // backgrounds are inserted at the front first, and only these older items are released
        // afterwards.
        List<BackgroundItem2> backgroundItemList = new ArrayList<>(backgroundStore.getBackgroundClips());
        // Maps template coordinates to the canvas. For a 360x640 template on a 720x1280 canvas
        // both scales are 2.0, so a region edge at 50 lands at 100. A template size of zero would
        // give an infinite float scale.
        float scaleX = host.getCanvasWidth() * 1.0F / sceneWidth;
        float scaleY = host.getCanvasHeight() * 1.0F / sceneHeight;
        addSceneElements(scaleX, scaleY, host.getPlayer().getEngine().getPointTransform(), sceneData, backgroundStore, elementStore);
        // 移除模板加入前的旧背景
        for (BackgroundItem2 backgroundItem : backgroundItemList) {
            backgroundItem.release();
        }
        // Clears the selection, returns to menu 1 and reports the first-background change. The
        // undo step is recorded by the caller, the listener in showSceneTemplateDialog.
        host.select(-1);
        host.showMenu(1);
        host.onFirstBackgroundChanged();
    }

    /**
     * Walks the template entries in order. Each "背景" entry is inserted into the background store
     * at the next index counting from 0, which keeps template order at the front. Each "素材" entry
     * becomes a material marked selected, and entries with any other typeName are ignored. Every
     * created item gets its template rectangle through applyRectTransform.
     */
    public static void addSceneElements(float scaleX, float scaleY, PointTransform dec, List<SceneData> sceneData,
                          BackgroundStore backgroundStore, ElementStore elementStore) {
        int index = 0;
        for (SceneData sd : sceneData) {
            switch (sd.typeName) {
                case "背景": {
                    // index advances even when insertBackground returns null, so a failed entry
                    // leaves its slot number unused rather than shifting the later backgrounds
                    // down.
                    BackgroundItem2 item = backgroundStore.insertBackground(index++, sd.localImage);
                    if (item != null) {
                        ClipEditor clip = item.getTransform();
                        Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                        applyRectTransform(clip, dec, scaleX, scaleY, cropRect);
                    }
                    break;
                }
                case "素材": {
                    MaterialItem materialItem = elementStore.addElement(sd.localImage, sd.localImage);
                    if (materialItem != null) {
                        // replaceBackgroundWithTemplate later removes only the overlapping
                        // materials that have this flag set, so setting it here makes these
                        // materials the ones a background replacement clears.
                        materialItem.setSelected(true);
                        ClipEditor clip = materialItem.getTransform();
                        Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                        applyRectTransform(clip, dec, scaleX, scaleY, cropRect);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 把角色、素材等元素的开始或结束对齐到当前时间
     * @param id 元素id
     * @param target 元素对象
     */
    private <T extends TimeRange2> void alignSingle(int id, T target) {
        // Passes an empty list, so the overlap check in align never triggers and only the 100 ms
        // minimum length applies.
        align(id, target, new ArrayList<>());
    }

    /**
     * 时间轴位于元素前半段时对齐开始时间，否则对齐结束时间，元素最短保留100毫秒
     * @param id 元素id
     * @param target 元素对象
     * @param others 同轨元素，对齐后不能与它们重叠
     */
    private <T extends TimeRange2> void align(int id, T target, List<? extends TimeRange2> others) {
        // Decides which edge moves from where the playhead sits relative to the element's
        // midpoint. Example with start 1000 and end 3000: the midpoint is 2000, so a playhead at
        // 1500 moves the start to 1500, and a playhead at 2500 moves the end to 2500. A playhead
        // outside the element extends it the same way; at 5000 the end becomes 5000.
        long pos = host.getPlayer().getPosition();
        // The midpoint is end minus half the length, using integer division. A playhead exactly on
        // the midpoint counts as the right half and moves the end.
        boolean left = pos < target.getEnd() - (target.getEnd() - target.getStart()) / 2L;
        long leftTime = target.getStart();
        long rightTime = target.getEnd();
        if (left) {
            // The 100 ms floor only matters for elements shorter than 200 ms, because a left-half
            // playhead is already more than half the length from the end. Example: start 1000, end
            // 1150, playhead 1060. The gap to the end is 90, so the new start becomes 1050.
            if (target.getEnd() - pos < 100L) {
                pos = target.getEnd() - 100L;
            }
        } else {
            // Mirror case for the end. With start 1000 and end 1150, a playhead at 1080 is right
            // of the midpoint 1075. It is only 80 ms after the start, under the floor, so the new
            // end becomes 1100.
            if (pos - target.getStart() < 100L) {
                pos = target.getStart() + 100L;
            }
            // After this, pos and rightTime hold the proposed range in both branches: the new
            // start and old end on the left, the old start and new end on the right. The overlap
            // loop tests that range.
            rightTime = pos;
            pos = leftTime;
        }
        // Rejects the change if the proposed range intersects any other element in the list,
        // skipping the target itself. The test is half-open, so ranges that only touch are
        // allowed, such as one ending at 2000 next to one starting at 2000. On a hit nothing is
        // changed, selected or saved.
        for (TimeRange2 other : others) {
            if (other == target) continue;
            long start = other.getStart();
            if (pos < other.getEnd() && rightTime > start) {
                ToastUtils.showShort("不能对齐到覆盖其他元素上");
                return;
            }
        }
        // Only one edge is written, so the other side never moves. The element is then reselected
        // and one undo step is saved.
        if (left) {
            target.setStart(pos);
        } else {
            target.setEnd(rightTime);
        }
        host.select(id);
        host.getPlayer().saveStep();
    }

    /**
     * 把模板中的矩形区域映射到元素上
     * @param dec                坐标转换器
     * @param scaleX/Y           x和y轴缩放比
     * @param region             元素在模板中的区域
     */
    public static void applyRectTransform(ClipEditor clip, PointTransform dec, float scaleX, float scaleY, Rect region) {
        // Resets the clip's factors to 1.0 before reading its corners, so origin describes the
        // clip before this mapping. Points 0 and 2 are treated as opposite corners, giving the
        // current width and height in the units getPoints returns.
        clip.setPivot(1.0, 1.0);
        List<PointF> origin = clip.getPoints();
        // Both template corners are scaled into canvas units and then passed through the point
        // transform, so the target box is in the same space as the clip's points.
        PointF p1 = dec.toScreen(new PointF(region.left * scaleX, region.top * scaleY));
        PointF p2 = dec.toScreen(new PointF(region.right * scaleX, region.bottom * scaleY));
        float originWidth = origin.get(2).x - origin.get(0).x;
        float originHeight = origin.get(2).y - origin.get(0).y;
        // Passes the ratio of target size to current size for each axis; a target 400 wide on a
        // clip currently 200 wide gives 2.0. getPoints is read again afterwards because the
        // corners change with this call.
        clip.setPivot((p2.x - p1.x) / originWidth, (p2.y - p1.y) / originHeight);
        p1 = dec.toScreen(clip.getPoints().get(0));
        // Derives the offset passed to setSize from the moved first corner and the scaled region
        // origin. The y component is passed with its sign flipped relative to x.
        clip.setSize(scaleX * region.left - p1.x, -(scaleY * region.top - p1.y));
    }

    /**
     * Public entry through which other code opens the membership page for an entry of the current
     * menu. The label shown there is looked up from the adapter's current list.
     */
    public void requestVip(int layerId) {
        openVip(layerId);
    }

    /**
     * Scans every entry of the adapter's current list, so if several share layerId the last one's
     * label wins. When none match, the default label string is passed.
     */
    private void openVip(int layerId) {
        String storeName = "未定义";
        for (ElementInfo elementInfo : host.getMenuAdapter().getData()) {
            if (elementInfo.layerId == layerId) {
                storeName = elementInfo.label;
            }
        }
        AnimVideoMainProvider.getInstance().toOpenVip(host.getActivity(), storeName);
    }

    /**
     * Callback for a video or image published from the my-role screen, registered in openMyRoles;
     * both branches use roleType 4. It returns false for paths that are neither video nor image,
     * leaving them unhandled.
     */
    private boolean onRoleVideoPublished(String path) {
        if (MediaTypeUtil.isVideo(path)) {
            showLocalCropDialog(path, 4);
            return true;
        }
        if (MediaTypeUtil.isImage(path)) {
            exportRoleImage(path, 4);
            return true;
        }
        return false;
    }

    /**
     * freezeCurrentFrame reports the id of the item to select, or -1 when nothing was made. In
     * that case selection and history stay as they are.
     */
    private void repeatMotion() {
        MotionItem motion = this.findSelectedMotion();
        if (motion != null) {
            int repeatAction = motion.freezeCurrentFrame();
            if (repeatAction != -1) {
                this.host.select(repeatAction);
                this.host.getPlayer().saveStep();
            }
        }
    }

    /**
     * Does nothing when the selected id is not a sticker of the current scene. Otherwise it clears
     * the selection and returns to menu 105.
     */
    private void deleteSticker() {
        Element element = this.findSelectedSticker();
        if (element == null) {
            return;
        }
        element.release();
        this.host.select(-1);
        this.host.showMenu(105);
    }

    /**
     * 添加镜头
     */
    private void addCamera() {
        // Refuses when findCurrentCamera already finds a camera within half an icon width of the
        // playhead, so this path does not place a camera where another one's icon already covers
        // the playhead.
        if (findCurrentCamera() != null) {
            ToastUtils.showLong("当前时间已有镜头");
            return;
        }
        // The new camera becomes the host's current camera before the step is saved. onMenuClick
        // then calls commitChange for ids 290 to 292 whether or not anything changed.
        CameraMovementItem item = host.getPlayer().getCurrentScene().getCameraStore().addMoveAtPlayhead();
        this.host.setCurrentCamera(item);
        host.getPlayer().saveStep();
    }

    /**
     * 删除镜头
     */
    private void deleteCamera() {
        // Uses the same icon-width window as addCamera to find the camera to remove. After
        // release, the host's current camera is cleared and the camera view is redrawn.
        ClipEditor clip = findCurrentCamera();
        if (clip != null) {
            clip.release();
            host.setCurrentCamera(null);
            host.showCameraView();
            host.getPlayer().saveStep();
        } else {
            ToastUtils.showLong("当前时间没有镜头");
        }
    }

    /**
     * 恢复镜头默认值
     */
    private void resetCamera() {
        // Resets the camera at the playhead in place and keeps it in the store. A toast is shown
        // when no camera is within range.
        CameraMovementItem camera = findCurrentCamera();
        if (camera != null) {
            camera.reset();
            host.showCameraView();
            host.getPlayer().saveStep();
        } else {
            ToastUtils.showLong("当前时间没有镜头");
        }
    }

    public CameraMovementItem findCurrentCamera() {
        // Returns the first camera in store order whose window contains the playhead, or null.
        // Each camera's getDuration value is used as the centre of its window, and both ends of
        // the window are inclusive.
        long at = host.getPlayer().getPosition();
        CameraMovementItem target = null;
        for (CameraMovementItem item : this.host.getPlayer().getCurrentScene().getCameraStore().getCameraMoves()) {
            Pair<Long, Long> r = this.getCameraRange(item.getDuration());
            if (r.first <= at && at <= r.second) {
                target = item;
                break;
            }
        }
        return target;
    }

    /**
     * 镜头图标在时间轴上覆盖的时间范围
     */
    private Pair<Long, Long> getCameraRange(long time) {
        // Converts the icon width through the time converter, truncates the result to long, then
        // halves it. Example: if the converter gives 401, half is 200, so a camera at 5000 covers
        // 4800 to 5200.
        long half = (long) host.getPlayer().getTimeConverter().toSeconds(thumbnailWidth) / 2L;
        return Pair.create(time - half, time + half);
    }

    private void deletePip() {
        // After release, the selection is cleared and menu 113, the picture-in-picture root, is
        // shown before the step is saved.
        Element pip = findSelectedPip();
        if (pip != null) {
            pip.release();
            this.host.select(-1);
            this.host.showMenu(113);
            this.host.getPlayer().saveStep();
        }
    }

    private void addPalette() {
        // Adds a colour-adjust item at the playhead and opens its dialog right away. A null result
        // from the store means nothing was added, so no dialog opens and nothing is saved.
        PaletteItem item = this.host.getPlayer().getCurrentScene().getEffectStore().addPaletteAtPlayhead();
        if (item != null) {
            showPaletteDialog(item);
            this.host.select(item.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void showStickerAnimation() {
        StickerItem item = findSelectedSticker();
        if (item != null) {
            // The dispatcher binds the item to the player for the timing editor, and
            // ChangeAnimationDialog wraps the TimingEditorDialog. Materials and paint layers use
            // the same pattern.
            ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(item, host.getPlayer());
            ChangeAnimationDialog.newInstance(new TimingEditorDialog(host.getPlayer(), item, clipRangeDispatcher, host))
                    .show(host.getActivity().getSupportFragmentManager());
        }
    }

    private void deleteMaterial() {
        Element m = this.findSelectedMaterial();
        if (m != null) {
            m.release();
            this.host.select(-1);
            this.host.showMenu(104);
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteFilter() {
        FilterItem m = this.findSelectedFilter();
        if (m != null) {
            m.release();
            this.host.select(-1);
            this.host.showMenu(2);// 返回上一级菜单
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteBackground() {
        // Refuses to delete the last background, so this path never leaves the background store
        // empty. With two or more backgrounds, only the selected one is removed.
        if (this.host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().size() == 1) {
            ToastUtils.showShort("必须保留一个背景哦");
            return;
        }
        BackgroundItem2 item = this.findSelectedBackground();
        if (item != null) {
            // Whether the item is the first background must be read before release, since index 0
            // refers to another item afterwards. Only in that case is onFirstBackgroundChanged
            // called.
            boolean isFirst = item == this.host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().get(0);
            item.release();
            this.host.select(-1);
            this.host.showMenu(1);
            if (isFirst) {
                this.host.onFirstBackgroundChanged();
            }
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteSound() {
        // Sound and voice deletions also refresh the preview and report onElementDeleted before
        // saving, and they return to the audio menu 102.
        SoundItem m = this.findSelectedSound();
        if (m != null) {
            m.release();
            this.host.select(-1);
            this.host.showMenu(102);
            this.host.updatePreview();
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteVoice() {
        VoiceItem m = this.findSelectedVoice();
        if (m != null) {
            m.release();
            this.host.select(-1);
            this.host.showMenu(102);
            this.host.updatePreview();
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    public void deleteEffect() {
        // Public, so other code can delete the selected special effect. It returns to the main
        // menu 1 rather than to the effect submenu.
        SpecialEffectItem m = this.findSelectedEffect();
        if (m == null) {
            return;
        }
        m.release();
        this.host.select(-1);
        this.host.showMenu(1);
        this.host.getPlayer().saveStep();
    }

    private void deletePalette() {
        // Returns to menu 443, which onMenuClick maps to the effect submenu.
        PaletteItem item = this.findSelectedPalette();
        if (item != null) {
            item.release();
            this.host.select(-1);
            this.host.showMenu(443);
            this.host.getPlayer().saveStep();
        }
    }

    private void addBackground() {
        // This listener is used only when the picker returns a template file path. It adds a new
        // background from the template rather than replacing the selected one.
        SceneLoader.SceneLoadListener listener = new SceneLoader.SceneLoadListener() {
            @Override
            public void onReady(int sceneWidth, int sceneHeight, List<SceneData> sceneData) {
                addBackgroundWithTemplate(sceneWidth, sceneHeight, sceneData);
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort("解析模板异常");
            }
        };
        BackgroundPickerDialog.newInstance(new BackgroundPickerDialog.BackgroundSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                // The picked int is passed straight to createColorImage and drawn as an ARGB
                // colour. A null path from a failed write ends here without changes.
                String path = createColorImage(index);
                if (path == null) return;
                Identifiable backgroundItem = host.getPlayer().getCurrentScene().getBackgroundStore().appendBackground(path);
                if (backgroundItem != null) {
                    host.select(backgroundItem.getId());
                    host.getPlayer().saveStep();
                }
            }

            @Override
            public void onPathSelected(String path) {
                SceneLoader.loadSceneFile(host.getActivity(), new File(path), listener);
            }

            @Override
            public void onColorSelected(String uri) {
                // Resolves the uri to a file path only to test whether it is a video. Videos go to
                // VideoTrimActivity with a 500 ms minimum and a 60000 ms maximum. The result
                // returns to the activity under request code 21, so no background is added here.
                if (MediaTypeUtil.isVideo(PathUtils.getPath(host.getActivity(), Uri.parse(uri)))) {
                    Intent intent = new Intent(host.getActivity(), VideoTrimActivity.class);
                    intent.putExtra("videoUri", uri);
                    intent.putExtra("minTime", 500);
                    intent.putExtra("maxTime", 60000L);
                    host.getActivity().startActivityForResult(intent, 21);
                    return;
                }
                // Non-video picks are appended with the raw uri string, not the resolved path.
                Identifiable item = host.getPlayer().getCurrentScene().getBackgroundStore().appendBackground(uri);
                if (item != null) {
                    host.select(item.getId());
                    host.getPlayer().saveStep();
                }
            }
        }).show(host.getActivity().getSupportFragmentManager());
    }

    /**
     * 获取当前选中的背景
     */
    private BackgroundItem2 findSelectedBackground() {
        // Linear scan of the current scene's backgrounds. Returns null when the selected id
        // belongs to another kind of element or when nothing is selected.
        for (BackgroundItem2 item : this.host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips()) {
            if (item.getId() == this.host.getSelectedId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Shows the loader and exports the image. onRoleImageExported then either adds a motion to the
     * selected role or creates a new role with this roleType.
     */
    private void exportRoleImage(String path, int roleType) {
        ThreadUtils.runOnUiThread(host::showLoadingDialog);
        // showLoadingDialog is posted to the UI thread because this can run from a dialog or export
        // callback. The export result arrives asynchronously in onRoleImageExported.
        TimelinePlayer.exportSticker(path, localImage -> onRoleImageExported(path, roleType, localImage));
    }

    private void addBackgroundWithTemplate(int sceneWidth, int sceneHeight, List<SceneData> sceneData) {
        // Same canvas scaling as applySceneTemplate: canvas size divided by template size on each
        // axis.
        float scaleX = 1.0f * host.getCanvasWidth() / sceneWidth;
        float scaleY = 1.0f * host.getCanvasHeight() / sceneHeight;
        BackgroundItem2 bg = null;
        // 以模板中的第一个背景新建背景
        for (SceneData sd : sceneData) {
            // Only the first "背景" entry is used. The loop breaks there even if appendBackground
            // returned null, so later background entries are never tried.
            if (sd.typeName.equals("背景")) {
                bg = host.getPlayer().getCurrentScene().getBackgroundStore().appendBackground(sd.localImage);
                if (bg != null) {
                    ClipEditor clip = bg.getTransform();
                    Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                    applyRectTransform(clip, host.getPlayer().getEngine().getPointTransform(), scaleX, scaleY, cropRect);
                }
                break;
            }
        }
        if (bg != null) {
            // Seeks to the new background's start so the player sits inside it while the template
            // materials are added. If no background was created, no materials are added and
            // nothing is saved.
            host.getPlayer().seek(bg.getStart());
            for (SceneData sd : sceneData) {
                if (sd.typeName.equals("素材")) {
                    ElementStore elementStore = host.getPlayer().getCurrentScene().getElementStore();
                    MaterialItem materialItem = elementStore.addElement(sd.localImage, sd.localImage);
                    if (materialItem != null) {
                        // Marked selected like the other template paths, so replacing this
                        // background later clears these materials too.
                        materialItem.setSelected(true);
                        ClipEditor clip = materialItem.getTransform();
                        Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                        applyRectTransform(clip, host.getPlayer().getEngine().getPointTransform(), scaleX, scaleY, cropRect);
                    }
                }
            }
            host.onTemplateApplied();
            host.select(bg.getId());
            host.getPlayer().saveStep();
        }
    }

    private void addRole(String roleId, String categoryName, String roleName, String sourcePath, String motionId, String motionPath, int roleType) {
        // Creates the role together with its first motion and selects that motion, not the role.
        // createRole must give at least one motion, or get(0) throws. A null role leaves selection
        // and history unchanged.
        RoleItem role = host.getPlayer().getCurrentScene().getRoleStore().createRole(roleId, categoryName, roleName, sourcePath, motionId, motionPath, roleType);
        if (role != null) {
            host.select(role.getMotionItems().get(0).getId());
            host.getPlayer().saveStep();
        }
    }

    private void copyPaint() {
        // Selection moves to the copy and one step is saved. A null copy changes nothing.
        PaintBoardItem current = findSelectedPaint();
        if (current != null) {
            PaintBoardItem copied = current.copy();
            if (copied != null) {
                host.select(copied.getId());
                host.getPlayer().saveStep();
            }
        }
    }

    private void showMotionAnimation() {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        // Unlike the other animation dialogs, this one is given the motion's track of timed
        // ranges, while the dispatcher still wraps the motion itself.
        Track<TypedTimeRange> motions = m.getTracks();
        ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(m, host.getPlayer());
        ChangeAnimationDialog.newInstance(new TimingEditorDialog(host.getPlayer(), motions, clipRangeDispatcher, host))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void deleteMusic() {
        // Looks in the scene at host.getSceneIndex() and releases the first music item whose id
        // matches. Breaking right after release keeps the loop from continuing over a list that
        // may have just changed.
        List<MusicItem> list = host.getPlayer().getScenes().get(host.getSceneIndex()).getAudioStore().getMusicItems();
        for (MusicItem musicItem : list) {
            if (musicItem.getId() != this.host.getSelectedId()) {
                continue;
            }
            musicItem.release();
            this.host.showMenu(102);
            this.host.select(-1);
            this.host.getPlayer().saveStep();
            break;
        }
    }

    public void onMenuClick(int layerId) {
        // Gate for paid entries. When the pay mode needs payment, a special code either opens a
        // message dialog whose button runs PositionAction, or goes straight to openVip. Either way
        // the method returns before the switch and before lastMenuId is updated, so back
        // navigation is unaffected.
        if (ElementInfo.isSpecialCode(layerId) && PayMode.getInstance().needPayFun()) {
            if (PayMode.getInstance().isVip()) {
                PositionAction action = new PositionAction(this, layerId);
                AppCompatActivity context = this.host.getActivity();
                String info = "开通黑钻会员即可解锁全部功能";
                String textInfo = "开通黑钻";
                new DialogListener.MessageDialogBuilder(context).setMessage(info).setPositiveButton(textInfo, action).build().show();
                return;
            }
            openVip(layerId);
            return;
        }
        // Ids that open a submenu only call setList, and the others run an action. The submenu ids
        // 200, 241, 300, 320, 340, 360, 400, 420, 440, 460 and 540 are the ones backToMenu knows
        // how to leave.
        switch (layerId) {
            case 1:
                this.host.getMenuAdapter().setList(mainMenu);
                break;
            case 2:
                this.backToMenu();
                break;
            // Main-menu entries first record the click through Stats with a label, then open their
            // dialog or submenu.
            case 100:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("场景");
                this.showSceneTemplateDialog();
                break;
            case 101:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("背景");
                this.selectBackground();
                break;
            case 102:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("音频");
                this.host.getMenuAdapter().setList(this.audioMenu);
                break;
            case 103:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("角色");
                this.host.getMenuAdapter().setList(this.roleMenu);
                break;
            case 104:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("素材");
                this.host.getMenuAdapter().setList(this.materialMenu);
                break;
            case 105:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("贴纸");
                this.host.getMenuAdapter().setList(this.materialMenu);
                break;
            case 106:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("文本");
                this.host.getMenuAdapter().setList(this.textMenu);
                break;
            case 107:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("画板");
                this.host.getMenuAdapter().setList(this.canvasMenu);
                break;
            case 108:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("比例");
                this.showRatioDialog();
                break;
            // The effect, filter and adjust entries open their picker only when the scene has none
            // of that kind yet. In every case the shared effect submenu replaces the list.
            case 109:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("特效");
                if (this.host.getPlayer().getCurrentScene().getEffectStore().getSpecialEffectItems().isEmpty()) {
                    this.showEffectDialog(false);
                }
                this.host.getMenuAdapter().setList(this.effectMenu);
                break;
            case 110:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("滤镜");
                // A new DelegateEngine over the scene's effect store is passed as the filter
                // target, so adding a first filter goes through the same dialog as replacing one.
                if (this.host.getPlayer().getCurrentScene().getEffectStore().getFilterItems().isEmpty()) {
                    this.showFilterDialog(new DelegateEngine(this.host.getPlayer().getCurrentScene().getEffectStore()));
                }
                this.host.getMenuAdapter().setList(this.effectMenu);
                break;
            case 111:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("调节");
                if (this.host.getPlayer().getCurrentScene().getEffectStore().getPaletteItems().isEmpty()) {
                    this.addPalette();
                }
                this.host.getMenuAdapter().setList(this.effectMenu);
                break;
            case 112:
                this.host.getMenuAdapter().setList(this.effectMenu);
                break;
            case 113:
                Stats.create(AnimationVideoStats.class).AnimatedVideoFunctionClicked("画中画");
                this.host.getMenuAdapter().setList(this.pipMenu);
                break;
            case 114:
                this.host.getMenuAdapter().setList(this.cameraMenu);
                this.host.showCameraView();
                break;
            case 200:
                this.host.getMenuAdapter().setList(this.sceneMenu);
                break;
            case 201:
                this.changeBackground();
                break;
            case 202:
                this.addBackground();
                break;
            case 203:
                this.splitBackground();
                break;
            case 204:
                this.deleteBackground();
                break;
            case 205:
                this.host.getMenuAdapter().setList(this.addSceneMenu);
                break;
            // The crop aspect is video width over height as a float, so 720x1280 gives 0.5625. The
            // current crop rect is passed along, and the result returns under request code 23.
            case 206: {
                BackgroundItem2 bg = this.findSelectedBackground();
                if (bg != null) {
                    CropActivity.launch(this.host.getActivity(), bg.getSource(), (float) this.host.getPlayer().getVideoSize().x / this.host.getPlayer().getVideoSize().y, bg.getCropRect(), 23);
                }
                break;
            }
            case 207:
                this.alignBackground();
                break;
            case 220:
                Stats.create(AnimationVideoStats.class).AudioFunctionClicked("音乐库");
                this.showMusicSelector(0);
                break;
            case 221:
                Stats.create(AnimationVideoStats.class).AudioFunctionClicked("本地音乐");
                this.showMusicSelector(1);
                break;
            case 222:
                Stats.create(AnimationVideoStats.class).AudioFunctionClicked("音效");
                this.showMusicSelector(2);
                break;
            case 223:
                // Opens the text-to-speech route asking for a result, which returns to the
                // activity under request code 9.
                Stats.create(AnimationVideoStats.class).AudioFunctionClicked("配音");
                // 跳转到配音界面
                ARouter.getInstance().build("/text_speech/entrance").withBoolean("backResult", true).navigation(host.getActivity(), 9);
                break;
            case 240:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            // All role-adding entries are grouped here. Ids 252 and 255 both call
            // showSelectRoleDialog(true, true), and only 252 records a statistic.
            case 256: {
                switch (layerId) {
                    case 240:
                        Stats.create(AnimationVideoStats.class).addRoleClicked("添加角色");
                        this.showSelectRoleDialog(false, false);
                        break;
                    case 251:
                        Stats.create(AnimationVideoStats.class).addRoleClicked("导入角色");
                        this.showLocalMediaDialog();
                        break;
                    case 252:
                        Stats.create(AnimationVideoStats.class).addRoleClicked("DIY角色");
                        this.showSelectRoleDialog(true, true);
                        break;
                    case 253: {
                        Stats.create(AnimationVideoStats.class).addRoleClicked("静态角色");
                        Intent intent = new Intent(this.host.getActivity(), SelectScribePicActivity.class);
                        intent.putExtra("type", 2);
                        this.host.getActivity().startActivityForResult(intent, 7);
                        break;
                    }
                    case 254: {
                        String info = "031-8fwef365";
                        String extra_notes = "动画视频-原创动作角色、DIY角色";
                        // Both outcomes open the licence dialog with the same user name, user id
                        // and notes. The entered text is passed when the user gives one, and null
                        // when the input is cancelled.
                        TiktokIdInputDialog.showInputDialog(host.getActivity(), new TiktokIdInputDialog.TextInputCallback() {
                            @Override
                            public void onInput(String input) {
                                String userName = AnimVideoMainProvider.getInstance().getUserName();
                                String userId = AnimVideoMainProvider.getInstance().getUserId();
                                BusinessLicenseDialog.newInstance(userName, userId, extra_notes, info, input)
                                        .show(host.getActivity().getSupportFragmentManager());
                            }

                            @Override
                            public void onCancel() {
                                String userName = AnimVideoMainProvider.getInstance().getUserName();
                                String userId = AnimVideoMainProvider.getInstance().getUserId();
                                BusinessLicenseDialog.newInstance(userName, userId, extra_notes, info, null)
                                        .show(host.getActivity().getSupportFragmentManager());
                            }
                        });
                        break;
                    }
                    case 255:
                        this.showSelectRoleDialog(true, true);
                        break;
                    case 256:
                        Stats.create(AnimationVideoStats.class).addRoleClicked("我的角色");
                        this.openMyRoles();
                        break;
                }
                break;
            }
            case 241:
                this.host.getMenuAdapter().setList(this.roleActionMenu);
                break;
            case 242: {
                MotionItem m = this.findSelectedMotion();
                if (m != null) {
                    // getRepeatCount is used to tell motions apart. Value 1 opens the DIY picker
                    // in replace mode, 2 cannot be changed, 3 reopens the picture picker under
                    // request code 8, and any other value opens the preset motion dialog.
                    switch (m.getRepeatCount()) {
                        case 1:
                            this.showDiyMotionDialog(true);
                            break;
                        case 2:
                            ToastUtils.showLong("暂不支持更换本地动作");
                            break;
                        case 3:
                            // 打开静态本地图库
                            Intent intent = new Intent(this.host.getActivity(), SelectScribePicActivity.class);
                            intent.putExtra("type", 2);
                            this.host.getActivity().startActivityForResult(intent, 8);
                            break;
                        default:
                            this.showRoleActionDialog(true);
                            break;
                    }
                }
                break;
            }
            case 243: {
                MotionItem m = this.findSelectedMotion();
                if (m != null) {
                    // Adding uses the same values. 2 imports local media, 3 uses request code 7
                    // like entry 253, and 4 opens the my-role screen. addLocalMotion copies the
                    // value onto the new motion, so later taps follow the same branch.
                    switch (m.getRepeatCount()) {
                        case 1:
                            this.showDiyMotionDialog(false);
                            break;
                        case 2:
                            this.showLocalMediaDialog();
                            break;
                        case 3:
                            // 打开静态本地图库
                            Intent intent = new Intent(this.host.getActivity(), SelectScribePicActivity.class);
                            intent.putExtra("type", 2);
                            this.host.getActivity().startActivityForResult(intent, 7);
                            break;
                        case 4:
                            this.openMyRoles();
                            break;
                        default:
                            this.showRoleActionDialog(false);
                            break;
                    }
                }
                break;
            }
            case 244:
                this.splitMotion();
                break;
            case 245:
                this.deleteMotion();
                break;
            case 246:
                this.mirrorMotion();
                break;
            case 247:
                this.deleteRole();
                break;
            case 248:
                this.copyMotion();
                break;
            case 249:
                this.repeatMotion();
                break;
            case 250:
                this.showMotionAnimation();
                break;
            case 259:
                this.alignMotion();
                break;
            case 257:
                this.changeMotionSpeed();
                break;
            case 258:
                this.showFixFrameDialog();
                break;
            case 260:
            case 301: {
                // Ids 260 and 301 open the picture picker under request code 1; the material is
                // added when the activity receives that result.
                Stats.create(AnimationVideoStats.class).MaterialFunctionClicked("添加素材");
                // 打开静态本地图库
                Intent intent = new Intent(this.host.getActivity(), SelectScribePicActivity.class);
                this.host.getActivity().startActivityForResult(intent, 1);
                break;
            }
            case 261:
                Stats.create(AnimationVideoStats.class).MaterialFunctionClicked("添加贴纸");
                this.showStickerDialog();
                break;
            case 270:
            case 321:
                // A null caption tells editCaption to create a new one at the playhead.
                this.editCaption(null);
                break;
            case 280:
                this.showEffectDialog(false);
                break;
            case 281:
                this.showFilterDialog(new DelegateEngine(this.host.getPlayer().getCurrentScene().getEffectStore()));
                break;
            case 282:
                this.addPalette();
                break;
            case 290:
                this.addCamera();
                // commitChange runs after each camera action regardless of whether the action
                // found a camera.
                this.host.commitChange();
                break;
            case 291:
                this.deleteCamera();
                this.host.commitChange();
                break;
            case 292:
                this.resetCamera();
                this.host.commitChange();
                break;
            case 300:
                this.host.getMenuAdapter().setList(this.materialItemMenu);
                break;
            case 302:
                this.cutOutMaterial();
                break;
            case 303:
                this.mirrorMaterial();
                break;
            case 304:
                this.deleteMaterial();
                break;
            case 305:
                this.showMaterialAnimation();
                break;
            case 306:
                this.copyMaterial();
                break;
            case 307:
                this.adjustMaterialAlpha();
                break;
            case 308:
                this.alignMaterial();
                break;
            case 320:
                this.host.getMenuAdapter().setList(this.textItemMenu);
                break;
            case 322:
                this.deleteCaption();
                break;
            case 323:
                this.editCaption(this.findSelectedCaption());
                break;
            case 324:
                this.showCaptionAnimation();
                break;
            case 325:
                this.copyCaption();
                break;
            case 326:
                this.openTextToSpeech();
                break;
            case 327:
                this.alignCaption();
                break;
            case 340:
                this.host.getMenuAdapter().setList(this.musicMenu);
                break;
            case 341:
                this.showMusicSelector(0);
                break;
            case 342: {
                MusicItem m = this.findSelectedMusic();
                if (m != null) {
                    this.showVolumeDialog(m);
                }
                break;
            }
            case 343:
                this.deleteMusic();
                break;
            case 344:
                this.splitMusic();
                break;
            case 345:
                this.recognizeMusicSubtitle();
                break;
            case 360:
                this.host.getMenuAdapter().setList(this.soundEffectMenu);
                break;
            case 361:
                this.replaceSound();
                break;
            case 362:
                this.adjustSoundVolume();
                break;
            case 363:
                this.deleteSound();
                break;
            case 364:
                this.splitSound();
                break;
            case 380:
                this.host.getMenuAdapter().setList(this.voiceMenu);
                break;
            case 381:
                this.adjustVoiceVolume();
                break;
            case 382:
                this.deleteVoice();
                break;
            case 383:
                this.splitVoice();
                break;
            case 384:
                this.recognizeVoiceSubtitle();
                break;
            case 400:
                this.host.getMenuAdapter().setList(this.replaceMenu);
                break;
            case 401:
                this.showEffectDialog(true);
                break;
            case 402:
                this.deleteEffect();
                break;
            case 403:
                this.alignEffect();
                break;
            case 420:
                this.host.getMenuAdapter().setList(this.replaceBgMenu);
                break;
            case 421:
                this.replaceFilter();
                break;
            case 422:
                this.deleteFilter();
                break;
            case 423:
                this.alignFilter();
                break;
            case 440:
                this.host.getMenuAdapter().setList(this.colorMenu);
                break;
            case 441:
                this.adjustPalette();
                break;
            case 442:
                this.deletePalette();
                break;
            case 443:
                this.host.getMenuAdapter().setList(this.effectMenu);
                break;
            case 444:
                this.alignPalette();
                break;
            case 460:
                this.host.getMenuAdapter().setList(this.animMenu);
                break;
            case 461:
                this.deleteSticker();
                break;
            case 462:
                this.showStickerAnimation();
                break;
            case 463:
                this.copySticker();
                break;
            case 464:
                this.alignSticker();
                break;
            case 480:
                PaintLauncher.with(this.host.getActivity()).start(2);
                break;
            case 500:
                this.host.getMenuAdapter().setList(this.layerMenu);
                break;
            case 501:
                this.copyPaint();
                break;
            case 502:
                this.deletePaint();
                break;
            case 503:
                this.showPaintAnimation();
                break;
            case 504:
                this.alignPaint();
                break;
            case 520:
                this.addPip();
                break;
            case 540:
                this.host.getMenuAdapter().setList(this.pipItemMenu);
                break;
            case 541:
                this.showKeyingDialog();
                break;
            case 542:
                this.splitPip();
                break;
            case 543:
                this.copyPip();
                break;
            case 544:
                this.freezePipFrame();
                break;
            case 545:
                this.adjustPipVolume();
                break;
            case 546:
                this.deletePip();
                break;
            case 547:
                this.changePipSpeed();
                break;
            case 548:
                this.adjustPipAlpha();
                break;
            case 549:
                this.editPip();
                break;
            case 550:
                this.cropPip();
                break;
            case 551:
                this.alignPip();
                break;
            // Ids 600 to 610 swap in the bottom-menu variants. 611 and 614 hand off to the host,
            // and 621 starts the two-step duration dialog.
            case 600:
            case 601:
                this.host.getMenuAdapter().setList(this.bottomMenu);
                break;
            case 602:
                this.host.getMenuAdapter().setList(this.editItemMenu);
                break;
            case 603:
                this.host.getMenuAdapter().setList(this.shortMenu);
                break;
            case 604:
                this.host.getMenuAdapter().setList(this.durationMenu);
                break;
            case 605:
                this.host.getMenuAdapter().setList(this.layerOrderMenu);
                break;
            case 610:
                this.host.getMenuAdapter().setList(this.closeMenu);
                break;
            case 611:
                this.host.editSelected();
                break;
            case 614:
                this.host.closeBottomMenu();
                break;
            case 621:
                this.showDurationTypeDialog();
                break;
            default:
                break;
        }
        // Example: opening 241 stores 241, so back goes to menu 103. Tapping 242 afterwards stores
        // 242, which backToMenu does not list, so back then goes to menu 1. Id 2 stores 2 as well,
        // so a second back press also lands on menu 1.
        if (this.host.isBottomMenuShowing()) {
            this.lastMenuId = 600;
        } else {
            this.lastMenuId = layerId;
        }
    }

    /**
     * 返回上一级菜单
     */
    private void backToMenu() {
        // Selection is cleared before navigating. Navigation goes through the host's menu-state
        // LiveData rather than setList, so whatever observes that value does the switching.
        this.host.select(-1);
        switch (this.lastMenuId) {
            // Leaving any camera id also hides the camera overlay that id 114 shows.
            case 114:
            case 290:
            case 291:
            case 292:
                this.host.getMenuState().setValue(1);
                this.host.hideCameraView();
                break;
            case 200:
                this.host.getMenuState().setValue(1);
                break;
            case 241:
                this.host.getMenuState().setValue(103);
                break;
            case 300:
                this.host.getMenuState().setValue(104);
                break;
            case 320:
                this.host.getMenuState().setValue(106);
                break;
            case 340:
            case 360:
                this.host.getMenuState().setValue(102);
                break;
            case 400:
                this.host.getMenuState().setValue(109);
                break;
            case 420:
                this.host.getMenuState().setValue(110);
                break;
            case 440:
                this.host.getMenuState().setValue(111);
                break;
            case 460:
                this.host.getMenuState().setValue(105);
                break;
            case 540:
                this.host.getMenuState().setValue(113);
                break;
            case 600:
                this.host.getMenuState().setValue(600);
                break;
            default:
                this.host.getMenuState().setValue(1);
                break;
        }
    }

    private void changeRatio(int ratio) {
        // Codes map to fixed sizes: 1 gives 1280x720, 2 gives 720x720, 4 gives 720x1280, 6 gives
        // 720x840, 8 gives 960x720 and 16 gives 720x960. Any other code leaves the size as it is
        // but still refreshes the preview and notifies the host.
        if (ratio == 1) {
            host.getPlayer().changeVideoSize(1280, 720);
        } else if (ratio == 2) {
            host.getPlayer().changeVideoSize(720, 720);
        } else if (ratio == 4) {
            host.getPlayer().changeVideoSize(720, 1280);
        } else if (ratio == 6) {
            host.getPlayer().changeVideoSize(720, 840);
        } else if (ratio == 8) {
            host.getPlayer().changeVideoSize(960, 720);
        } else if (ratio == 16) {
            host.getPlayer().changeVideoSize(720, 960);
        }
        host.updatePreview();
        host.onRatioChanged();
    }

    private void showRatioDialog() {
        // Works out the code for the current size with integer arithmetic, so the picker opens on
        // the matching choice.
        Point point = host.getPlayer().getVideoSize();
        int width = point.x;
        int tallHeight = width * 16 / 9;
        int height = point.y;
        // 根据当前画面尺寸推算选中的比例
        int ratio = 6;
        // Tests run in order from a default of 6. For 720x1280, 720*16/9 is 1280, giving 4. For
        // 1280x720, 720*16/9 is 1280, equal to the width, giving 1. For 720x840 no earlier test
        // matches and 720*7/6 is 840, so 6 stays. A size that matches none gives 0.
        if (tallHeight == height) {
            ratio = 4;
        } else if (height * 16 / 9 == width) {
            ratio = 1;
        } else if (width == height) {
            ratio = 2;
        } else if (width == height * 4 / 3) {
            ratio = 8;
        } else if (height == width * 4 / 3) {
            ratio = 16;
        } else if (width * 7 / 6 != height) {
            ratio = 0;
        }
        RatioPickerDialog.newInstance(new RatioPickerDialog.RatioListener() {
            @Override
            public void selectRatio(int selected) {
                // A pick changes the size and records a step; cancelling changes nothing.
                changeRatio(selected);
                host.getPlayer().saveStep();
            }

            @Override
            public void cancel() {
            }
        }, ratio).show(host.getActivity().getSupportFragmentManager(), "ratio");
        // The main menu is shown as soon as the dialog opens, not after a pick.
        host.showMenu(1);
    }

    private void showDurationTypeDialog() {
        // The first dialog picks which duration to set. showDurationPicker then opens the value
        // picker, and onDurationPicked hands both values to host.setDuration.
        SelectDurationTypeDialog.newInstance(type -> showDurationPicker(type)).show(host.getActivity().getSupportFragmentManager());
    }

    private void onDurationPicked(SelectDurationTypeDialog.DurationType type, long time) {
        this.host.setDuration(type, time);
    }

    private void addPip() {
        int pipMaxCount = 16;
        int pipTipCount = 5;
        // Counts picture-in-picture rows. At exactly 5 a lag warning is shown but adding
        // continues; at 16 or more the picker is not opened.
        int size = this.host.getPlayer().getCurrentScene().getPipStore().getPipRows().size();
        if (size == pipTipCount) {
            ToastUtils.showShort("场景中添加过多画中画，容易卡顿崩溃");
        }
        if (size >= pipMaxCount) {
            ToastUtils.showShort(String.format(Locale.getDefault(), "每个场景最多只能添加%d个画中画哦~", pipMaxCount));
            return;
        }
        int pipAdd = 4;
        // Opens the media picker for one item of any type. The pick returns to the activity under
        // request code 4, held in pipAdd.
        Matisse.from(this.host.getActivity())
                .choose(MimeType.ofAll()) // 选择 mime 的类型
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1) // 图片选择的最多数量
                .minSelectable(1)
                .thumbnailScale(0.5f) // 缩放比例
                .originalEnable(false)
                .isCrop(FromType.NORMAL)
                .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula) // 主题 暗色调
                .forResult(pipAdd);
    }

    private void showFixFrameDialog() {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        // The fix-frame dialog opens only when the playhead is inside the motion, both ends
        // inclusive. Otherwise a toast asks the user to move it there.
        long pos = this.host.getPlayer().getPosition();
        if (pos >= m.getStart() && pos <= m.getEnd()) {
            FixFrameDialog.newInstance(m.getFrameDuration(), new FixFrameDialog.FixFrameListener() {
                @Override
                public void onRangeChanged(long newDuration) {
                    // Reads the playhead when the callback fires, not when the dialog opened.
                    // Every callback returns the menu to the role action list 241.
                    m.setRange(host.getPlayer().getPosition(), newDuration);
                    host.showMenu(241);
                }

                @Override
                public void onPauseRequested() {
                    m.pause();
                    host.showMenu(241);
                }

                @Override
                public void onKeyFrameRequested() {
                    // Reuses repeatMotion, so selection and the undo step follow its rules.
                    repeatMotion();
                    host.showMenu(241);
                }

                @Override
                public void onEndChanged() {
                    m.setEnd(host.getPlayer().getPosition());
                    host.showMenu(241);
                }
            }).show(host.getActivity().getSupportFragmentManager());
        } else {
            ToastUtils.showShort("请将时间轴移动至动作内哦~");
        }
    }

    private void adjustPipVolume() {
        PipItem pip = findSelectedPip();
        if (pip == null) {
            return;
        }
        // The volume at opening is kept, so onComplete saves a step only when the final volume
        // differs. Slider moves are applied directly without steps.
        float oldVolume = pip.getVolume();
        VolumeDialog.newInstance(new VolumeDialog.VolumeListener() {
            @Override
            public float getVolume() {
                return pip.getVolume();
            }

            @Override
            public void onVolumeChanged(float volume) {
                pip.setVolume(volume);
            }

            @Override
            public void onComplete() {
                if (oldVolume != pip.getVolume()) {
                    host.getPlayer().saveStep();
                }
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void adjustVoiceVolume() {
        VoiceItem voice = findSelectedVoice();
        if (voice == null) {
            return;
        }
        float oldVolume = voice.getVolume();
        VolumeDialog.newInstance(new VolumeDialog.VolumeListener() {
            @Override
            public float getVolume() {
                return voice.getVolume();
            }

            @Override
            public void onVolumeChanged(float volume) {
                voice.setVolume(volume);
            }

            @Override
            public void onComplete() {
                if (oldVolume != voice.getVolume()) {
                    host.getPlayer().saveStep();
                }
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void editPip() {
        PipItem m = this.findSelectedPip();
        if (m == null) {
            return;
        }
        // Changes only refresh the preview. The single undo step is recorded when the edit dialog
        // closes.
        PipEditControllerImpl controller = new PipEditControllerImpl(m, new PipEditListener() {
            @Override
            public void onChanged() {
                host.updatePreview();
            }

            @Override
            public void onClosed() {
                host.getPlayer().saveStep();
            }
        });
        PipEditDialog.newInstance(controller).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void cropPip() {
        PipItem m = this.findSelectedPip();
        if (m == null) {
            return;
        }
        // Each crop change refreshes the preview and saves a step immediately; closing does
        // nothing more.
        Runnable updatePreview = host::updatePreview;
        CropPanelImpl controller = new CropPanelImpl(m, new PipEditListener() {
            @Override
            public void onChanged() {
                updatePreview.run();
                host.getPlayer().saveStep();
            }

            @Override
            public void onClosed() {
            }
        });
        CropDialog.newInstance(controller).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void changePipSpeed() {
        PipItem m = this.findSelectedPip();
        if (m == null) {
            return;
        }
        PipChangeSpeedDialog.newInstance(new SpeedTarget() {
            @Override
            public void setSpeed(double speed) {
                m.setRotation(speed);
                host.select(m.getId());
                host.getPlayer().saveStep();
            }

            @Override
            public long getDuration() {
                // The duration given to the dialog is the item's end minus its start on the
                // timeline.
                return m.getEnd() - m.getStart();
            }

            @Override
            public double getSpeed() {
                return m.getSpeedScale();
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void adjustPipAlpha() {
        PipItem m = this.findSelectedPip();
        if (m == null) {
            return;
        }
        // Alpha changes apply and redraw live, and a step is saved on confirm.
        AlphaDialog.newInstance(new AlphaListener() {
            @Override
            public void onAlphaChanged(float alpha) {
                m.setAlpha(alpha);
                host.updatePreview();
            }

            @Override
            public void onConfirmed() {
                host.getPlayer().saveStep();
            }

            @Override
            public float getAlpha() {
                return m.getAlpha();
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void showKeyingDialog() {
        PipItem pip = findSelectedPip();
        if (pip == null) {
            return;
        }
        // After the dialog is shown, the host activity is cast to MainActivity to sync the
        // playhead. This path therefore requires a MainActivity host, or the cast throws.
        KeyingColorDialog.newInstance(new ColorPickerCallback() {
            @Override
            public void clearColor() {
                pip.mirror();
                host.updatePreview();
                host.getPlayer().saveStep();
            }

            @Override
            public void onConfirm() {
                // Confirm commits, because setColor has already changed the key colour on the
                // item without committing.
                host.getPlayer().saveStep();
            }

            @Override
            public void setColor(ColorBean c) {
                pip.setLayer(c.getIntColor());
                host.updatePreview();
            }

            @Override
            public ColorBean getColor() {
                return new ColorBean(pip.getTrackIndex());
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
        ((MainActivity)this.host.getActivity()).syncPlayhead();
    }

    private void alignPip() {
        PipItem pip = findSelectedPip();
        if (pip == null) {
            return;
        }
        // Video clips are refused. Other picture-in-picture items are checked for overlap against
        // pip.getChildren().
        if (pip.getMediaType() == MediaType.VIDEO) {
            ToastUtils.showShort("暂不支持视频类型对齐");
            return;
        }
        align(pip.getId(), pip, pip.getChildren());
    }

    private void alignMotion() {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        // Checked against every motion of the same role, so an aligned motion cannot run over
        // another motion of that role.
        align(m.getId(), m, m.getRole().getMotionItems());
    }

    private void adjustMaterialAlpha() {
        MaterialItem m = this.findSelectedMaterial();
        if (m == null) {
            return;
        }
        AlphaDialog.newInstance(new AlphaListener() {
            @Override
            public void onAlphaChanged(float alpha) {
                m.setAlpha(alpha);
                host.updatePreview();
            }

            @Override
            public void onConfirmed() {
                host.getPlayer().saveStep();
            }

            @Override
            public float getAlpha() {
                return m.getAlpha();
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void cutOutMaterial() {
        MaterialItem m = this.findSelectedMaterial();
        if (m == null) {
            return;
        }
        // Not-ready items get one message and locked items another. Otherwise the flow is
        // requestOssToken, then startCutOut, then uploadForCutOut, which hands the material and
        // object name to a CropUploadListener.
        if (!m.isReady()) {
            ToastUtils.showLong("只能抠静态图片哦～");
        } else if (m.isLocked()) {
            ToastUtils.showLong("您已经抠过当前素材了，请勿重复点击～");
        } else {
            // 先获取直传服务器oss参数
            requestOssToken(m);
        }
    }

    private void startCutOut(MaterialItem m) {
        // A null ossBean also covers a token response whose data field was null.
        if (ossBean == null) {
            ToastUtils.showLong("抠图失败");
            return;
        }
        // The loader is shown on the calling thread before the upload moves to the io scheduler.
        // It is closed on the upload failure path or when downloadCutOut finishes.
        host.showLoadingDialog();
        Observable.create((ObservableEmitter<Object> e) -> uploadForCutOut(m, e))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 当开启白名单时，显示 商用授权
     * @param needOpen 是否开启
     */
    private void onLicenceChecked(boolean needOpen) {
        // Appends to the already-built roleMenu. A false answer leaves the list unchanged.
        if (needOpen) {
            roleMenu.add(new ElementInfo(254, R.mipmap.anim_video_role_licence, "商用授权"));
        }
    }

    private void requestOssToken(MaterialItem item) {
        // The request is tied to the activity lifecycle. On success the credentials are stored and
        // the cut-out starts at once. An error is only printed, and since no loader has been shown
        // yet there is nothing to dismiss.
        Http.create(AnimVideoInterface.class, host.getActivity().getLifecycle())
                .getOssToken()
                .subscribe(new Observer<MainResult<ResponseOssBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MainResult<ResponseOssBean> result) {
                        ossBean = result.data;
                        startCutOut(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 万物抠图，上传文件准备抠图
     * @param m 素材
     */
    private void uploadForCutOut(MaterialItem m, ObservableEmitter<Object> e) throws Exception {
        // Runs on an io thread from startCutOut. The emitter is never used to emit.
        final String filePath = m.getPath();
        FileTransfer transfer = new FileTransfer(host.getActivity(), ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(), ossBean.getEndpoint(), ossBean.getSecurityToken());
        try {
            // The object name is the current milliseconds followed by a number from 1000 to 9999.
            // A random value of 0.5 gives (0.5*9+1)*1000 = 5500, so a clock of 123456 yields
            // "1234565500". The upload listener receives the same name along with the material.
            String ossObjectName = String.valueOf(System.currentTimeMillis()) + (int) ((Math.random() * 9.0 + 1.0) * 1000.0);
            transfer.uploadFile(ossBean.getBucketName(), "cut_out_everything/" + ossObjectName, filePath, new CropUploadListener(this, ossObjectName, m));
        } catch (Exception e1) {
            e1.printStackTrace();
            // dismissLoadingDialog is posted to the UI thread because this runs on the io thread.
            host.getActivity().runOnUiThread(host::dismissLoadingDialog);
            ToastUtils.showLong("抠图失败");
        }
    }

    /**
     * 下载抠图结果并添加为素材
     */
    final void downloadCutOut(MaterialItem material, String url) {
        // Writes the result to a new timestamped png under the cache folder fixed_material, so
        // earlier results are not overwritten.
        String path = CacheDirs.createTimestampedFile(CacheDirs.createCacheFile("fixed_material"), ".png").getAbsolutePath();
        FileTransfer.downloadFile(this.host.getActivity(), url, path, new FileTransfer.DownloadCallback() {
            @Override
            public void onSuccess() {
                // The downloaded file goes to the material through rename; on success the result
                // is selected and a step saved. The loader is dismissed in both outcomes.
                onCutOutDownloaded(material, path);
                // Dismissing is posted to the UI thread, since the thread this callback runs
                // on is not assumed.
                host.getActivity().runOnUiThread(host::dismissLoadingDialog);
            }

            @Override
            public void onFailure(String message) {
                host.getActivity().runOnUiThread(host::dismissLoadingDialog);
                ToastUtils.showLong("下载失败");
            }
        });
    }

    /**
     * Searches every motion of every role in the scene at host.getSceneIndex(), copying the role
     * list first, and returns the first id match or null. Many add paths use a null result to
     * choose between creating a new role and adding a motion to the selected one.
     */
    public MotionItem findSelectedMotion() {
        List<MotionItem> motions = new ArrayList<>();
        List<RoleItem> roleItems = new ArrayList<>(host.getPlayer().getScenes().get(host.getSceneIndex()).getRoleStore().getRoleItems());
        for (RoleItem item : roleItems) {
            motions.addAll(item.getMotionItems());
        }
        MotionItem target = null;
        for (MotionItem item : motions) {
            if (item.getId() == this.host.getSelectedId()) {
                target = item;
                break;
            }
        }
        return target;
    }

    private void mirrorMotion() {
        MotionItem m = this.findSelectedMotion();
        if (m != null) {
            m.release();
            this.host.updatePreview();
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteMotion() {
        MotionItem item = this.findSelectedMotion();
        if (item != null) {
            item.start();
            this.host.select(-1);
            this.host.showMenu(103);
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    private void deleteRole() {
        MotionItem item = this.findSelectedMotion();
        if (item != null) {
            item.stop();
            this.host.select(-1);
            this.host.showMenu(103);
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    /**
     * 用场景模板替换当前背景，并替换与该背景重叠的模板素材
     */
    private void replaceBackgroundWithTemplate(int width, int height, List<SceneData> data) {
        // The playhead is saved first and restored after the step is saved, so the replacement
        // does not leave it at the background's start. With nothing selected, nothing moves.
        BackgroundItem2 item = findSelectedBackground();
        long current = host.getPlayer().getPosition();
        if (item != null) {
            // Seeks into the background before the template's materials are added.
            host.getPlayer().seek(item.getStart());
            SceneItem sceneItem = host.getPlayer().getCurrentScene();
            List<MaterialItem> overlayingOld = new ArrayList<>();
            for (MaterialItem elementItem : sceneItem.getMaterialStore().getMaterialItems()) {
                // Collects selected materials that overlap the background, using strict bounds, so
                // a material ending exactly where the background starts is kept. They are gathered
                // before release so that the store's list is not changed during the loop.
                if (elementItem.isSelected() && elementItem.getStart() < item.getEnd()
                        && elementItem.getEnd() > item.getStart()) {
                    overlayingOld.add(elementItem);
                }
            }
            for (MaterialItem elementItem : overlayingOld) {
                elementItem.release();
            }

            float scaleX = host.getCanvasWidth() * 1.0F / width;
            float scaleY = host.getCanvasHeight() * 1.0F / height;
            for (SceneData sd : data) {
                switch (sd.typeName) {
                    case "背景": {
                        // Each background entry rewrites the same selected item, so if the
                        // template has several, the last one's image and rectangle stay.
                        item.setPath(sd.localImage);
                        item.setSource(sd.localImage);
                        ClipEditor clip = item.getTransform();
                        Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                        applyRectTransform(clip, host.getPlayer().getEngine().getPointTransform(), scaleX, scaleY, cropRect);
                        if (item == host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().get(0)) {
                            host.onFirstBackgroundChanged();
                        }
                        break;
                    }
                    case "素材": {
                        ElementStore elementStore = sceneItem.getElementStore();
                        MaterialItem materialItem = elementStore.addElement(sd.localImage, sd.localImage);
                        if (materialItem != null) {
                            // New template materials end where the replaced background ends.
                            materialItem.setEnd(item.getEnd());
                            materialItem.setSelected(true);
                            ClipEditor clip = materialItem.getTransform();
                            Rect cropRect = new Rect(sd.left, sd.top, sd.right, sd.bottom);
                            applyRectTransform(clip, host.getPlayer().getEngine().getPointTransform(), scaleX, scaleY, cropRect);
                        }
                        break;
                    }
                }
            }
            host.onTemplateApplied();
            host.select(item.getId());
            host.getPlayer().saveStep();
            // 还原位置
            host.getPlayer().seek(current);
        }
    }

    private void showMaterialAnimation() {
        MaterialItem m = this.findSelectedMaterial();
        if (m == null) {
            return;
        }
        ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(m, host.getPlayer());
        ChangeAnimationDialog.newInstance(new TimingEditorDialog(host.getPlayer(), m, clipRangeDispatcher, host))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void showPaintAnimation() {
        PaintBoardItem m = this.findSelectedPaint();
        if (m == null) {
            return;
        }
        ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(m, host.getPlayer());
        ChangeAnimationDialog.newInstance(new TimingEditorDialog(host.getPlayer(), m, clipRangeDispatcher, host))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void splitBackground() {
        BackgroundItem2 m = this.findSelectedBackground();
        if (m == null) {
            return;
        }
        // Splitting goes through copy(). The returned item is selected and saved; a null result
        // does nothing.
        Identifiable replaceM = m.copy();
        if (replaceM != null) {
            this.host.select(replaceM.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void alignBackground() {
        BackgroundItem2 m = this.findSelectedBackground();
        if (m == null) {
            return;
        }
        if (m.getMediaType() == MediaType.VIDEO) {
            ToastUtils.showShort("暂不支持视频类型对齐");
            return;
        }
        // Checked against all backgrounds in the scene, so an aligned edge cannot run over a
        // neighbouring background.
        align(m.getId(), m, this.host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips());
    }

    private void splitMotion() {
        MotionItem m = this.findSelectedMotion();
        if (m != null) {
            Identifiable replaceM = m.reverse();
            if (replaceM != null) {
                this.host.select(replaceM.getId());
                this.host.getPlayer().saveStep();
            }
        }
    }

    private void mirrorMaterial() {
        MaterialItem m = this.findSelectedMaterial();
        if (m != null) {
            m.getTransform().resetTransform();
            this.host.updatePreview();
            this.host.getPlayer().saveStep();
        }
    }

    private void copyMaterial() {
        MaterialItem m = this.findSelectedMaterial();
        if (m == null) {
            return;
        }
        Identifiable replaceM = m.copy();
        if (replaceM != null) {
            this.host.select(replaceM.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void alignPaint() {
        PaintBoardItem m = this.findSelectedPaint();
        if (m == null) {
            return;
        }
        // Paint, material, filter, palette, caption, effect and sticker alignment all use
        // alignSingle, so only the 100 ms minimum length limits them.
        alignSingle(m.getId(), m);
    }

    private void alignMaterial() {
        MaterialItem m = this.findSelectedMaterial();
        if (m == null) {
            return;
        }
        alignSingle(m.getId(), m);
    }

    private void alignFilter() {
        FilterItem m = this.findSelectedFilter();
        if (m == null) {
            return;
        }
        alignSingle(m.getId(), m);
    }

    private void alignPalette() {
        PaletteItem m = this.findSelectedPalette();
        if (m == null) {
            return;
        }
        alignSingle(m.getId(), m);
    }

    private void adjustPalette() {
        PaletteItem m = this.findSelectedPalette();
        if (m == null) {
            return;
        }
        showPaletteDialog(m);
    }

    private void replaceFilter() {
        FilterItem m = this.findSelectedFilter();
        if (m != null) {
            showFilterDialog(m);
        }
    }

    private void deletePaint() {
        PaintBoardItem m = this.findSelectedPaint();
        if (m != null) {
            m.release();
            this.host.select(-1);
            // Returns to the paint board menu 107.
            this.host.showMenu(107);
        }
    }

    private void showCaptionAnimation() {
        CaptionItem m = this.findSelectedCaption();
        if (m == null) {
            return;
        }
        // CaptionEditCallback receives the preview and commit callbacks and a list of every
        // caption in all scenes except this one. remove drops the first element equal to this
        // caption.
        Runnable updatePreview = host::updatePreview;
        Runnable commitChange = host::commitChange;
        // 所有场景中的文本，不包括当前的文本
        List<CaptionItem> others = new ArrayList<>();
        for (SceneItem sceneItem : host.getPlayer().getScenes()) {
            for (TrackLayer trackLayer : sceneItem.getCaptionStore().getCaptionRows()) {
                others.addAll(trackLayer.getLayerItems());
            }
        }
        others.remove(m);
        ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(m, host.getPlayer());
        CaptionEditCallback callback = new CaptionEditCallback(m, others, updatePreview, commitChange, clipRangeDispatcher);
        ChangeCaptionDialog changeCaptionDialog = ChangeCaptionDialog.newInstance(callback, "animation");
        // Dismissal saves a step only when the dialog reports a change.
        changeCaptionDialog.setDismissListener(hasChange -> onCaptionAnimationDismissed(hasChange));
        changeCaptionDialog.show(this.host.getActivity().getSupportFragmentManager());
    }

    private void onCaptionAnimationDismissed(boolean hasChange) {
        if (hasChange) {
            host.getPlayer().saveStep();
        }
    }

    private void editCaption(CaptionItem item) {
        if (item == null) {
            // With no caption given, a new one with default text is created at the playhead. A
            // null result from the store ends the method.
            item = host.getPlayer().getCurrentScene().getCaptionStore().addCaptionAtPlayhead("请输入文字");
        }
        if (item == null) {
            return;
        }
        host.select(item.getId());
        Runnable updatePreview = host::updatePreview;
        Runnable commitChange = host::commitChange;
        // 所有场景中的文本，不包括当前的文本
        List<CaptionItem> others = new ArrayList<>();
        for (SceneItem sceneItem : host.getPlayer().getScenes()) {
            for (TrackLayer trackLayer : sceneItem.getCaptionStore().getCaptionRows()) {
                others.addAll(trackLayer.getLayerItems());
            }
        }
        others.remove(item);
        ClipRangeDispatcher clipRangeDispatcher = new ClipRangeDispatcher(item, host.getPlayer());
        // This mode argument is the four-letter string "null", not a null reference;
        // showCaptionAnimation passes "animation".
        String animation = "null";
        CaptionEditCallback callback = new CaptionEditCallback(item, others, updatePreview, commitChange, clipRangeDispatcher );
        ChangeCaptionDialog changeCaptionDialog = ChangeCaptionDialog.newInstance(callback, animation);
        changeCaptionDialog.setDismissListener(hasChange -> onCaptionEditDismissed(hasChange));// 设置消失回调实例
        changeCaptionDialog.show(this.host.getActivity().getSupportFragmentManager());
    }

    private void onCaptionEditDismissed(boolean hasChange) {
        Log.e("hasChange", hasChange + "<<");
        if (hasChange) {
            host.getPlayer().saveStep();
        }
    }

    private CaptionItem findSelectedCaption() {
        List<CaptionItem> captions = new ArrayList<>();
        // Flattens every caption row of the scene at host.getSceneIndex() and returns the first id
        // match, or null.
        for (TrackLayer trackLayer : host.getPlayer().getScenes().get(host.getSceneIndex()).getCaptionStore().getCaptionRows()) {
            captions.addAll(trackLayer.getLayerItems());
        }
        CaptionItem target = null;
        for (CaptionItem item : captions) {
            if (item.getId() == this.host.getSelectedId()) {
                target = item;
                break;
            }
        }
        return target;
    }

    private void alignCaption() {
        CaptionItem m = this.findSelectedCaption();
        if (m == null) {
            return;
        }
        alignSingle(m.getId(), m);
    }

    private void showPaletteDialog(PaletteItem m) {
        // Selects the item before the dialog opens. The dialog starts from the item's five current
        // values, and each change refreshes the preview.
        host.select(m.getId());
        FilterAdjustDialog.newInstance(m.getTint(), m.getBrightness(), m.getContrast(), m.getSharpness(), m.getSaturation(), new FilterAdjustDialog.FilterAdjustListener() {
            @Override
            public void onBrightnessChanged(float value) {
                m.setSharpness(value);
                host.updatePreview();
            }

            @Override
            public void onSharpenChanged(float value) {
                m.setContrast(value);
                host.updatePreview();
            }

            @Override
            public void onVignettingChanged(float value) {
                m.setTint(value);
                host.updatePreview();
            }

            @Override
            public void onContrastChanged(float value) {
                m.setBrightness(value);
                host.updatePreview();
            }

            @Override
            public void onSaturationChanged(float value) {
                m.setSaturation(value);
                host.updatePreview();
            }
        }).show(host.getActivity().getSupportFragmentManager());
    }

    private void showFilterDialog(FilterItem filter) {
        // Intensity and name are read when the dialog opens, to seed the picker. Intensity changes
        // apply live without a step.
        float intensity = filter.getIntensity();
        String filterName = filter.getName();
        ValueCallback2<FilterItem> callback = changed -> onFilterChanged(filter, changed);
        FilterPickerDialog.newInstance(intensity, filterName, new FilterPickerDialog.FilterSelectListener() {
            @Override
            public void onIntensityChanged(float value) {
                filter.setIntensity(value);
                host.updatePreview();
            }

            @Override
            public void onFilterSelected(String name, String resourceId, String path) {
                // A null resource id deletes the selected filter. Any other choice loads into this
                // filter, and onFilterChanged selects it and saves once loading reports back.
                if (resourceId == null) {
                    deleteFilter();
                } else {
                    filter.loadFilter(name, resourceId, path, callback);
                }
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void onFilterChanged(FilterItem filter, FilterItem changed) {
        host.updatePreview();
        host.select(filter.getId());
        host.getPlayer().saveStep();
    }

    private void openMyRoles() {
        // 跳转到我的角色界面
        AniRoleProvider aniRoleService = (AniRoleProvider) ARouter.getInstance().build("/anim_role/provider").navigation();
        // The publish listener is registered only when the provider resolves, but the entrance
        // route opens either way.
        if (aniRoleService != null) {
            aniRoleService.setPublishVideoListener(videoPath -> onRoleVideoPublished(videoPath));
        } else {
            ToastUtils.showLong("角色未实现");
        }
        ARouter.getInstance().build("/anim_role/entrance").navigation();
    }

    private void showDurationPicker(SelectDurationTypeDialog.DurationType type) {
        DurationPickerDialog.newInstance(type == SelectDurationTypeDialog.DurationType.START, duration -> {
            onDurationPicked(type, duration);
        }).show(host.getActivity().getSupportFragmentManager());
    }

    private void changeMotionSpeed() {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        ChangeRoleSpeedDialog.newInstance(m.getSpeedScale(), new ChangeRoleSpeedDialog.SpeedChangeListener() {
            @Override
            public void onSpeedChanged(float speed) {
                m.setSpeed(speed);
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void recognizeVoiceSubtitle() {
        VoiceItem m = this.findSelectedVoice();
        if (m == null) {
            return;
        }
        // The item's path is what is sent for recognition, and onVoiceSubtitleRecognized receives
        // the result text.
        String content = m.getPath();
        // The loading dialog shows only when ModuleAppUtil.isVariousBookAvailable() is true. The
        // matching dismiss happens in the result handler.
        if (ModuleAppUtil.isVariousBookAvailable()) {
            host.showLoadingDialog();
        }
        AnimVideoMainProvider.getInstance().startVoiceTranslateText(host.getActivity(), content, data -> onVoiceSubtitleRecognized(m, data));
    }

    private void recognizeMusicSubtitle() {
        MusicItem m = this.findSelectedMusic();
        if (m == null) {
            return;
        }
        if (ModuleAppUtil.isVariousBookAvailable()) {
            host.showLoadingDialog();
        }
        String content = m.getPath();
        AnimVideoMainProvider.getInstance().startVoiceTranslateText(host.getActivity(), content, data -> onMusicSubtitleRecognized(m, data));
    }

    private void onVoiceSubtitleRecognized(VoiceItem m, String data) {
        List<TimeTxtBean> datas;
        try {
            // A parse failure or a null parse ends the method after the loader is closed. Segment
            // times in each TimeTxtBean are relative to the voice item.
            datas = JsonUtil.fromJson(data, new TypeToken<List<TimeTxtBean>>(){}.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            datas = null;
        }
        PlayerController player = host.getPlayer();
        // The dialog is dismissed before the null check, so it closes even when parsing failed.
        if (ModuleAppUtil.isVariousBookAvailable()) {
            host.dismissLoadingDialog();
        }
        if (datas == null) {
            return;
        }
        // Segment times are offset by the voice item's start. Example: a voice starting at 10000
        // with a segment from 500 to 2000 gives a caption at 10500 lasting 1500.
        for (TimeTxtBean std : datas) {
            long start = std.getBeginTime() + m.getStart();
            long end = std.getEndTime() + m.getStart();
            long duration = end - start;
            String txt = std.getSectionTxt();
            for (int i = 0; i < player.getScenes().size(); i++) {
                SceneItem sceneItem = player.getScenes().get(i);
                CaptionStore store = sceneItem.getCaptionStore();
                // 最后一个场景，直接添加字幕
                if (i == player.getScenes().size() - 1) {
                    Identifiable caption = store.addCaption(txt, start, duration);
                    if (caption != null) {
                        host.select(caption.getId());
                    }
                    continue;
                }
                // 只在字幕开始时间落在背景范围内的场景添加
                if (start < sceneItem.getBackgroundStore().getBackgroundInPoint() || start > sceneItem.getBackgroundStore().getBackgroundOutPoint()) {
                    continue;
                }
                Identifiable caption = sceneItem.getCaptionStore().addCaption(txt, start, duration);
                if (caption != null) {
                    host.select(caption.getId());
                }
            }
        }
        // One step covers all the captions added, and it is saved even when none were added.
        host.getPlayer().saveStep();
    }

    private void onMusicSubtitleRecognized(MusicItem musicItem, String textContent) {
        // For music, the loader is closed before parsing.
        if (ModuleAppUtil.isVariousBookAvailable()) {
            host.dismissLoadingDialog();
        }
        List<TimeTxtBean> textDatas;
        try {
            textDatas = JsonUtil.fromJson(textContent, new TypeToken<List<TimeTxtBean>>(){}.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            textDatas = null;
        }
        if (textDatas == null) {
            return;
        }
        PlayerController player = host.getPlayer();

        for (TimeTxtBean std : textDatas) {
            long start = std.getBeginTime() + musicItem.getStart();
            long end = std.getEndTime() + musicItem.getStart();
            long duration = end - start;
            String txt = std.getSectionTxt();
            for (int i = 0; i < player.getScenes().size(); i++) {
                SceneItem sceneItem = player.getScenes().get(i);
                CaptionStore store = sceneItem.getCaptionStore();
                // 最后一个场景，字幕不早于背景开始时才添加
                if (i == player.getScenes().size() - 1) {
                    // For music, the last scene only needs the start to be at or after its
                    // background in point; there is no upper bound.
                    if (start >= sceneItem.getBackgroundStore().getBackgroundInPoint()) {
                        Identifiable caption = store.addCaption(txt, start, duration);
                        if (caption != null) {
                            host.select(caption.getId());
                        }
                    }
                    continue;
                }
                // 只在字幕开始时间落在背景范围内的场景添加
                if (start < sceneItem.getBackgroundStore().getBackgroundInPoint() || start > sceneItem.getBackgroundStore().getBackgroundOutPoint()) {
                    continue;
                }
                Identifiable caption = sceneItem.getCaptionStore().addCaption(txt, start, duration);
                if (caption != null) {
                    host.select(caption.getId());
                }
            }
        }
        host.getPlayer().saveStep();
    }

    private void alignEffect() {
        SpecialEffectItem m = this.findSelectedEffect();
        if (m == null) {
            return;
        }
        alignSingle(m.getId(), m);
    }

    private void alignSticker() {
        StickerItem s = this.findSelectedSticker();
        if (s == null) {
            return;
        }
        alignSingle(s.getId(), s);
    }

    private void changeBackground() {
        SceneLoader.SceneLoadListener listener = new SceneLoader.SceneLoadListener() {
            @Override
            public void onReady(int sceneWidth, int sceneHeight, List<SceneData> sceneData) {
                replaceBackgroundWithTemplate(sceneWidth, sceneHeight, sceneData);
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort("解析模板异常");
            }
        };
        // Replaces the selected background in place instead of adding one. Template files go to
        // replaceBackgroundWithTemplate through the listener above.
        BackgroundPickerDialog.newInstance(new BackgroundPickerDialog.BackgroundSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                String path = createColorImage(index);
                if (path == null) return;
                BackgroundItem2 backgroundItem = findSelectedBackground();
                if (backgroundItem != null) {
                    backgroundItem.setPath(path);
                    backgroundItem.setSource(path);
                    host.select(backgroundItem.getId());
                    // The first-background notice fires only when the replaced item is at index 0.
                    if (backgroundItem == host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().get(0)) {
                        host.onFirstBackgroundChanged();
                    }
                    host.getPlayer().saveStep();
                }
            }

            @Override
            public void onPathSelected(String path) {
                SceneLoader.loadSceneFile(host.getActivity(), new File(path), listener);
            }

            @Override
            public void onColorSelected(String uri) {
                if (MediaTypeUtil.isVideo(PathUtils.getPath(host.getActivity(), Uri.parse(uri)))) {
                    Intent intent = new Intent(host.getActivity(), VideoTrimActivity.class);
                    intent.putExtra("videoUri", uri);
                    intent.putExtra("minTime", 500);
                    intent.putExtra("maxTime", 60000L);
                    // Video picks for replacement use request code 22, separate from the 21 used
                    // when adding.
                    host.getActivity().startActivityForResult(intent, 22);
                    return;
                }
                BackgroundItem2 backgroundItem = findSelectedBackground();
                if (backgroundItem != null) {
                    backgroundItem.setPath(uri);
                    backgroundItem.setSource(uri);
                    host.select(backgroundItem.getId());
                    if (backgroundItem == host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().get(0)) {
                        host.onFirstBackgroundChanged();
                    }
                    host.getPlayer().saveStep();
                }
            }
        }).show(host.getActivity().getSupportFragmentManager());
    }

    /**
     * 选中覆盖当前时间的背景，没有时选中结束最晚的背景
     */
    private void selectBackground() {
        // Example with backgrounds [0,3000] and [3000,6000]: a playhead at 3000 selects the first,
        // because bounds are inclusive and the scan stops at the first match. At 7000 none covers
        // the playhead, so [3000,6000], the one ending latest, is selected.
        long pos = host.getPlayer().getPosition();
        Iterator<BackgroundItem2> iterator = host.getPlayer().getCurrentScene().getBackgroundStore().getBackgroundClips().iterator();
        BackgroundItem2 target;
        BackgroundItem2 last = null;
        while (true) {
            if (!iterator.hasNext()) {
                target = last;
                break;
            }
            BackgroundItem2 item = iterator.next();
            // Keeps the latest-ending item seen so far; on a tie, the earlier item stays.
            if (last == null || last.getEnd() < item.getEnd()) {
                last = item;
            }
            if (pos >= item.getStart() && pos <= item.getEnd()) {
                host.select(item.getId());
                // Returning skips the fallback select below and menu 205, which is only shown
                // when the store is empty.
                return;
            }
        }
        if (target != null) {
            host.select(target.getId());
        } else {
            // Only an empty store reaches this branch, which shows menu 205 with its
            // add-background entry.
            host.showMenu(205);
        }
    }

    /**
     * 生成纯色背景图片
     * @param color 颜色
     * @return 图片路径，失败时为null
     */
    private String createColorImage(int color) {
        // The file name is the colour value, so picking the same colour again rewrites the same
        // file.
        File dir = new File(CacheDirs.getExternalCacheDir(), "background");
        File file = new File(dir, color + ".jpg");
        FileUtils.createOrExistsFile(file);
        // Always 720x1280 in RGB_565, whatever the project ratio, and saved as JPEG at quality
        // 100.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawColor(color);
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void copyCaption() {
        CaptionItem m = findSelectedCaption();
        if (m == null) {
            return;
        }
        Identifiable repeatCaption = m.copy();
        if (repeatCaption != null) {
            host.select(repeatCaption.getId());
            host.getPlayer().saveStep();
        }
    }

    private void copyMotion() {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        Identifiable repeatMotion = m.copy();
        if (repeatMotion != null) {
            this.host.select(repeatMotion.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void copyPip() {
        // Copy and split refuse at 6 or more picture-in-picture rows, while addPip allows up to
        // 16.
        if (this.host.getPlayer().getCurrentScene().getPipStore().getPipRows().size() >= 6) {
            ToastUtils.showShort("最多只能添加6个画中画哦~");
            return;
        }
        PipItem m = this.findSelectedPip();
        if (m != null) {
            Identifiable copied = m.copy();
            if (copied != null) {
                this.host.select(copied.getId());
                this.host.getPlayer().saveStep();
            }
        }
    }

    private void splitPip() {
        if (this.host.getPlayer().getCurrentScene().getPipStore().getPipRows().size() >= 6) {
            ToastUtils.showShort("最多只能添加6个画中画哦~");
            return;
        }
        PipItem m = this.findSelectedPip();
        if (m != null) {
            // Splitting uses duplicate() and freeze frame below uses getPreviewItem(). In each
            // case the returned item is selected and saved.
            Identifiable split = m.duplicate();
            if (split != null) {
                this.host.select(split.getId());
                this.host.getPlayer().saveStep();
            }
        }
    }

    private void freezePipFrame() {
        PipItem m = this.findSelectedPip();
        if (m != null) {
            Identifiable frozen = m.getPreviewItem();
            if (frozen != null) {
                this.host.select(frozen.getId());
                this.host.getPlayer().saveStep();
            }
        }
    }

    private void copySticker() {
        StickerItem s = this.findSelectedSticker();
        if (s == null) {
            return;
        }
        // On a failed copy, the original sticker is selected again and no step is saved.
        Identifiable copied = s.copy();
        if (copied != null) {
            this.host.select(copied.getId());
            this.host.getPlayer().saveStep();
        } else {
            this.host.select(s.getId());
        }
    }

    private void showVolumeDialog(Volume m) {
        // Used for music and sound. The starting volume is kept, and onComplete saves a step only
        // if the volume changed; the pip and voice dialogs repeat this pattern.
        float oldVolume = m.getVolume();
        VolumeDialog.newInstance(new VolumeDialog.VolumeListener() {
            @Override
            public float getVolume() {
                return m.getVolume();
            }

            @Override
            public void onVolumeChanged(float volume) {
                m.setVolume(volume);
            }

            @Override
            public void onComplete() {
                if (oldVolume != m.getVolume()) {
                    host.getPlayer().saveStep();
                }
            }
        }).show(this.host.getActivity().getSupportFragmentManager());
    }

    private void adjustSoundVolume() {
        SoundItem m = this.findSelectedSound();
        if (m != null) {
            showVolumeDialog(m);
        }
    }

    private void replaceSound() {
        SoundItem m = this.findSelectedSound();
        if (m != null) {
            // Opens the selector in mode 2, the same mode as entry 222. The pick replaces the file
            // of the selected sound.
            MusicSelectorDialog.newInstance(2, (name, path) -> onSoundReplaced(m, name, path)).show(host.getActivity().getSupportFragmentManager());
        }
    }

    private void onSoundReplaced(SoundItem m, String name, String path) {
        // withPaths takes the path first and the name second. A null return leaves selection and
        // history as they were.
        Identifiable replaced = m.withPaths(path, name);
        if (replaced != null) {
            host.select(replaced.getId());
            host.getPlayer().saveStep();
        }
    }

    private void showMusicSelector(int type) {
        // Types 0, 1 and 2 come from entries 220, 221 and 222. The chosen name and path go to
        // onMusicSelected with the same type.
        MusicSelectorDialog.newInstance(type, (name, path) -> onMusicSelected(type, name, path)).show(host.getActivity().getSupportFragmentManager());
    }

    private void onCutOutDownloaded(MaterialItem material, String path) {
        Identifiable loadSucceed = material.rename(path);
        if (loadSucceed != null) {
            host.select(loadSucceed.getId());
            host.getPlayer().saveStep();
        }
    }

    private void showLocalCropDialog(String path, int roleType) {
        LocalCropDialog.newInstance(path, new LocalCropDialog.CropResultCallback() {
            @Override
            public void onResult(String motionPath, String sourcePath) {
                // With a motion selected, the cropped result becomes a new motion on that role.
                // Otherwise a new role is created from it, with role and motion ids "-1" and the
                // given roleType.
                if (w0Exists()) {
                    addLocalMotion("本地", motionPath);
                } else {
                    addRole("-1", "本地", "本地", sourcePath, "-1", motionPath, roleType);
                }
            }

            // When the crop dialog is destroyed, the engine and playback callbacks are registered
            // again. The casts require the host activity to be a MainActivity and the player to be
            // a TimelinePlayer.
            @Override
            public void onDestroy() {
                ((MainActivity) host.getActivity()).registerEngineCallback();
                ((TimelinePlayer) host.getPlayer()).bindPlaybackCallback();
            }
        }).show(host.getActivity().getSupportFragmentManager());
    }

    private boolean w0Exists() {
        // True when the selection is a motion in the scene at host.getSceneIndex().
        return findSelectedMotion() != null;
    }

    private void onMusicSelected(int type, String name, String path) {
        // Empty paths and zero-length files are rejected with a toast. File.length also returns 0
        // for a missing file, so those are rejected too.
        if (!TextUtils.isEmpty(path) && new File(path).length() != 0L) {
            DraftStore audioStore = host.getPlayer().getScenes().get(host.getSceneIndex()).getAudioStore();
            int id;
            // Type 2 works on sounds. It replaces the selected sound's file, or adds a new sound
            // once the streaming SDK confirms it can read the file. Types 0 and 1 replace the
            // selected music or add new music.
            if (type != 0 && type != 1) {
                SoundItem soundItem = findSelectedSound();
                if (soundItem != null) {
                    soundItem.withPaths(path, name);
                    id = soundItem.getId();
                } else {
                    if (NvsStreamingContext.getAVInfoFromFile(path, 0) == null) {
                        ToastUtils.showShort("音频文件不支持");
                        return;
                    }
                    Identifiable loadSucceed = audioStore.addSound(path, name);
                    id = loadSucceed != null ? loadSucceed.getId() : -1;
                }
            } else {
                MusicItem m = this.findSelectedMusic();
                Identifiable added;
                if (m == null) {
                    added = audioStore.addMusic(path, name);
                } else {
                    added = m.withPaths(path, name);
                }
                id = added != null ? added.getId() : -1;
            }
            // id stays -1 when adding failed. Then no step is saved and select(-1) clears the
            // selection.
            if (id != -1) {
                host.getPlayer().saveStep();
            }
            host.select(id);
            return;
        }
        ToastUtils.showShort("音频文件不支持");
    }

    private StickerItem findSelectedSticker() {
        for (StickerItem stickerItem : this.host.getPlayer().getCurrentScene().getStickerStore().getStickerItems()) {
            if (stickerItem.getId() == this.host.getSelectedId()) {
                return stickerItem;
            }
        }
        return null;
    }

    private void splitVoice() {
        VoiceItem m = this.findSelectedVoice();
        if (m == null) {
            return;
        }
        // Voice, music and sound splitting all go through copy(); the returned item is selected
        // and a step saved.
        VoiceItem repeatSuccess = m.copy();
        if (repeatSuccess != null) {
            this.host.select(repeatSuccess.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void splitMusic() {
        MusicItem m = this.findSelectedMusic();
        if (m == null) {
            return;
        }
        Identifiable split = m.copy();
        if (split != null) {
            this.host.select(split.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void splitSound() {
        SoundItem m = findSelectedSound();
        if (m == null) {
            return;
        }
        Identifiable repeatExchange = m.copy();
        if (repeatExchange != null) {
            this.host.select(repeatExchange.getId());
            this.host.getPlayer().saveStep();
        }
    }

    private void onRoleImageReady(String roleId, String categoryName, String roleName, String sourcePath, String motionId, String motionPath) {
        // Reached from the webp export in onRoleSelected, and new roles created here use roleType
        // 1.
        host.dismissLoadingDialog();
        // A null path means the export failed. The loading dialog is dismissed first either way.
        if (motionPath == null) {
            return;
        }
        if (findSelectedMotion() != null) {
            addLocalMotion("本地", motionPath);
        } else {
            addRole(roleId, categoryName, roleName, sourcePath, motionId, motionPath, 1);
        }
    }

    private void showSceneTemplateDialog() {
        SceneLoader.SceneLoadListener listener = new SceneLoader.SceneLoadListener() {
            @Override
            public void onReady(int sceneWidth, int sceneHeight, List<SceneData> sceneData) {
                // The template replaces the current scene's content first, then a single step is
                // saved.
                applySceneTemplate(sceneWidth, sceneHeight, sceneData);
                host.getPlayer().saveStep();
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort("解析模板异常");
            }
        };
        // The tag dialog returns a path string, which is opened as a local file.
        SceneTagDialog sceneTagDialog = SceneTagDialog.newInstance(jsonUrl -> loadSceneTemplate(listener, jsonUrl));
        sceneTagDialog.show(this.host.getActivity().getSupportFragmentManager());
    }

    private void loadSceneTemplate(SceneLoader.SceneLoadListener listener, String jsonUrl) {
        SceneLoader.loadSceneFile(this.host.getActivity(), new File(jsonUrl), listener);
    }

    private void showEffectDialog(boolean replace) {
        EffectStore effectStore = host.getPlayer().getCurrentScene().getEffectStore();
        // Both modes report through the same callback, which selects the effect and saves a step.
        // In replace mode the callback goes to loadEffect; in add mode it runs at once when the
        // store returns an effect.
        ValueCallback2<SpecialEffectItem> callback = effect -> onEffectAdded(effect);
        SpecialEffectsDialog sed = SpecialEffectsDialog.newInstance((name, resourceId, path) ->
                onEffectSelected(replace, callback, effectStore, name, resourceId, path));
        sed.show(host.getActivity().getSupportFragmentManager());
    }

    private void onEffectSelected(boolean replace, ValueCallback2<SpecialEffectItem> callback, EffectStore effectStore, String name, String resourceId, String path) {
        if (replace) {
            SpecialEffectItem effect = findSelectedEffect();
            if (effect == null) {
                return;
            }
            effect.loadEffect(name, resourceId, path, callback);
            // Selection happens right after loadEffect is called, and onEffectAdded selects again
            // when the callback runs.
            host.select(effect.getId());
        } else {
            SpecialEffectItem effect = effectStore.addSpecialEffect(name, resourceId, path);
            if (effect != null) {
                callback.accept(effect);
            }
        }
    }

    private void onEffectAdded(SpecialEffectItem effect) {
        host.select(effect.getId());
        host.getPlayer().saveStep();
    }

    private void onStickerSelected(String name, String resourceId, String path) {
        // Stickers are created in the element store from the dialog's name, path and resource id.
        // A null result changes nothing.
        Identifiable sticker = host.getPlayer().getCurrentScene().getElementStore().createElement(name, path, resourceId);
        if (sticker != null) {
            host.select(sticker.getId());
            host.getPlayer().saveStep();
        }
    }

    private void showStickerDialog() {
        StickerDialog sd = StickerDialog.newInstance((name, resourceId, path) -> onStickerSelected(name, resourceId, path));
        sd.show(host.getActivity().getSupportFragmentManager());
    }

    /**
     * 给当前角色添加动作，与同轨动作重叠时放到同轨最后
     */
    public void addLocalMotion(String screenName, String singlePath) {
        // The new motion is placed right after the selected one, unless another motion of the role
        // starts within 3000 ms of that end; then it goes after the latest end among the other
        // motions. Example: selected [0,2000] with another at [2500,4000]. 2500 falls in
        // [2000,5000), so the new motion starts at 4000. With the other at [6000,7000] instead, it
        // starts at 2000.
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        long toStart = m.getEnd();
        long latestEnd = 0L;
        for (MotionItem t : m.getRole().getMotionItems()) {
            if (t == m) continue;
            if (t.getStart() >= toStart && t.getStart() < 3000L + toStart) {
                toStart = -1L;
            }
            // latestEnd ignores the selected motion itself, so when the window is hit it holds the
            // end of the other motions only.
            latestEnd = Math.max(latestEnd, t.getEnd());
        }
        MotionItem t = m.duplicateWithRange(toStart == -1L ? latestEnd : toStart, screenName, "-1", singlePath);
        if (t != null) {
            // Copying the repeat count keeps the new motion on the same branch for onMenuClick ids
            // 242 and 243.
            t.setRepeatCount(m.getRepeatCount());
            host.select(t.getId());
            host.getPlayer().saveStep();
        }
    }

    /**
     * 更换或添加动作
     * @param replace true 更换当前动作，false 添加动作
     */
    public void applyMotion(boolean replace, String name, String assetId, String path) {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        Identifiable added;
        if (replace) {
            // Replace mode swaps the motion's asset through duplicateWithPaths. Add mode uses the
            // same placement rule as addLocalMotion.
            added = m.duplicateWithPaths(name, assetId, path);
        } else {
            long toStart = m.getEnd();
            long latestEnd = 0L;
            for (MotionItem t : m.getRole().getMotionItems()) {
                if (t == m) continue;
                if (t.getStart() >= toStart && t.getStart() < 3000L + toStart) {
                    toStart = -1L;
                }
                latestEnd = Math.max(latestEnd, t.getEnd());
            }
            added = m.duplicateWithRange(toStart == -1L ? latestEnd : toStart, name, assetId, path);
        }
        if (added != null) {
            // Shows the role action menu, then selects the new motion and saves one step.
            host.showMenu(241);
            host.select(added.getId());
            host.getPlayer().saveStep();
        }
    }

    private void deleteCaption() {
        CaptionItem m = findSelectedCaption();
        if (m != null) {
            m.release();
            this.host.select(-1);
            this.host.showMenu(106);
            this.host.onElementDeleted();
            this.host.getPlayer().saveStep();
        }
    }

    private void openTextToSpeech() {
        LogUtils.log("init");
        CaptionItem caption = findSelectedCaption();
        // Runs only with a caption selected. Its text is sent to the text-to-speech route, whose
        // result returns under request code 10.
        if (caption != null) {
            // 跳转到配音界面
            ARouter.getInstance().build("/text_speech/entrance").withBoolean("backResult", true)
                    .withString("singleString", caption.getText())
                    .navigation(host.getActivity(), 10);
        }
    }

    private void onRoleImageExported(String path, int roleType, String localImage) {
        // Dismissal is posted to the UI thread. A null image means the export failed, and nothing
        // is added.
        ThreadUtils.runOnUiThread(host::dismissLoadingDialog);
        if (localImage == null) {
            return;
        }
        if (this.findSelectedMotion() != null) {
            addLocalMotion("本地", localImage);
        } else {
            addRole("-1", "本地", "本地", path, "-1", localImage, roleType);
        }
    }

    private void onLocalMediaSelected(String path) {
        if (MediaTypeUtil.isVideo(path)) {
            // Local imports use roleType 2, while media from the my-role screen uses 4.
            showLocalCropDialog(path, 2);
        } else {
            exportRoleImage(path, 2);
        }
    }

    private void showLocalMediaDialog() {
        SelectLocalMediaDialog.newInstance(path -> onLocalMediaSelected(path)).show(host.getActivity().getSupportFragmentManager());
    }

    private void showDiyMotionDialog(boolean replace) {
        SelectRoleDialog.newInstance(true, true, (roleId, roleName, motionName, motionId, motionUrl, roleUrl) -> onDiyMotionSelected(replace, roleId, roleName, motionName, motionId, motionUrl, roleUrl))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void onDiyMotionSelected(boolean replace, String roleId, String roleName, String name, String assetId, String path, String roleUrl) {
        // Only paths ending in ".webp" or ".WEBP" are handled; any other path is ignored without a
        // message.
        if (!TextUtils.isEmpty(path) && (path.endsWith(".webp") || path.endsWith(".WEBP"))) {
            host.showLoadingDialog();
            // The loader shows and the file is exported first. The exported path, or null on
            // failure, arrives in onDiyMotionExported.
            TimelinePlayer.exportSticker(path, exported -> onDiyMotionExported(replace, name, assetId, exported));
        }
    }

    private void onDiyMotionExported(boolean replace, String name, String assetId, String path) {
        // A null path means the export failed. Otherwise applyMotion replaces or adds, using the
        // dialog's name and asset id.
        host.dismissLoadingDialog();
        if (path == null) {
            return;
        }
        applyMotion(replace, name, assetId, path);
    }

    private void showSelectRoleDialog(boolean diy, boolean custom) {
        // The picker's values are passed by position, so its roleName arrives as categoryName and
        // its motionName arrives as roleName in onRoleSelected.
        SelectRoleDialog.newInstance(diy, custom, (roleId, roleName, motionName, motionId, motionUrl, roleUrl) -> onRoleSelected(roleId, roleName, motionName, motionId, motionUrl, roleUrl))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void onRoleSelected(String roleId, String categoryName, String roleName, String motionId, String path, String sourcePath) {
        // Webp picks are exported first and handled in onRoleImageReady. Other paths are used as
        // they are, either as a motion on the selected role or as a new role with roleType 0.
        if (!TextUtils.isEmpty(path) && (path.endsWith(".webp") || path.endsWith(".WEBP"))) {
            host.showLoadingDialog();
            TimelinePlayer.exportSticker(path, exported -> onRoleImageReady(roleId, categoryName, roleName, sourcePath, motionId, exported));
        } else if (findSelectedMotion() != null) {
            addLocalMotion("本地", path);
        } else {
            addRole(roleId, categoryName, roleName, sourcePath, motionId, path, 0);
        }
    }

    private void showRoleActionDialog(boolean replace) {
        MotionItem m = this.findSelectedMotion();
        if (m == null) {
            return;
        }
        // The preset dialog is filtered by the selected motion's role name.
        RoleMotionDialog.newInstance(m.getRoleName(), role -> onPresetRoleSelected(replace, role))
                .show(host.getActivity().getSupportFragmentManager());
    }

    private void onPresetRoleSelected(boolean replace, ItemRole role) {
        File dir = CacheDirs.createCacheFile("role");
        // Downloads the preset asset into the cache folder role, then applies the downloaded file
        // as a replace or an add. A null file after success does nothing.
        DownloadRequest request = DownloadRequest.newDirRequest(role.assetUrl, dir.getAbsolutePath());
        download(new DownloadRequest[]{request}, new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> list) {
                File file = request.getFile();
                if (file == null) {
                    return;
                }
                applyMotion(replace, role.name, role.assetId, file.getAbsolutePath());
            }
        });
    }

    private void download(DownloadRequest[] requests, DownloadListener listener) {
        // Merges the requests into one download started with the host activity, reporting to the
        // given listener.
        new DownloadManager.DownloadBuilder(requests).setMerged(true).setListener(listener).build().start(host.getActivity());
    }

    public boolean onBackPressed() {
        EditorHost editorHost = host;
        // Consumes the back press whenever the menu state holds a value other than 1, stepping up
        // through onMenuClick(2). At the main menu, or with no state, it returns false so the
        // caller handles back.
        if (editorHost != null && editorHost.getMenuState() != null && host.getMenuState().getValue() != null
                && host.getMenuState().getValue() != 1) {
            onMenuClick(2);
            return true;
        }
        return false;
    }

    /**
     * The finder helpers all compare item ids with host.getSelectedId() and return the first match
     * or null. Most read getCurrentScene, while the sound and pip finders read the scene at
     * host.getSceneIndex().
     */
    private MusicItem findSelectedMusic() {
        MusicItem target = null;
        for (MusicItem musicItem : this.host.getPlayer().getCurrentScene().getAudioStore().getMusicItems()) {
            if (musicItem.getId() == this.host.getSelectedId()) {
                target = musicItem;
                break;
            }
        }
        return target;
    }

    private SoundItem findSelectedSound() {
        SoundItem target = null;
        for (SoundItem effectItem : this.host.getPlayer().getScenes().get(this.host.getSceneIndex()).getAudioStore().getSoundItems()) {
            if (effectItem.getId() == this.host.getSelectedId()) {
                target = effectItem;
                break;
            }
        }
        return target;
    }

    private PaintBoardItem findSelectedPaint() {
        // Paint rows are lists per layer, and the search stops at the first match across all rows.
        for (List<PaintBoardItem> layer : this.host.getPlayer().getCurrentScene().getPaintBoardStore().getPaintRows()) {
            for (PaintBoardItem item : layer) {
                if (item.getId() == this.host.getSelectedId()) {
                    return item;
                }
            }
        }
        return null;
    }

    private FilterItem findSelectedFilter() {
        FilterItem target = null;
        for (FilterItem element : this.host.getPlayer().getCurrentScene().getEffectStore().getFilterItems()) {
            if (element.getId() == this.host.getSelectedId()) {
                target = element;
                break;
            }
        }
        return target;
    }

    private SpecialEffectItem findSelectedEffect() {
        SpecialEffectItem target = null;
        for (SpecialEffectItem specialEffectItem : this.host.getPlayer().getCurrentScene().getEffectStore().getSpecialEffectItems()) {
            if (specialEffectItem.getId() == this.host.getSelectedId()) {
                target = specialEffectItem;
                break;
            }
        }
        return target;
    }

    private MaterialItem findSelectedMaterial() {
        MaterialItem target = null;
        for (MaterialItem elementItem : this.host.getPlayer().getCurrentScene().getMaterialStore().getMaterialItems()) {
            if (elementItem.getId() == this.host.getSelectedId()) {
                target = elementItem;
                break;
            }
        }
        return target;
    }

    private VoiceItem findSelectedVoice() {
        VoiceItem vi = null;
        for (VoiceItem item : this.host.getPlayer().getCurrentScene().getAudioStore().getVoiceItems()) {
            if (item.getId() == this.host.getSelectedId()) {
                vi = item;
                break;
            }
        }
        return vi;
    }

    private PaletteItem findSelectedPalette() {
        for (PaletteItem item : this.host.getPlayer().getCurrentScene().getEffectStore().getPaletteItems()) {
            if (item.getId() == this.host.getSelectedId()) {
                return item;
            }
        }
        return null;
    }

    private PipItem findSelectedPip() {
        for (List<PipItem> track : this.host.getPlayer().getScenes().get(this.host.getSceneIndex()).getPipStore().getPipRows()) {
            for (PipItem item : track) {
                if (item.getId() == this.host.getSelectedId()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The host owns selection, menus, loaders and the player, and the presenter only calls into
     * it.
     */
    public interface EditorHost {
        void dismissLoadingDialog();

        void onTemplateApplied();

        void onElementDeleted();

        PlayerController getPlayer();

        void setCurrentCamera(CameraMovementItem camera);

        boolean isBottomMenuShowing();

        AppCompatActivity getActivity();

        void setDuration(SelectDurationTypeDialog.DurationType type, long duration);

        void seekTo(long time);

        void showLoadingDialog();

        void hideCameraView();

        void onFirstBackgroundChanged();

        /**
         * Integer menu id; backToMenu writes it and onBackPressed treats 1 as the root menu.
         */
        MutableLiveData<Integer> getMenuState();

        void editSelected();

        void copySelected();

        /**
         * Every finder compares item ids against this value, and select(-1) is called after
         * deletions.
         */
        int getSelectedId();

        MenuAdapter getMenuAdapter();

        int getCanvasHeight();

        void updatePreview();

        /**
         * Takes the same ids that onMenuClick uses for menus, for example 1, 102, 103 and 241.
         */
        void showMenu(int menuId);

        void select(int id);

        void closeBottomMenu();

        void commitChange();

        int getCanvasWidth();

        int getSceneIndex();

        void onRatioChanged();

        void showCameraView();
    }
}
