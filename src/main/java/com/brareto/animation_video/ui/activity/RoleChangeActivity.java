/*
 * Turns frames sent from a web page into an animated WebP and hands the result back as a role
 * change event. The page in the WebView calls the bridged method with a JSON array of base64 data
 * URLs. On an RxJava io thread, each frame's decoded bytes go to a numbered file, followed by a
 * blank PNG of the same size. ffmpeg then encodes that numbered sequence into a looping lossy
 * WebP. On success a dialog asks for a name, an EventRoleChange with the file path and name is
 * posted, and the activity finishes.
 */
package com.brareto.animation_video.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.gson.reflect.TypeToken;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.WebPageBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.event.EventRoleChange;
import com.brareto.animation_video.ui.dialog.RoleChangeSuccessDialog;
import com.brareto.animation_video.util.JsonUtil;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.AnimationVideoStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoleChangeActivity extends AppCompatActivity {
    private WebPageBinding mainBinding;

    private LoadingDialogHolder loadingDialog;

    /**
     * Decodes the payload only to read its width and height, then writes a transparent ARGB_8888
     * bitmap of that size as a full-quality PNG. Returns false on null input or any exception,
     * including bytes that decodeByteArray cannot read, since it then returns null and getWidth
     * throws.
     */
    public static boolean saveBase64Image(String base64Str, String path) {
        if (base64Str == null) {
            return false;
        }

        try {
            // Keeps the base64 payload after the first comma of the data URL header; with no comma
            // the index is out of range and the catch returns false.
            base64Str = base64Str.split(",")[1];
            byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
            Bitmap orin = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            LogUtils.log(orin.getWidth() + "<<<" + orin.getHeight());
            // 写入一张与原图同尺寸的空白帧
            Bitmap working = Bitmap.createBitmap(orin.getWidth(), orin.getHeight(), Bitmap.Config.ARGB_8888);

            OutputStream stream = new FileOutputStream(path);
            //将bitmap存入文件中
            working.compress(Bitmap.CompressFormat.PNG, 100, stream);
            //关闭流
            stream.flush();
            stream.close();
            orin.recycle();
            working.recycle();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the decoded bytes unchanged, so the file holds whatever image format the page
     * encoded; false on null input, a missing comma, bad base64 or an IO error.
     */
    public static boolean saveBase64File(String base64Str, String path) {
        if (base64Str == null) {
            return false;
        }
        try {
            base64Str = base64Str.split(",")[1];
            byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
            OutputStream stream = new FileOutputStream(path);
            stream.write(decodedBytes);
            stream.flush();
            stream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on an io thread: parses the JSON list, writes two files per frame into the diy_role
     * cache directory, and stops at the first failed write.
     */
    private void convertBase64Frames(String data) {
        Stats.create(AnimationVideoStats.class).DIYCharactersFunctionClicked("合成");
        runOnUiThread(() -> loadingDialog.showCancelable(false));
        List<String> frames = JsonUtil.fromJson(data, new TypeToken<List<String>>() {
        }.getType());
        LogUtils.log(frames.size() + "<<<");
        File dir = CacheDirs.createCacheFile("diy_role");
        FileUtils.prepareDir(dir);
        // The output path is chosen before any frame is written and is passed through to the
        // encoder.
        String outputPath = CacheDirs.createTimestampedFile(CacheDirs.createCacheFile("diy_role_webp"), ".webp").getAbsolutePath();
        int index = 0;
        boolean isSuccess = true;
        // Frame i goes to index 2i and its blank companion to 2i+1, so three frames yield img-000
        // to img-005 with no gaps, which lets the %03d pattern read them as one sequence.
        for (int i = 0; i < frames.size(); i++) {
            String frame = frames.get(i);
            isSuccess = saveBase64File(frame, framePath(dir.getAbsolutePath(), index));
            if (!isSuccess) {
                break;
            }
            index++;
            isSuccess = saveBase64Image(frame, framePath(dir.getAbsolutePath(), index));
            index++;
            if (!isSuccess) {
                break;
            }
        }
        // On a failed write, encodeWebp is skipped so no partial sequence is encoded, and the
        // toast and dialog dismissal run on the UI thread.
        if (!isSuccess) {
            runOnUiThread(() -> {
                ToastUtils.showShort("转换失败");
                hideLoading();
            });
            return;
        }
        encodeWebp(dir.getAbsolutePath(), outputPath);
    }

    private void encodeWebp(String dirPath, String outputPath) {
        // Must match the name pattern produced by framePath.
        String formatStr = dirPath + File.separator + "img-%03d.png";
        // Encoding is scheduled as a separate io task rather than run inline.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> convertToWebp(formatStr, outputPath));
    }

    /**
     * Clears the statistics and log callbacks, runs the command synchronously, and turns a nonzero
     * return code into an exception that convertToWebp catches.
     */
    private static void runFfmpeg(String[] command) {
        Config.enableStatisticsCallback(null);
        Config.enableLogCallback(null);
        int rc = FFmpeg.execute(command);
        if (rc != 0) {
            throw new RuntimeException("ffmpeg exited with code " + rc);
        }
    }

    private String framePath(String root, int idx) {
        // For example, index 7 gives root/img-007.png.
        return String.format(root + File.separator + "img-%03d.png", idx);
    }

    private void onWebpReady(String webp) {
        showSuccessDialog(webp);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    private void convertToWebp(String formatStr, String outputPath) {
        boolean success = false;
        ClickUtils.reset();
        try {
            //-lossless 0 有损
            //-loop 0 无限循环
            String[] command = {
                    "-i", formatStr,
                    "-vcodec", "libwebp",
                    "-lossless", "0",
                    "-loop", "0",
                    outputPath,
            };
            runFfmpeg(command);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is posted to the UI thread only on success; the loading dialog is hidden in
        // both cases.
        if (success) {
            runOnUiThread(() -> onWebpReady(outputPath));
        } else {
            ToastUtils.showShort("转换失败");
        }
        runOnUiThread(() -> hideLoading());
    }

    /**
     * Posts the result on the default EventBus with a fixed label, then closes this screen.
     */
    private void postRoleChange(String webp, String name) {
        EventBus.getDefault().post(new EventRoleChange(webp, "diy角色", name));
        finish();
    }

    private void handleWebData(String data) {
        convertBase64Frames(data);
    }

    private void showSuccessDialog(String webp) {
        // Encoding can finish after the activity is gone, so the dialog is shown only while it is
        // alive.
        if (isDestroyed()) {
            return;
        }
        // The callback receives the name entered in the dialog and forwards it with the WebP path.
        RoleChangeSuccessDialog dialog = RoleChangeSuccessDialog.create(this, webp, (name) -> {
            postRoleChange(webp, name);
        });
        dialog.show();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anim_video_activity_role_change);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.anim_video_activity_role_change);
        Stats.create(AnimationVideoStats.class).DIYCharactersFunctionClicked("进入");
        WebView webView = mainBinding.webView;
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as the Android object; only methods marked
        // @JavascriptInterface, here test, are callable.
        webView.addJavascriptInterface(this, "Android");
        // The page address can be overridden through a system property.
        webView.loadUrl(System.getProperty("animation_video.roleChangeUrl", "https://203.0.113.10:2222/index.html"));
        loadingDialog = new LoadingDialogHolder(this, this);
        mainBinding.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Stats.create(AnimationVideoStats.class).DIYCharactersFunctionClicked("返回");
                        finish();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the holder lets hideLoading skip dismissal when encoding finishes after
        // destruction.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
        // Passing true also removes the WebView's disk cache files.
        mainBinding.webView.clearCache(true);
    }

    @JavascriptInterface
    public void test(String data) {
        // Bridge calls arrive on a WebView background thread; decoding and file writing move to
        // the io scheduler so that thread returns at once.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> handleWebData(data));
    }
}
