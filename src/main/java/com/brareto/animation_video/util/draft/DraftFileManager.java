/*
 * Moves draft resource paths between absolute local files and the flat zip form used for saved
 * drafts, and registers finished drafts. exportDraft restores original asset paths, lets
 * collectDraftResources rewrite every annotated string field to a bare name or a download link
 * while gathering the files to pack, writes the scene group as template.json and zips it with
 * those files into a timestamped folder under files/draft. It then records the draft in the
 * preference list and the book provider. prepareDraftResources walks the same annotated fields the
 * other way, and updateMaterialCache keeps a middle.json of preview files and their MD5s so
 * unchanged previews are reused.
 */
package com.brareto.animation_video.util.draft;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brareto.animation_video.VarioutBookProviderProxy;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.draft.DraftResource;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.draft.row.MaterialRowDraft;
import com.brareto.animation_video.engine.draft.row.StickerRowDraft;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.BookDraft;
import com.brareto.animation_video.model.DraftMiddle;
import com.brareto.animation_video.model.VersionBean;
import com.brareto.animation_video.sticker.TimelinePlayer;
import com.brareto.network.model.FileMd5;
import com.brareto.network.optional.DownloadHelper;
import com.brareto.network.optional.download.DownloadConfigurer;
import com.brareto.network.optional.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.ProgressAdapter;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileCopyUtil;
import com.brareto.utils_standard.util.FileHashes;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DraftFileManager {

    /**
     * Adds a cover only to the last list entry whose sp name matches and that has no cover yet:
     * frame 0 is grabbed, written as a millisecond-named JPEG in files/draft/<draftName>, and its
     * path is stored in the entry and sent to the book provider. Once past the null checks the
     * list is saved again in every case, even when no entry matched or nothing changed.
     */
    public static void saveDraftCover(String draftName, PlayerController playerController) {
        if (playerController == null) {
            return;
        }
        if (draftName == null) {
            return;
        }

        List<VideoDraft> drafts = DraftListStore.loadDrafts();
        if (drafts != null && drafts.size() > 0) {
            // Scanning from the end picks the most recently appended entry when several entries
            // share the name.
            for (int i = drafts.size() - 1; i >= 0; i--) {
                if (draftName.equals(drafts.get(i).getSpName())) {
                    //设置草稿封面
                    if (TextUtils.isEmpty(drafts.get(i).getCoverImgPath())) {
                        File destCacheDir = new File(AppContextHolder.getApp().getFilesDir(), "draft");
                        FileUtils.createOrExistsDir(destCacheDir);
                        File draftDir = new File(destCacheDir, draftName);
                        FileUtils.createOrExistsDir(draftDir);
                        File file = new File(draftDir, System.currentTimeMillis() + ".jpg");
                        Bitmap bitmap = playerController.grabFrame(0L);
                        if (bitmap == null) {
                            // With no frame the loop stops before the JPEG is created, though both
                            // directories already exist by then.
                            break;
                        }
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            drafts.get(i).setCoverImgPath(file.getAbsolutePath());
                            VarioutBookProviderProxy.getInstance().setDraftCover(draftDir.getAbsolutePath(), file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
        DraftListStore.saveDrafts(drafts);
    }

    /**
     * Reads every public field by reflection; annotated fields hold a link, an empty string or a
     * bare file name, and every other non-primitive, non-String field is walked recursively, with
     * List elements walked one by one. Returns false at the first required resource that is
     * missing, fails to download or fails to copy, and fields handled before that keep their new
     * values. A null bean counts as success, so null nested objects and list items pass.
     */
    public static boolean prepareDraftResources(Object bean, String unzipFileDir) {
        if (bean == null) {
            return true;
        }

        // getFields returns only public fields, inherited ones included, so private fields never
        // take part.
        for (Field field : bean.getClass().getFields()) {
            Object value;
            try {
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }

            DraftResource draftResource = field.getAnnotation(DraftResource.class);
            if (draftResource != null) {
                //草稿资源字段

                //值是null时
                if (value == null) {
                    if (!draftResource.canEmpty()) {
                        LogUtils.log("此草稿资源不能为空:" + field);
                        return false;
                    } else {
                        continue;
                    }
                }

                //值必须是字符串
                if (!(value instanceof String)) {
                    // A non-String annotated field ends the walk with an exception instead of a
                    // false result.
                    throw new IllegalArgumentException("参数错误，草稿资源字段必须是String类型");
                }

                String valueStr = (String) value;
                // Each resource goes to the cache subdirectory named by its annotation's destDir.
                File destDir = CacheDirs.createCacheFile(draftResource.destDir());
                FileUtils.createOrExistsDir(destDir);


                //如果是网络路径，先下载到本地
                if (valueStr.startsWith("http")) {
                    DownloadRequest request = DownloadRequest.newDirRequest(valueStr, destDir.getAbsolutePath());
                    DownloadConfigurer.configure(request);
                    // Synchronous, so the callback has run, or not, by the time enqueueOn returns
                    // and the field can be checked right after it.
                    request.setSync(true);
                    request.setCallback(new ProgressAdapter() {
                        @Override
                        public void onComplete(DownloadRequest request) {
                            // On success the link in the field is replaced by the downloaded
                            // file's absolute path.
                            if (request.getFile() != null) {
                                try {
                                    field.set(bean, request.getFile().getAbsolutePath());
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    DownloadManager.getInstance().enqueueOn(request, null);
                    try {
                        //下载失败时路径仍然是http
                        String localPath = (String) field.get(bean);
                        if (localPath != null && !localPath.startsWith("http")) {
                            continue;
                        } else {
                            return false;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                //如果是文件名，拼接解压目录
                if (TextUtils.isEmpty(valueStr)) {
                    if (!draftResource.canEmpty()) {
                        return false;
                    }
                } else if (!new File(valueStr).isDirectory()) {

                    // Only bare names are copied, so "dir/a.png" or ".." cannot point outside
                    // unzipFileDir or destDir. An optional resource with a path keeps it as is.
                    if (!isPlainFileName(valueStr)) {
                        if (draftResource.canEmpty()) {
                            continue;
                        }
                        LogUtils.log("草稿资源文件名无效:" + valueStr);
                        return false;
                    }

                    // Example: value "a.png" with unzipFileDir /x and destDir /c copies /x/a.png
                    // to /c/a.png and stores "/c/a.png" in the field. A value naming an existing
                    // directory never reaches this branch and stays unchanged.
                    File zipFile = new File(unzipFileDir, valueStr);
                    File croppedFile = new File(destDir, valueStr);

                    // An optional resource whose target already exists is reused without copying;
                    // a required one is copied from the unzip folder each time.
                    if ((draftResource.canEmpty() && croppedFile.exists())
                            || FileUtils.copy(zipFile, croppedFile)) {
                        try {
                            field.set(bean, croppedFile.getAbsolutePath());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                        LogUtils.log("草稿文件解压失败:" + zipFile + "," + croppedFile);
                        return false;
                    }
                }
            } else if (!field.getType().isPrimitive() && !(value instanceof String)) {
                //非基本类型则递归
                if (value instanceof List) {
                    // Each element is prepared as its own bean, and one failing element stops the
                    // rest.
                    for (Object item : ((List) value)) {
                        if (!prepareDraftResources(item, unzipFileDir)) {
                            return false;
                        }
                    }
                } else if (!prepareDraftResources(value, unzipFileDir)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when the name has no parent part, because File.getName returns just the last
     * segment: "a.png" passes, while "dir/a.png" and "/a.png" fail. The two dot names are rejected
     * separately since getName returns them unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName())
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Runs before zipping and mutates the bean. Existing files become their recorded download
     * link, or their bare name with the full path added to copiedSet (a copy's, when another file
     * already holds the name). errorBuilder receives text only for a missing required file.
     */
    public static boolean collectDraftResources(Object bean, Set<String> copiedSet, StringBuilder errorBuilder) throws IllegalAccessException {
        if (bean == null) {
            return true;
        }

        // Same traversal as prepareDraftResources, but reflection failures leave as
        // IllegalAccessException for the caller to handle.
        for (Field field : bean.getClass().getFields()) {

            Object value = field.get(bean);

            DraftResource draftResource = field.getAnnotation(DraftResource.class);
            if (draftResource != null) {
                //草稿资源字段

                //值是null时
                if (value == null) {
                    if (!draftResource.canEmpty()) {
                        LogUtils.log("此草稿资源不能为空:" + field);
                        return false;
                    }
                    continue;
                }

                //值必须是字符串
                if (!(value instanceof String)) {
                    throw new IllegalArgumentException("参数错误，草稿资源字段必须是String类型");
                }

                String valueStr = (String) value;

                //草稿资源只保存文件名，并记录需要的文件路径列表
                File file = new File(valueStr);
                // A value that is not an existing regular file is kept unchanged when optional and
                // fails the export when required.
                if (file.exists() && !file.isDirectory()) {
                    // A file with a stored download record gets its link written back, so the zip
                    // carries the link instead of the file and copiedSet is not touched.
                    FileMd5 fileMd5 = DownloadHelper.getInstance().getFileMd5Dao().findByFilePath(valueStr);
                    if (fileMd5 != null && fileMd5.link != null) {
                        field.set(bean, fileMd5.link);
                        continue;
                    }

                    String fileName = FileUtils.getFileName(valueStr);
                    // The zip is flat, so a different file whose name is already taken is packed as
                    // a copy in destDir named after a hash of its path. The same path is packed once.
                    for (String path : copiedSet) {
                        // Example: copiedSet holds /a/pic.png and this field is /b/pic.png; the
                        // names clash, so /b/pic.png is copied into destDir under a hash-prefixed
                        // pic.png and the field gets that name. A later field with /b/pic.png
                        // meets the same clash and is copied again.
                        if (!TextUtils.equals(path, valueStr) && TextUtils.equals(FileUtils.getFileName(path), fileName)) {
                            File copy = new File(CacheDirs.createCacheFile(draftResource.destDir()), FileHashes.hash(valueStr) + "_" + fileName);
                            if (!FileUtils.copy(file, copy)) {
                                return false;
                            }
                            valueStr = copy.getAbsolutePath();
                            fileName = copy.getName();
                            break;
                        }
                    }

                    copiedSet.add(valueStr);
                    // The bean now stores only the name, which prepareDraftResources later joins
                    // with the unzip folder.
                    field.set(bean, fileName);
                } else if (!draftResource.canEmpty()) {
                    // The user-facing text goes to errorBuilder, while the log line keeps the
                    // field and path.
                    errorBuilder.append("素材丢失，视频/图片被删除");
                    String error = "草稿资源异常:" + field.getDeclaringClass() + "." + field.getName() + "," + valueStr;
                    LogUtils.log(error);
                    return false;
                }
            } else if (!field.getType().isPrimitive() && !(value instanceof String)) {
                //非基本类型则递归
                if (value instanceof List) {
                    for (Object item : ((List) value)) {
                        if (!collectDraftResources(item, copiedSet, errorBuilder)) {
                            return false;
                        }
                    }
                } else if (!collectDraftResources(value, copiedSet, errorBuilder)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Replaces each material asset and each non-zip sticker asset with a preview file, keeping the
     * original in previewPath or previewAsset. middle.json in the cache draft/<projectName> folder
     * maps preview paths to MD5s: when stickerFile(asset) exists and still hashes to its record it
     * is reused, otherwise exportStickerPreview makes one and the callback records its path and
     * MD5. The records are rewritten at the end, with whatever the callbacks added before that
     * write.
     */
    public static void updateMaterialCache(SceneGroupDraft template, String projectName) {
        if (template == null || template.sceneList == null) {
            return;
        }

        //读取已缓存的素材记录
        File templateDir = new File(CacheDirs.createCacheFile("draft"), projectName);
        File file = new File(templateDir, "middle.json");
        List<DraftMiddle> middles = new ArrayList<>();
        if (file.exists()) {
            try {
                String json = FileCopyUtil.readFile(file);
                // Invalid JSON is logged and treated as no records, so every preview is
                // regenerated.
                List<DraftMiddle> readList = new Gson().fromJson(json, new TypeToken<List<DraftMiddle>>() {
                }.getType());
                if (readList != null) {
                    middles.addAll(readList);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        //将 filePath/md5 收集
        Map<String, String> pathMd5Map = new HashMap<>();
        // A later record overwrites an earlier one for the same path.
        for (DraftMiddle middle : middles) {
            pathMd5Map.put(middle.filePath, middle.md5);
        }


        //收集模板中的素材，如果缓存不存在或md5和记录不匹配，重新生成缓存
        for (SceneDraft sceneDraft : template.sceneList) {
            if (sceneDraft.materialRowList == null) {
                sceneDraft.materialRowList = new ArrayList<>();
            }
            for (MaterialRowDraft row : sceneDraft.materialRowList) {
                if (row.materialList == null) {
                    continue;
                }
                for (MaterialDraft materialDraft : row.materialList) {
                    if (materialDraft.asset == null) {
                        // A null asset becomes the empty string so stickerFile and the preview
                        // export receive a non-null value.
                        materialDraft.asset = "";
                    }
                    File materialFile = TimelinePlayer.stickerFile(materialDraft.asset);
                    String md5 = pathMd5Map.get(materialFile.getAbsolutePath());

                    // An empty MD5 means no record; the file must also exist and hash to the
                    // recorded value, so an edited or deleted preview is rebuilt.
                    if (!TextUtils.isEmpty(md5)
                            && materialFile.exists()
                            && TextUtils.equals(md5, FileHashes.getFileMd5(materialFile))) {
                        //缓存和草稿一致
                        materialDraft.previewPath = materialDraft.asset;
                        materialDraft.asset = materialFile.getAbsolutePath();
                    } else {
                        TimelinePlayer.exportStickerPreview(materialDraft.asset, it -> {
                            // previewPath takes the original asset before asset is overwritten,
                            // which is the value restoreAssetPaths later puts back.
                            materialDraft.previewPath = materialDraft.asset;
                            materialDraft.asset = it;
                            DraftMiddle middle = new DraftMiddle();
                            middle.filePath = it;
                            middle.md5 = FileHashes.getFileMd5(new File(it));
                            middles.add(middle);
                            pathMd5Map.put(middle.filePath, middle.md5);
                        });
                    }
                }
            }

            if (sceneDraft.stickerRowList != null) {
                for (StickerRowDraft stickerRowDraft : sceneDraft.stickerRowList) {
                    if (stickerRowDraft.stickerDraftList == null) {
                        continue;
                    }
                    for (StickerDraft draft : stickerRowDraft.stickerDraftList) {
                        // Zip stickers and null assets keep their asset and get no preview.
                        if (draft.asset == null || draft.asset.endsWith("zip")) {
                            continue;
                        }
                        File materialFile = TimelinePlayer.stickerFile(draft.asset);
                        String md5 = pathMd5Map.get(materialFile.getAbsolutePath());

                        if (!TextUtils.isEmpty(md5)
                                && materialFile.exists()
                                && TextUtils.equals(md5, FileHashes.getFileMd5(materialFile))) {
                            //缓存和草稿一致
                            draft.previewAsset = draft.asset;
                            draft.asset = materialFile.getAbsolutePath();
                        } else {
                            TimelinePlayer.exportStickerPreview(draft.asset, it -> {
                                draft.previewAsset = draft.asset;
                                draft.asset = it;
                                DraftMiddle middle = new DraftMiddle();
                                middle.filePath = it;
                                middle.md5 = FileHashes.getFileMd5(new File(it));
                                middles.add(middle);
                                pathMd5Map.put(middle.filePath, middle.md5);
                            });
                        }
                    }
                }
            }
        }


        // Written after every call that passes the null checks, even when no record changed.
        FileCopyUtil.writeFile(file, new Gson().toJson(middles));
    }

    /**
     * Creates files/draft when absent on each call, so callers can write into it at once.
     */
    public static File getDraftRootDir(Context context) {
        File saveDir = new File(context.getFilesDir(), "draft");
        FileUtils.createOrExistsDir(saveDir);
        return saveDir;
    }

    /**
     * The project folder itself is not created here.
     */
    public static File getDraftDir(Context context, String projectName) {
        return new File(getDraftRootDir(context), projectName);
    }

    /**
     * Registers the draft with the book provider; the title is a fixed prefix plus the timestamped
     * draft name, and an empty coverPath is passed on as it is.
     */
    private static void saveBookDraft(File draftDir, float durationS, String draftName, String coverPath) {
        BookDraft instance = new BookDraft();
        instance.draftDir = draftDir.getAbsolutePath();
        instance.timeDurationS = durationS;
        instance.pre_img = coverPath;
        instance.title = "动画视频_" + draftName;
        VarioutBookProviderProxy.getInstance().saveDraft(instance);
    }

    /**
     * 保存草稿到草稿列表
     *
     * @param draftName 草稿名称 = 草稿保存的sharedPreference文件名称
     */

    private static void saveVideoDraft(File draftDir, float durationS, String draftName, String coverPath) {
        // Creates the per-draft preference file named in the Javadoc, holding an empty JSON object
        // under the draft's own name as key.
        PrefsStore.getInstance(draftName).put(draftName, "{}");
        //存入草稿列表
        VideoDraft draft = new VideoDraft();
        draft.setName("动画视频_" + draftName);
        draft.setSpName(draftName);
        draft.setCanShare(true);
        draft.setCoverImgPath(coverPath);
        draft.setType("VIDEO_ANIM_VIDEO");
        draft.setDurationS(durationS);
        draft.setVersionId(VersionBean.versionId);
        DraftListStore.addDraft(draft);
    }


    /**
     * 读取并解析草稿
     */
    public static SceneGroupDraft readSceneGroupDraft(String draftPath) {
        // Returns null for a missing file, unreadable content or invalid JSON, so callers must
        // check the result.
        File draftJsonFile = new File(draftPath);
        if (draftJsonFile.exists()) {
            String json = FileCopyUtil.readFile(draftJsonFile);
            if (json != null) {
                try {
                    return new Gson().fromJson(json, SceneGroupDraft.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 把asset恢复为previewPath/previewAsset里保存的原始路径
     */
    private static void restoreAssetPaths(SceneGroupDraft sceneGroupDraft) {
        // Null lists are replaced with empty ones so the loops below and later serialization see
        // lists.
        if (sceneGroupDraft.sceneList == null) {
            sceneGroupDraft.sceneList = new ArrayList<>();
        }

        for (SceneDraft draft : sceneGroupDraft.sceneList) {
            if (draft.materialRowList == null) {
                draft.materialRowList = new ArrayList<>();
            }

            for (MaterialRowDraft rowDraft : draft.materialRowList) {
                if (rowDraft.materialList == null) {
                    rowDraft.materialList = new ArrayList<>();
                }

                for (MaterialDraft materialDraft : rowDraft.materialList) {
                    // Materials are restored with no null check, relying on updateMaterialCache
                    // having set previewPath for each one.
                    materialDraft.asset = materialDraft.previewPath;
                    materialDraft.previewPath = null;
                }
            }

            if (draft.stickerRowList == null) {
                draft.stickerRowList = new ArrayList<>();
            }

            for (StickerRowDraft rowDraft : draft.stickerRowList) {
                if (rowDraft.stickerDraftList == null) {
                    rowDraft.stickerDraftList = new ArrayList<>();
                }

                for (StickerDraft stickerDraft : rowDraft.stickerDraftList) {
                    // Zip and null-asset stickers never got a preview, so they are left alone.
                    if (stickerDraft.asset == null || stickerDraft.asset.endsWith(".zip")) {
                        continue;
                    }

                    stickerDraft.asset = stickerDraft.previewAsset;
                    stickerDraft.previewAsset = null;
                }
            }
        }
    }



    /**
     * 导出草稿
     */
    public static boolean exportDraft(
            SceneGroupDraft sceneGroupDraft,
            PlayerController playerController,
            StringBuilder errorReason,
            StringBuilder outParentDir,
            boolean isCopy
    ) {
        //给asset里重新放上原始路径
        restoreAssetPaths(sceneGroupDraft);

        //收集文件路径
        boolean success;
        //所有需要压缩的文件
        Set<String> filePaths = new HashSet<>();
        //收集模板里的文件路径
        try {
            // Rewrites resource fields in place to names or links and fills filePaths with the
            // absolute files to pack; on failure the bean stays partly rewritten.
            success = DraftFileManager.collectDraftResources(sceneGroupDraft, filePaths, errorReason);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        //收集失败
        if (!success) {
            return false;
        }
        //创建草稿目录
        File draftRoot = new File(AppContextHolder.getApp().getFilesDir(), "draft");
        FileUtils.createOrExistsDir(draftRoot);

        // The millisecond timestamp becomes the folder name, the zip name, the preference name and
        // the list key.
        String draftName = "draft_" + System.currentTimeMillis();
        File draftDir = new File(draftRoot, draftName);
        FileUtils.createOrExistsDir(draftDir);
        File coverFile = null;
        // Copies skip the cover and are saved with an empty cover path; otherwise a failed grab or
        // write aborts after the draft folder was created.
        if (!isCopy) {
            coverFile = new File(draftDir, System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = playerController.grabFrame(0L);
            //封面生成失败
            if (bitmap == null) {
                return false;
            }

            try (FileOutputStream fos = new FileOutputStream(coverFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                //封面保存失败
                e.printStackTrace();
                return false;
            }
        }


        //将草稿保存到文件
        File zipFile = new File(draftDir, draftName + ".zip");
        // template.json sits at a fixed path under files/draft and each export overwrites it
        // before zipping.
        File templateFile = new File(CacheDirs.createFilesFile("draft"), "template.json");
        success = FileCopyUtil.writeFile(templateFile, new Gson().toJson(sceneGroupDraft));

        if (success) {
            //草稿文件也参与压缩
            filePaths.add(templateFile.getAbsolutePath());

            //压缩得到zip
            try {
                // The zip receives template.json plus every collected resource file.
                ZipUtils.zipFiles(filePaths, zipFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            if (!success) {
                if (errorReason != null) {
                    errorReason.append("压缩草稿时出现异常");
                }
            }
        }

        //保存草稿
        if (success) {
            // The player duration is divided by 1000f to store seconds, so 12500 becomes 12.5.
            saveVideoDraft(draftDir, playerController.getDuration() / 1000f, draftName, coverFile == null ? "" : coverFile.getAbsolutePath());
            saveBookDraft(draftDir, playerController.getDuration() / 1000f, draftName, coverFile != null ? coverFile.getAbsolutePath() : "");

            //删除旧的草稿
            if (outParentDir.length() > 0) {
                DraftListStore.removeDraft(draftRoot.getAbsolutePath(), outParentDir.toString());
                VarioutBookProviderProxy.getInstance().removeDraft(new File(draftRoot, outParentDir.toString()).getAbsolutePath());
            }
            outParentDir.setLength(0);
            outParentDir.append(draftName);
        }
        return success;
    }
}
