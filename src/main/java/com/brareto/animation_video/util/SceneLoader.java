/*
 * Turns a scene file into a list of positioned components and hands it to a SceneLoadListener.
 * loadSceneFile either wraps a jpg, jpeg or png image as one full-size background or reads the
 * file as JSON into a SceneData tree. For a tree, parseSceneTree flattens its two named groups and
 * uploadSceneImages downloads each component image into the external cache. collectUploadResults
 * then attaches the local file paths and reports onReady. Every failure check calls onFailed and
 * returns at once.
 */
package com.brareto.animation_video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.SceneData;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.utils_standard.util.FileCopyUtil;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材场景加载类
 */
public class SceneLoader {

    public interface SceneLoadListener {

        /**
         * 加载成功时回调
         *
         * @param width      场景宽度
         * @param height     场景高度
         * @param sceneDatas 场景的组件数据
         */
        void onReady(int width, int height, List<SceneData> sceneDatas);

        /**
         * Used by every failure path here, with no detail of which check failed.
         */
        void onFailed();
    }

    /**
     * 下载场景图片
     */
    private static void uploadSceneImages(Context context, List<SceneData> sceneDatas, DownloadListener downloadListener) {
        List<DownloadRequest> requests = new ArrayList<>();
        // All images go into one "scene" subdirectory of the external cache, passed as a directory
        // rather than a file name.
        File cacheDir = new File(CacheDirs.getExternalCacheDir(), "scene");
        for (SceneData SceneData : sceneDatas) {
            // One request per component, in the same order as sceneDatas, because
            // collectUploadResults matches files back by position.
            requests.add(DownloadRequest.newDirRequest(SceneData.image, cacheDir.getAbsolutePath()));
        }
        new DownloadManager.DownloadBuilder(requests)
                .cancelAll()
                .setListener(downloadListener)
                .build()
                .start(context);
    }

    /**
     * 处理下载结果
     */
    private static void collectUploadResults(List<DownloadRequest> requesets, List<SceneData> sceneDatas, SceneData.Document document, SceneLoadListener listener) {
        // If the counts differ, files cannot be paired with components, so the whole load fails.
        if (requesets.size() != sceneDatas.size()) {
            listener.onFailed();
            return;
        }
        List<SceneData> results = new ArrayList<>();
        for (int i = 0; i < requesets.size(); i++) {
            SceneData SceneData = sceneDatas.get(i);
            DownloadRequest request = requesets.get(i);
            // Pairing is by index: request i must belong to component i.
            File image = request.getFile();
            if (image != null) {
                SceneData.localImage = image.getAbsolutePath();
            } else {
                // A single component without a downloaded file fails the whole load, even though
                // earlier components already got their localImage.
                listener.onFailed();
                return;
            }
            // Inserting at the front reverses the order: components A, B, C come out as C, B, A.
            results.add(0, SceneData); //列表中倒序添加场景数据
        }
        // Scene size comes from the root document, not from any downloaded image.
        listener.onReady(document.width, document.height, results);
    }

    /**
     * 解析场景配置树
     */
    public static void parseSceneTree(Context context, SceneData root, SceneLoadListener listener) {
        // A missing root, child list or document fails before any download starts.
        if ((root == null || root.children == null) || root.document == null) {
            listener.onFailed();
            return;
        }
        final List<SceneData> sceneDatas = new ArrayList<>();
        List<SceneData> SceneDataArray = root.children;
        for (SceneData component: SceneDataArray) {
            if (component == null) {
                listener.onFailed();
                return;
            }
            String typeName = component.name;
            // Only top-level children named "素材" or "背景" are kept; other groups and their children
            // are skipped.
            if (TextUtils.equals(typeName, "素材") || TextUtils.equals(typeName, "背景")) {
                List<SceneData> temp = component.children;
                if (temp == null) {
                    listener.onFailed();
                    return;
                }
                // Each grandchild is tagged with its group's name in typeName, so both groups end
                // up in one flat list in tree order.
                for (SceneData SceneData : temp) {
                    SceneData.typeName = component.name;
                    sceneDatas.add(SceneData);
                }
            }
        }
        // The download callback reads the same sceneDatas list and root.document that were built
        // above.
        uploadSceneImages(context, sceneDatas, new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                collectUploadResults(requests, sceneDatas, root.document, listener);
            }

            @Override
            public void onCancel() {
                listener.onFailed();
            }

            @Override
            public void onFail() {
                listener.onFailed();
            }
        });
    }

    /**
     * 加载并解析场景文件
     */
    public static void loadSceneFile(Context context, File sceneFile, SceneLoadListener listener) {
        byte[] buffer = null;
        // Lower-casing makes the extension check case-insensitive, so "Photo.PNG" matches.
        String sceneFileName = sceneFile.getName().toLowerCase();
        if (sceneFileName.endsWith("jpg") || sceneFileName.endsWith("jpeg") || sceneFileName.endsWith("png")) { //图片文件
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The whole image is decoded to get its width and height; a null bitmap means the file
            // could not be decoded.
            Bitmap sceneImage = BitmapFactory.decodeFile(sceneFile.getAbsolutePath(), options);
            if (sceneImage != null) {
                // A lone image becomes one background component spanning (0,0) to its pixel size,
                // and the document gets the same size: a 1080x1920 image gives right 1080, bottom
                // 1920.
                SceneData sceneImageData = new SceneData();
                sceneImageData.localImage = sceneFile.getAbsolutePath();
                sceneImageData.document = new SceneData.Document();
                sceneImageData.typeName = "背景";
                sceneImageData.left = 0;
                sceneImageData.top = 0;
                sceneImageData.right = sceneImage.getWidth();
                sceneImageData.bottom = sceneImage.getHeight();
                sceneImageData.document.width = sceneImage.getWidth();
                sceneImageData.document.height = sceneImage.getHeight();
                List<SceneData> sceneDatas = new ArrayList<>();
                sceneDatas.add(sceneImageData);
                listener.onReady(sceneImage.getWidth(), sceneImage.getHeight(), sceneDatas);
                return;
            } else {
                ToastUtils.showShort("场景数据解析失败");
                listener.onFailed();
                return;
            }
        } else {
            // Any other file is read whole and treated as JSON text.
            buffer = FileCopyUtil.readBytes(sceneFile);
        }
        if (buffer == null) {
            ToastUtils.showShort("场景数据解析失败");
            listener.onFailed();
            return;
        }
        try {
            // The JSON root is a single SceneData whose children hold the groups; only
            // JsonParseException is caught and turned into a toast plus onFailed.
            SceneData SceneData = new Gson().fromJson(new String(buffer), SceneData.class);
            parseSceneTree(context, SceneData, listener);
        } catch (JsonParseException e) {
            ToastUtils.showShort("场景数据解析失败");
            listener.onFailed();
        }
    }
}
