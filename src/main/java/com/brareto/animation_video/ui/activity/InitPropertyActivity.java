/*
 * Lets the user set up a new animation project (a scene, an optional role, an aspect ratio and
 * optional audio) and then opens MainActivity with an InitPack. onCreate wires the lists and loads
 * the start scenes. Tapping a start scene fills the background and role tag lists, and each tag
 * click reloads its paged item list. Submitting downloads the selected scene file and parses it
 * into an InitPack; if a role is selected, RoleMotionSubscriber and RoleFileDownloadListener fetch
 * a motion and call back into addRoleAndLaunch. launchMainActivity adds ratio, resolution, frame
 * rate and audio last, while the MediaPlayer and audioPath are shared by the audio import, play,
 * close and pause handlers.
 */
package com.brareto.animation_video.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.SceneTagAdapter;
import com.brareto.animation_video.adapter.StartSceneAdapter;
import com.brareto.animation_video.adapter.SceneAdapter2;
import com.brareto.animation_video.binding.RatioBindingBase;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.InitPack;
import com.brareto.animation_video.model.InitSceneSelectAudio;
import com.brareto.animation_video.model.SceneData;
import com.brareto.animation_video.model.response.ResponseInitScene;
import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.model.response.ResponseRoleMotion;
import com.brareto.animation_video.model.response.ResponseScene;
import com.brareto.animation_video.model.response.ResponseSceneTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.animation_video.util.SceneLoader;
import com.brareto.animation_video.util.paging.PageLoader;
import com.brareto.animation_video.util.paging.PagingHelper;
import com.brareto.animation_video.util.paging.SimplePageLoader;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.ResultList;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InitPropertyActivity extends AppCompatActivity {

    /**
     * Created in onCreate and given a source only in onActivityResult; every handler that touches
     * it first checks that audioPath is non-null.
     */
    private MediaPlayer mediaPlayer;
    private RatioBindingBase binding;
    /**
     * Path of the imported audio, or null when none was chosen or it was removed; it is copied
     * into the InitPack only when non-null.
     */
    private String audioPath;

    private StartSceneAdapter startSceneAdapter;

    /**
     * The cg pair (tag adapter plus sceneAdapter) picks the background scene and the rw pair (tag
     * adapter plus roleAdapter) picks the role; both item lists reuse SceneAdapter2 with
     * ResponseScene items.
     */
    private SceneTagAdapter cgTagAdapter;
    private SceneAdapter2 sceneAdapter;
    private SceneTagAdapter rwTagAdapter;
    private SceneAdapter2 roleAdapter;

    private void loadRoleList(String tagId, SceneAdapter2 adapter) {
        // Resetting to -1 means a role-tag switch leaves no role chosen, so fillRolesAndLaunch
        // skips roles until one is selected again.
        adapter.setSelectedPosition(-1);
        PageLoader<ResponseRole, ResponseScene> pageLoader = new PageLoader<ResponseRole, ResponseScene>() {
            @Override
            public Observable<ResultList<ResponseRole>> loadPage(int page, int count) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getRoleList(tagId, null, page, count)
                        .compose(NetConvert.getTransformDataToList());
            }

            @Override
            public List<ResponseScene> convert(List<ResponseRole> record) {
                // Copies id, title, pre_img and resource_url of each role into a ResponseScene so
                // roles fit the same SceneAdapter2 as scenes; addRoleAndLaunch later reads id and
                // title back from these items.
                List<ResponseScene> ret = new ArrayList<>();
                for (ResponseRole responseRole : record) {
                    ResponseScene r = new ResponseScene();
                    r.id = responseRole.id;
                    r.title = responseRole.title;
                    r.pre_img = responseRole.pre_img;
                    r.resource_url = responseRole.resource_url;
                    ret.add(r);
                }
                return ret;
            }
        };
        // Pages produced by pageLoader are handed to adapter.submitPagedList, with this activity
        // passed as the first argument.
        PagingHelper.observePages(this, adapter::submitPagedList, pageLoader);
    }

    private void loadSceneList(String tagId, SceneAdapter2 adapter) {
        // Unlike roles, the first scene is preselected, so downloadScene has a valid position once
        // the list has items.
        adapter.setSelectedPosition(0);
        SimplePageLoader<ResponseScene> pageLoader = new SimplePageLoader<ResponseScene>() {
            @Override
            public Observable<ResultList<ResponseScene>> loadPage(int page, int pageCount) {
                return Http.create(AnimVideoInterface.class, getLifecycle())
                        .getScene(tagId, page, pageCount)
                        .compose(NetConvert.getTransformDataToList());
            }
        };
        PagingHelper.observePages(this, adapter::submitPagedList, pageLoader);
    }

    private void downloadScene() {
        // With an empty scene list there is nothing to download, and the create button stays
        // enabled.
        if (sceneAdapter.getItemCount() == 0) {
            return;
        }
        // Disabling blocks repeated submits; the delayed post re-enables the button after 3000 ms
        // whatever the download or parse outcome.
        binding.create.setEnabled(false);
        binding.create.postDelayed(InitPropertyActivity.this::enableSubmitButton, 3000);
        ResponseScene scene = sceneAdapter.getItem(sceneAdapter.getSelectedPosition());
        File file = CacheDirs.createCacheFile("scene");
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // Only one request is built, so its result is at index 0; a null file ends the
                // flow silently and the button comes back on its timer.
                File sceneFile = requests.get(0).getFile();
                if (sceneFile == null) {
                    return;
                }
                parseScene(sceneFile);
            }
        };
        LogUtils.i("开始下载场景配置");
        new DownloadManager.DownloadBuilder(DownloadRequest.newDirRequest(scene.resource_url, file.getAbsolutePath()))
                .cancelAll()
                .setListener(listener)
                .build()
                .start(this);
    }

    private void launchMainActivity(InitPack initPack) {
        // Maps the checked radio id to a ratio code: ratio916 keeps the default 1, ratio169 gives
        // 2, ratio11 3, ratio43 4, ratio34 5, ratio67 6; for example checking ratio43 stores 4,
        // and no checked button also leaves 1.
        int checkedId = binding.ratioGroup.getCheckedRadioButtonId();
        int ratio = 1;
        if (checkedId == R.id.ratio916) {
        } else if (checkedId == R.id.ratio169) {
            ratio = 2;
        } else if (checkedId == R.id.ratio11) {
            ratio = 3;
        } else if (checkedId == R.id.ratio43) {
            ratio = 4;
        } else if (checkedId == R.id.ratio34) {
            ratio = 5;
        } else if (checkedId == R.id.ratio67) {
            ratio = 6;
        }
        initPack.ratio = ratio;
        // Resolution and frame rate are fixed at 720 and 30 here, not chosen on this screen.
        initPack.resolution = 720;
        initPack.frameRate = 30;
        if (audioPath != null) {
            initPack.audioPath = audioPath;
            // The audio name is read from the label text that onActivityResult set.
            initPack.audioName = binding.audioName.getText().toString();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("initPack", initPack);
        startActivity(intent);
        // Finishing removes this setup screen, so going back from MainActivity does not return
        // here.
        finish();
    }

    private void loadRoleMotions(ResponseScene scene, InitPack initPack) {
        // Requests motions for the selected role id with arguments 1 and 10; RoleMotionSubscriber
        // carries the flow on from its onFirstResult callback.
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getRoleMotion(scene.id, null, 1, 10)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new RoleMotionSubscriber(this, initPack));
    }

    /**
     * With no role selected (position -1, as set in onCreate and on each role tag change), the
     * pack goes straight to MainActivity and roleList stays unset. Otherwise roleList starts empty
     * and is filled once the motion files are downloaded.
     */
    private void fillRolesAndLaunch(InitPack initPack) {
        if (roleAdapter.getSelectedPosition() >= roleAdapter.getItemCount() || roleAdapter.getSelectedPosition() < 0) {
            launchMainActivity(initPack);
            return;
        }
        // roleList must exist before addRoleAndLaunch appends to it.
        initPack.roleList = new ArrayList<>();
        ResponseScene scene = roleAdapter.getItem(roleAdapter.getSelectedPosition());
        loadRoleMotions(scene, initPack);
    }

    /**
     * 角色资源下载完成后，添加角色数据并进入主界面
     */
    final void addRoleAndLaunch(ResponseRoleMotion motion, InitPack initPack, File assetFile, File imgFile, String url) {
        // Role id and title come from roleAdapter's current selection, while the motion and file
        // data come from the download callback.
        ResponseScene scene = roleAdapter.getItem(roleAdapter.getSelectedPosition());
        InitPack.RoleData roleData = new InitPack.RoleData();
        roleData.roleId = scene.id;
        roleData.roleName = scene.title;
        roleData.motionId = motion.out_id;
        roleData.motionName = motion.title;
        // previewImg and assetFilePath hold local paths of the downloaded files, not URLs.
        roleData.previewImg = imgFile.getAbsolutePath();
        roleData.assetUrl = url;
        roleData.assetFilePath = assetFile.getAbsolutePath();
        initPack.roleList.add(roleData);

        launchMainActivity(initPack);
    }

    private void enableSubmitButton() {
        binding.create.setEnabled(true);
    }

    private void onSceneTagClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the already selected tag does nothing, so its list is not reloaded.
        if (cgTagAdapter.getSelectedPosition() != position) {
            cgTagAdapter.setSelectedPosition(position);
            loadSceneList(cgTagAdapter.getItem(position).id, sceneAdapter);
        }
    }

    private void onRoleTagClick(BaseQuickAdapter adapter, View view, int position) {
        // Same rule as for scene tags: only a change of role tag reloads the role list.
        if (rwTagAdapter.getSelectedPosition() != position) {
            rwTagAdapter.setSelectedPosition(position);
            loadRoleList(rwTagAdapter.getItem(position).id, roleAdapter);
        }
    }

    private void onImportAudioClick(View view) {
        Intent intent = new Intent(this, AudioLibActivity.class);
        // Request code 1 is the code onActivityResult matches to read the chosen audio.
        startActivityForResult(intent, 1);
    }

    private void onSubmitClick(View view) {
        downloadScene();
    }

    private void onPlayClick(View view) {
        // Without audioPath the player has no prepared source, so taps are ignored; otherwise each
        // tap toggles playback and the icon switches to the opposite action.
        if (audioPath != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.audioPlayStatus.setImageResource(R.mipmap.anim_video_play);
            } else {
                mediaPlayer.start();
                binding.audioPlayStatus.setImageResource(R.mipmap.anim_video_pause);
            }
        }
    }

    private void onAudioCloseClick(View view) {
        // With audio set, this view removes it; with none set, it forwards the tap to audioLayout,
        // whose listener opens AudioLibActivity.
        if (audioPath != null) {
            // Clearing audioPath is enough for launchMainActivity to leave audio out; the player
            // itself is only paused.
            audioPath = null;
            mediaPlayer.pause();
            binding.audioPlayStatus.setImageResource(R.mipmap.anim_video_audio);
            binding.audioIndicator.setImageResource(R.mipmap.anim_video_back_black);
            binding.audioName.setText("添加音频");
        } else {
            binding.audioLayout.callOnClick();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showSceneStart(ResponseInitScene initScene, int pos) {
        // Builds background tags from cg_tags and role tags from rw_tags, selects the first of
        // each and loads its paged list; an empty tag list leaves the matching item list as it
        // was.
        List<ResponseSceneTag> cgTags = new ArrayList<>();
        for (ResponseInitScene.Tag tag : initScene.cg_tags) {
            ResponseSceneTag sceneTag = new ResponseSceneTag();
            sceneTag.id = tag.id;
            sceneTag.name = tag.name;
            cgTags.add(sceneTag);
        }
        cgTagAdapter.setList(cgTags);
        if (cgTagAdapter.getItemCount() > 0) {
            cgTagAdapter.setSelectedPosition(0);
            loadSceneList(cgTagAdapter.getItem(0).id, sceneAdapter);
        }

        List<ResponseSceneTag> rwTags = new ArrayList<>();
        for (ResponseInitScene.Tag tag : initScene.rw_tags) {
            ResponseSceneTag sceneTag = new ResponseSceneTag();
            sceneTag.id = tag.id;
            sceneTag.name = tag.name;
            rwTags.add(sceneTag);
        }
        rwTagAdapter.setList(rwTags);
        if (rwTagAdapter.getItemCount() > 0) {
            rwTagAdapter.setSelectedPosition(0);
            loadRoleList(rwTagAdapter.getItem(0).id, roleAdapter);
        }

        // Scrolls the start-scene list to the entry after the tapped one at pos.
        binding.sceneList.smoothScrollToPosition(pos + 1);
    }

    private void parseScene(File file) {
        try {
            SceneLoader.loadSceneFile(this, file, new SceneLoader.SceneLoadListener() {
                @Override
                public void onReady(int sceneWidth, int sceneHeight, List<SceneData> sceneDataList) {
                    InitPack initPack = new InitPack();
                    initPack.sceneWidth = sceneWidth;
                    initPack.sceneHeight = sceneHeight;
                    initPack.sceneData = sceneDataList;
                    fillRolesAndLaunch(initPack);
                }

                @Override
                public void onFailed() {
                    LogUtils.i("场景解析失败");
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously by loadSceneFile; the user sees a toast and
            // the button returns on its timer.
            e.printStackTrace();
            ToastUtils.showShort("解析场景异常");
        }
    }

    private void loadStartScenes() {
        // A single request with arguments 1 and 100 fills the start-scene list; unlike the tag
        // lists, it is not paged through PagingHelper.
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getSceneStart(1, 100)
                .subscribe(new MainDataSubscriber<List<ResponseInitScene>>() {
                    @Override
                    protected void onResult(List<ResponseInitScene> responseInitScenes) {
                        startSceneAdapter.setList(responseInitScenes);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK result from the AudioLibActivity request (code 1) that carries data is
        // read.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (intent != null) {
                InitSceneSelectAudio initSceneAudio =
                        (InitSceneSelectAudio) intent.getSerializableExtra("initSceneAudio");
                try {
                    // reset puts the player back to idle so setDataSource works even after an
                    // earlier audio was prepared; prepare runs synchronously.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(initSceneAudio.path);
                    mediaPlayer.prepare();
                    // The label, audioPath and icons change only after prepare succeeds; an
                    // IOException is just printed.
                    binding.audioName.setText(initSceneAudio.name);
                    audioPath = initSceneAudio.path;
                    binding.audioPlayStatus.setImageResource(R.mipmap.anim_video_play);
                    binding.audioIndicator.setImageResource(R.mipmap.anim_video_import_role_dlg_close);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.anim_video_act_scene_start);
        mediaPlayer = new MediaPlayer();
        // Tapping a start scene passes the item and its position to showSceneStart.
        startSceneAdapter = new StartSceneAdapter((initScene, pos) -> showSceneStart(initScene, pos));
        binding.sceneList.setAdapter(startSceneAdapter);

        // 5 dp converted to pixels, used for all three spacing values of each list's decoration.
        int tagSpace = DensityUtil.dpToPx(5.0F);

        cgTagAdapter = new SceneTagAdapter();
        sceneAdapter = new SceneAdapter2(false);
        SpacingItemDecoration sid = new SpacingItemDecoration(tagSpace, tagSpace, tagSpace);
        binding.sceneBgTagType.addItemDecoration(sid);
        binding.sceneBgTagType.setAdapter(cgTagAdapter);
        SpacingItemDecoration sid2 = new SpacingItemDecoration(tagSpace, tagSpace, tagSpace);
        binding.sceneBgList.addItemDecoration(sid2);
        binding.sceneBgList.setAdapter(sceneAdapter);
        cgTagAdapter.setOnItemClickListener((adapter, view, position) -> onSceneTagClick(adapter, view, position));

        rwTagAdapter = new SceneTagAdapter();
        roleAdapter = new SceneAdapter2(true);
        // No role is selected at start, so a project can be created with a scene alone.
        roleAdapter.setSelectedPosition(-1);
        SpacingItemDecoration sid3 = new SpacingItemDecoration(tagSpace, tagSpace, tagSpace);
        binding.roleTagList.addItemDecoration(sid3);
        binding.roleTagList.setAdapter(rwTagAdapter);
        rwTagAdapter.setOnItemClickListener((adapter, view, position) -> onRoleTagClick(adapter, view, position));
        binding.roleList.setAdapter(roleAdapter);

        binding.audioLayout.setOnClickListener(this::onImportAudioClick);
        binding.create.setOnClickListener(this::onSubmitClick);
        binding.audioPlayStatus.setOnClickListener(this::onPlayClick);
        binding.audioIndicator.setOnClickListener(this::onAudioCloseClick);
        binding.ivBack.setOnClickListener(this::onBackClick);

        // Start scenes load last, after all adapters exist, because their click callback fills
        // those adapters.
        loadStartScenes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and resets the icon to play so it matches the stopped
        // player.
        if (audioPath != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            binding.audioPlayStatus.setImageResource(R.mipmap.anim_video_play);
        }
    }
}
