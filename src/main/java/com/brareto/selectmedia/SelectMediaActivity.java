/*
 * Runs a media pick for a calling screen: once read-storage permission is granted it opens the
 * Matisse picker, then sends the picked item through optional image crop, video frame crop and
 * video time trim screens, and returns local file paths as the activity result. Request codes link
 * the steps: 1 is the picker, 2 image crop, 3 time trim, 4 frame-only crop, 5 a frame crop read
 * only for its area, and 6 a time trim read only for start and end. The fields sourceUri and
 * cropArea carry the picked video and crop area between callbacks, so handleVideoSelection must
 * run before code 5, and code 5 before code 6. Final video crops run FFmpeg on an RxJava io thread
 * and write temp.mp4 in the external cache directory; mediaPath (or mediaPaths for multi-select)
 * is set only when a path exists, and the flows end in finish().
 */
package com.brareto.selectmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.syriRa.VCore.tools.permission.PermissionCallback;
import com.syriRa.VCore.tools.permission.PermissionRequest;
import com.brareto.picture.PictureCropActivity;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriFileUtils;
import com.brareto.video_trim.VideoTrimActivity;
import com.brareto.videocrop.VideoCropMainActivity;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择媒体文件
 */
public class SelectMediaActivity extends AppCompatActivity {

    //所选取的视频(未经剪切)的uri(如果需要)
    private Uri sourceUri;

    //截取的区域(如果需要)
    private Rect cropArea;


    /**
     * 选择图片/视频
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //类型
        int type = getIntent().getIntExtra("mimeType", 5);
        Set<MimeType> mimeSet;
        // The mimeType extra chooses the picker filter: 1 ofImage, 2 ofGif, 3 ofPhoto, 4 ofVideo,
        // 6 videos plus photos, and 5, a missing extra (default 5) or any other value gives ofAll.
        switch (type) {
            case 1:
                mimeSet = MimeType.ofImage();
                break;
            case 2:
                mimeSet = MimeType.ofGif();
                break;
            case 3:
                mimeSet = MimeType.ofPhoto();
                break;
            case 4:
                mimeSet = MimeType.ofVideo();
                break;
            case 6:
                // Case 6 merges the photo types into the video set so the picker accepts both
                // kinds.
                mimeSet = MimeType.ofVideo();
                mimeSet.addAll(MimeType.ofPhoto());
                break;
            case 5:
            default:
                mimeSet = MimeType.ofAll();
                break;
        }
        // selectMax defaults to 1; onActivityResult reads the same extra again to choose between
        // returning copies of every pick and the single-item crop and trim flow.
        int selectMax = getIntent().getIntExtra("selectMax", 1);
        // mimeSet is assigned inside the switch, so it is not effectively final; this copy lets
        // the anonymous callback capture it.
        Set<MimeType> finalMimeSet = mimeSet;
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The picker allows from one to selectMax items and replies to onActivityResult
                // under request code 1; it opens only after permission is granted, never straight
                // from onCreate.
                Matisse.from(SelectMediaActivity.this)
                        .choose(finalMimeSet, false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(selectMax)
                        .minSelectable(1)
                        // 缩略图大小
                        .thumbnailScale(0.5f)
                        // 是否可以选择原始图片
                        .originalEnable(false)
                        //是否可以裁剪
                        .isCrop(FromType.NORMAL)
                        // 使用的图片加载引擎
                        .imageEngine(new GlideEngine())
                        // 主题
                        .theme(R.style.Matisse_Dracula)
                        //回调码
                        .forResult(1);
            }

            @Override
            public void onPermissionDenied() {
                // Without read access nothing can be picked, so the activity closes without
                // setting a result.
                finish();
            }
        };
        //申请存储读取权限
        PermissionRequest permissionRequest = new PermissionRequest(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionRequest.setCallback(callback);
        permissionRequest.request();
    }


    /**
     * 处理所有页面返回
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param intent      Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 is the picker reply; a cancelled picker or a null intent fails every branch and
        // reaches the final else, which finishes.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode && intent != null) {
            //选取媒体资源回调
            List<Uri> selected = com.zhihu.matisse.Matisse.obtainResult(intent);
            if (selected == null || selected.isEmpty()) {
                //失败了
                finish();
                return;
            }
            // With selectMax above 1 each picked Uri is copied into file_cache and all absolute
            // paths go back together under mediaPaths, skipping every crop and trim screen.
            int selectMax = getIntent().getIntExtra("selectMax", 1);
            if (selectMax > 1) {
                //多选 直接返回
                Intent result = new Intent();
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : selected) {
                    // Copies run one after another on the calling thread, so the result is set
                    // only once all files exist.
                    File file = UriFileUtils.copyToDir(uri,
                            MediaCacheDirs.getFileCacheDir());
                    paths.add(file.getAbsolutePath());
                }
                result.putExtra("mediaPaths", paths);
                setResult(RESULT_OK, result);
                finish();
            } else {
                //单选 可选类型为图片 or 视频
                Uri uri = selected.get(0);
                if (selected.get(0).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                    //源文件为图片
                    handleImageSelection(uri);
                } else {
                    //源文件为视频
                    handleVideoSelection(uri);
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && intent != null) {
            //视频时间裁剪回调
            boolean needCropVideo = getIntent().getBooleanExtra("needCropVideo", false);
            if (needCropVideo) {
                //需要画面裁剪 执行视频剪裁操作 长时操作
                long startTrim = intent.getLongExtra("startTrim", 0L);
                long endTrim = intent.getLongExtra("endTrim", 0L);
                cropAndTrimVideo(UriFileUtils.toFile(sourceUri).getAbsolutePath(),
                        cropArea, startTrim, endTrim
                );
            } else {
                //仅时间裁剪 直接返回
                String trimVideoPath = intent.getStringExtra("trimVideoPath");
                Intent result = new Intent();
                result.putExtra("mediaPath", trimVideoPath);
                setResult(RESULT_OK, result);
                finish();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
            //图片裁剪页面回调 直接返回
            String cropPath = intent.getStringExtra("pictureCropPath");
            Intent result = new Intent();
            result.putExtra("mediaPath", cropPath);
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == 4 && resultCode == RESULT_OK && intent != null) {
            //仅裁剪视频页面回调 直接返回
            String cropPath = intent.getStringExtra("cropVideoPath");
            Intent result = new Intent();
            result.putExtra("mediaPath", cropPath);
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == 5 && resultCode == RESULT_OK && intent != null) {
            //仅裁剪结果 返回到时间调整页面中
            Rect cropArea = intent.getParcelableExtra("cropArea");
            this.cropArea = cropArea;
            if (cropArea == null) {
                //返回数据异常 结束页面
                LogUtils.i("返回数据异常");
                finish();
            } else {
                //获取数据 字段合法性判断
                long duration = getIntent().getLongExtra("maxVideoDuration", -1);
                Intent timeTrimActivity = new Intent(SelectMediaActivity.this, VideoTrimActivity.class);
                timeTrimActivity.putExtra("videoUri", sourceUri.toString());
                if (duration != -1) {
                    timeTrimActivity.putExtra("maxTime", duration);
                }
                if (getIntent().hasExtra("minVideoDuration")) {
                    timeTrimActivity.putExtra("minTime", getIntent().getLongExtra("minVideoDuration", 60 * 1000));
                }
                // onlyInfoResult is set on this path, and the code 6 callback reads only startTrim
                // and endTrim from the reply.
                timeTrimActivity.putExtra("onlyInfoResult", true);
                startActivityForResult(timeTrimActivity, 6);
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && intent != null) {
            //修改裁剪时间返回
            long startTrim = intent.getLongExtra("startTrim", -1);
            long endTrim = intent.getLongExtra("endTrim", -1);
            if (startTrim == -1 || endTrim == -1) {
                finish();
            } else {
                //执行裁剪动作
                LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(this, SelectMediaActivity.this);
                loadingDialogHolder.showCancelable(false);
                // The source file is resolved again from sourceUri, saved earlier by
                // handleVideoSelection; the crop area comes from the code 5 reply.
                cropVideoInBackground(UriFileUtils.toFile(sourceUri).getAbsolutePath(),
                        cropArea, startTrim, endTrim, path -> {
                            //返回结果
                            returnResult(path);
                        });
            }
        } else {
            // Any other request code, a non-OK result code or a null intent ends the activity
            // without a result.
            finish();
        }
    }

    /**
     * 选择图片/图集 处理图片
     *
     * @param resourceUri 资源Uri
     */
    private void handleImageSelection(Uri resourceUri) {
        //图片需要判断是否调整好尺寸
        if (getIntent().getBooleanExtra("needTrimImage", false)) {
            //需要裁剪图片调整大小
            Intent intent = new Intent(SelectMediaActivity.this,
                    PictureCropActivity.class);
            // With needTrimImage the Uri goes to the crop screen as a string, and its reply
            // returns under code 2 as pictureCropPath.
            intent.putExtra("resourceUri", resourceUri.toString());
            //参数配置
            if (getIntent().hasExtra("trimImageRatio")) {
                // Ratio settings are forwarded under the crop screen's own key names, and only
                // when the caller supplied them; trimImageShowRatio defaults to true.
                intent.putExtra("customRatio", getIntent().getFloatExtra("trimImageRatio", 1.0f));
            }
            if (getIntent().hasExtra("trimImageRatioMode")) {
                intent.putExtra("pictureRatio", getIntent().getStringExtra("trimImageRatioMode"));
            }
            intent.putExtra("pictureCROPMODEL", getIntent().getBooleanExtra("trimImageShowRatio", true));
            startActivityForResult(intent, 2);
        } else {
            //不需要裁剪图片调整大小
            File file = com.brareto.utils_standard.util.UriFileUtils.copyToDir(resourceUri,
                    MediaCacheDirs.getFileCacheDir());
            // Without cropping the image is copied into file_cache and the copy's path is returned
            // at once.
            Intent intent = new Intent();
            intent.putExtra("mediaPath", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 选择视频
     *
     * @param resourceUri 资源Uri
     */
    private void handleVideoSelection(Uri resourceUri) {
        //保存资源Uri，后续裁剪页面返回时使用
        sourceUri = resourceUri;
        //获取视频的配置
        boolean needVideoTime = getIntent().getBooleanExtra("needTrimVideo", false);
        boolean needVideoCrop = getIntent().getBooleanExtra("needCropVideo", false);
        // maxVideoDuration of -1, also the default, means no length limit.
        long maxVideoDuration = getIntent().getLongExtra("maxVideoDuration", -1);
        //走具体的视频裁剪逻辑
        MediaPlayer player = new MediaPlayer();
        //尝试设置为视频播放源
        try {
            // Preparing a MediaPlayer checks that the video can be opened and yields its duration
            // in milliseconds; on IOException the user is told the format isn't supported and the
            // activity closes.
            player.setDataSource(this, resourceUri);
            player.prepare();
        } catch (IOException e) {
            player.release();
            ToastUtils.show("不支持的视频格式，请重新选择");
            finish();
            return;
        }
        long duration = player.getDuration();
        // Only the duration is needed, so the player is released as soon as it has been read.
        player.release();
        // A video longer than the maximum needs a time trim too, so with a frame crop it takes
        // this path: the crop area the trim is applied with is only returned here (code 5).
        if (needVideoCrop && (needVideoTime || (maxVideoDuration != -1 && duration > maxVideoDuration))) {
            //需要画面裁剪与时间裁剪
            //首先到达的是画面裁剪 因为会获取到剪裁的画面大小 后续回到时间裁剪的功能也需要携带这个数据
            //去裁剪画面比例
            Intent intent = new Intent(SelectMediaActivity.this, VideoCropMainActivity.class);
            // Example: needCropVideo with maxVideoDuration 30000 and a 45000 ms video comes here
            // even when needTrimVideo is false, because 45000 > 30000.
            intent.putExtra("videoUri", resourceUri.toString());
            //参数配置
            if (getIntent().hasExtra("maxSize")) {
                // maxSize is forwarded as maxLimit only when present, so the -1 fallback is used
                // only if the stored value isn't an int.
                intent.putExtra("maxLimit", getIntent().getIntExtra("maxSize", -1));
            }
            if (getIntent().hasExtra("cropVideoRatio")) {
                intent.putExtra("ratio", getIntent().getStringExtra("cropVideoRatio"));
            }
            // justInfo is set on this path only; the code 5 callback then reads a cropArea Rect
            // from the reply.
            intent.putExtra("justInfo", true);
            startActivityForResult(intent, 5);
        } else if (needVideoTime || (maxVideoDuration != -1 && duration > maxVideoDuration)) {
            // Time trim without frame crop: a trim was requested or the video is longer than
            // maxVideoDuration; for example maxVideoDuration 30000 and a 45000 ms video opens the
            // trim screen, whose reply comes back as code 3.
            Intent intent = new Intent(SelectMediaActivity.this, VideoTrimActivity.class);
            intent.putExtra("videoUri", resourceUri.toString());
            if (maxVideoDuration != -1) {
                intent.putExtra("maxTime", maxVideoDuration);
            }
            if (getIntent().hasExtra("minVideoDuration")) {
                intent.putExtra("minTime", getIntent().getLongExtra("minVideoDuration", 60 * 1000));
            }
            startActivityForResult(intent, 3);
        } else {
            //不需要时间裁剪
            if (needVideoCrop) {
                //仅需要画面裁剪
                Intent intent = new Intent(SelectMediaActivity.this, VideoCropMainActivity.class);
                // Frame crop only, with the same size and ratio extras as the combined path but
                // without justInfo; the reply comes back as code 4 with a finished file path.
                intent.putExtra("videoUri", resourceUri.toString());
                //参数配置
                if (getIntent().hasExtra("maxSize")) {
                    intent.putExtra("maxLimit", getIntent().getIntExtra("maxSize", -1));
                }
                if (getIntent().hasExtra("cropVideoRatio")) {
                    intent.putExtra("ratio", getIntent().getStringExtra("cropVideoRatio"));
                }
                startActivityForResult(intent, 4);
            } else {
                //仅返回路径数据即可
                File file = UriFileUtils.copyToDir(resourceUri,
                        MediaCacheDirs.getFileCacheDir());
                // No crop or trim is needed, so the picked video is copied into file_cache and
                // that copy's path is returned.
                Intent intent = new Intent();
                intent.putExtra("mediaPath", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 按照指定大小与时间根据原始文件剪裁视频
     *
     * @param videoPath 视频资源路径
     * @param cropRect  裁剪大小
     * @param startTime 起始时间戳
     * @param endTime   结束时间戳
     */
    private void cropAndTrimVideo(String videoPath, Rect cropRect, long startTime, long endTime) {
        // The output is always temp.mp4 in the external cache directory; -y overwrites it, so each
        // run replaces the file from the previous one.
        File endFile = new File(getExternalCacheDir(), "temp.mp4");
        List<String> commands = new ArrayList<>();
        commands.add("-i");
        commands.add(videoPath);
        commands.add("-filter_complex");
        StringBuilder filter1 = new StringBuilder();
        // The crop filter takes width:height:x:y from the Rect; for example Rect(100, 50, 740,
        // 530) gives crop=640:480:100:50, and its output is labelled [v] for the trim chain.
        filter1.append("[0:v]").append("crop=").append(cropRect.width()).append(":").append(cropRect.height()).append(":")
                .append(cropRect.left).append(":").append(cropRect.top).append("[v];");
        StringBuilder filter2 = new StringBuilder();
        // trim takes seconds, so the millisecond times are divided by 1000f: start 2500 and end
        // 8000 give trim=2.5:8.0, and setpts moves the cut part's timestamps to start at zero.
        filter2.append("[v]trim=").append(startTime / 1000f).append(":").append(endTime / 1000f).append(",setpts=PTS-STARTPTS");
        // Both chains make one filter graph, so they go in the single -filter_complex argument.
        commands.add(filter1.append(filter2).toString());
        // -c:a copy passes the audio stream through without re-encoding it.
        commands.add("-c:a");
        commands.add("copy");
        commands.add("-y");
        commands.add(endFile.getAbsolutePath());
        // FFmpeg.execute blocks until it ends, so it runs on RxJava's io scheduler; return code 0
        // sends the output path to returnResult, and any other code sends null.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                int returnCode = FFmpeg.execute(commands.toArray(new String[]{}));
                System.out.println("success:" + returnCode);
                returnResult(returnCode == 0 ? endFile.getAbsolutePath() : null);
            }
        });
    }

    /**
     * Runs executeCrop on RxJava's io scheduler so the blocking FFmpeg call stays off the calling
     * thread; pathCallback is invoked on that io thread.
     */
    private void cropVideoInBackground(String videoPath, Rect cropRect, long startTime, long endTime, PathCallback pathCallback) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            // 后台执行裁剪
            executeCrop(cropRect, videoPath, startTime, endTime, pathCallback);
        });
    }

    /**
     * sourceFile is the source video, not the output. Seek and length are given in milliseconds:
     * start 2000 and end 7000 give -ss 2000ms -t 5000ms.
     */
    private void executeCrop(Rect cropRect, String sourceFile, long startTime, long endTime, PathCallback pathCallback) {
        StringBuilder cropFilter = new StringBuilder();
        // Built as width:height:left:top, the same order as in cropAndTrimVideo, but passed
        // through -vf as a single filter.
        cropFilter.append("crop=").append(cropRect.width()).append(":").append(cropRect.height()).append(":").append(cropRect.left)
                .append(":").append(cropRect.top);
        //开始裁剪
        File endFile = new File(getExternalCacheDir(), "temp.mp4");
        // Example: start 2000 and end 7000 give -ss 2000ms -t 5000ms, so a negative length would
        // follow if end were before start.
        int returnCode = FFmpeg.execute(new String[]{"-i", sourceFile, "-ss", startTime + "ms"
                , "-t", (endTime - startTime) + "ms", "-vf", cropFilter.toString()
                , "-y", endFile.getAbsolutePath()});
        // A zero return code hands the path of the shared temp.mp4 to the callback; any other code
        // hands it null.
        if (returnCode == 0) {
            //成功
            pathCallback.onResult(endFile.getAbsolutePath());
        } else {
            pathCallback.onResult(null);
        }
    }

    private void returnResult(String path) {
        // A null path leaves the result unset, so the caller receives RESULT_CANCELED; either way
        // the activity finishes.
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("mediaPath", path);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
