/*
 * Runs HTTP downloads to files with OkHttp, one task per id. enqueueOn registers a CallHolder
 * under a new id and runs doDownload on a scheduler. doDownload calls precheck, which fetches
 * response headers, resolves the file name and asks the request's checkers whether the existing
 * file may be resumed; it then picks an error, a full download, a range resume or immediate
 * completion. writeResponse streams the body into the file while a ProgressPoller reports its
 * growing length. Afterwards the MD5 and length records are saved, so that later prechecks and
 * checkCompleted can compare against them. The tasks map links enqueueOn, cancel and
 * writeResponse.
 */
package com.brareto.network.optional.download;

import android.annotation.SuppressLint;

import com.brareto.network.exception.HttpException;
import com.brareto.network.model.FileLength;
import com.brareto.network.model.FileLengthDao;
import com.brareto.network.model.FileMd5;
import com.brareto.network.model.FileMd5Dao;
import com.brareto.network.optional.DownloadHelper;
import com.brareto.utils_standard.util.FileHashes;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.SizeFormatter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>类名称：DownloadManager</p>
 * <p>描    述：下载管理器，用于调度分配下载任务，下载核心，包含下载的核心操作。</p>
 */
public class DownloadManager {

    private final OkHttpClient client;

    /**
     * Ids come from addAndGet, so the first enqueued task gets id 2.
     */
    private final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Maps live task ids to their cancel handles; it is synchronized because enqueue, cancel and
     * the download threads may reach it from different threads.
     */
    private final Map<Integer, CallHolder> tasks;

    private DownloadManager() {
        client = new OkHttpClient.Builder()
                .build();
        tasks = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Follows Location headers by hand, closing each intermediate response first: starting from
     * times=1, at most 15 requests are made, and a Location on the 15th returns null, which
     * precheck turns into an error.
     */
    private Response executeWithRedirects(int times, String url) throws IOException {
        if (times > 15) {
            LogUtils.i("超过重定位次数限制:" + 15);
            return null;
        }

        Request request = new Request.Builder().get().url(url).build();
        Response response = client.newCall(request).execute();
        String redirectUrl = response.header("Location");
        if (redirectUrl != null) {
            response.close();
            return executeWithRedirects(times + 1, redirectUrl);
        }
        return response;
    }

    /**
     * Fails at once if the task was cancelled before the request starts. The Range header
     * depends on isRangeSupported, and append mode also needs a 206 answer: with 1000 bytes on
     * disk it sends bytes=1000- and appends.
     */
    private void writeResponse(int id, DownloadRequest request) throws IOException, IllegalStateException {
        // enqueueOn puts the holder in tasks; it is absent if the task has already finished, and
        // flagged if cancel(id) ran before this point.
        final CallHolder current = tasks.get(id);
        if (current == null || current.isCancelled()) {
            throw new CancellationException();
        }

        Request.Builder builder = new Request.Builder()
                .url(request.getUrl());
        if (request.isRangeSupported()) {
            // An absent or empty file sends bytes=0-, so a range request still covers the whole
            // body.
            builder.header("Range", "bytes=" + (request.getFile() == null ? 0 : request.getFile().length()) + "-");
        }
        okhttp3.Call call = client.newCall(builder.build());
        // Attaching the call lets cancel(id) abort execute() or the body read, which then throws
        // into doDownload's catch.
        current.setCall(call);
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // A server that ignores Range and answers 200 sends the whole body, so the file is
        // overwritten instead of appended to.
        boolean append = request.isRangeSupported() && response.code() == 206;

        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response.body is empty");
        }

        InputStream in = body.byteStream();
        // A 100 KB output buffer over 8 KB read chunks; the file grows on disk as the buffer
        // flushes, and that growth is what ProgressPoller observes.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(request.getFile(), append), 1024 * 100);
        byte[] buffer = new byte[8 * 1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
        out.close();
    }

    /**
     * Lazy singleton with double-checked locking on the volatile instance field.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private static volatile DownloadManager instance;

    private void runTask(final DownloadRequest request, final int id) {
        doDownload(request, id);
    }

    /**
     * Skips the network check when there are no checkers or Range is off. That gives a full
     * download with contentLength 0, so no progress is polled.
     */
    private PrecheckResult precheck(DownloadRequest request) {
        PrecheckResult result = new PrecheckResult();
        if (request.getCheckers() == null || request.getCheckers().isEmpty() || !request.isRangeSupported()) {
            result.status = PrecheckResult.EXEC_DIRECT_DOWNLOAD;
            return result;
        }

        final Response response;
        try {
            // A full GET is made only for its headers and is closed right after they are read.
            response = executeWithRedirects(1, request.getUrl());
        } catch (IOException e) {
            result.status = PrecheckResult.EXEC_ERROR;
            result.error = e;
            return result;
        }
        if (response == null) {
            result.status = PrecheckResult.EXEC_ERROR;
            result.error = new NullPointerException("response不能为空");
            return result;
        }
        Map<String, List<String>> headers = response.headers().toMultimap();
        response.close();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // contentLength stays 0 when the header is missing or unparseable, which makes
            // ProgressPoller report nothing and makes a range resume complete at once.
            if (!"content-length".equals(entry.getKey().toLowerCase())) {
                continue;
            }
            if (entry.getValue() == null
                    || entry.getValue().isEmpty()
                    || entry.getValue().get(0) == null) {
                break;
            }
            try {
                result.contentLength = Long.parseLong(entry.getValue().get(0));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            break;
        }
        // Resolves the file name before anything calls getFile, since DownloadFile caches the
        // first name it hands out.
        request.applyHeaders(headers);

        boolean hasChecker = request.getCheckers() != null && !request.getCheckers().isEmpty();

        boolean fileChanged = false;
        if (request.getCheckers() != null) {
            // Stops at the first failing checker, so later checkers, which may update stored ETag
            // or MD5 rows, are not run.
            for (DownloadChecker checker : request.getCheckers()) {
                if (!checker.check(request.getUrl(), request.getFile(), headers)) {
                    fileChanged = true;
                    break;
                }
            }
        }
        // If all checkers pass, the existing file can be resumed; any failure means a full
        // download.
        result.status = fileChanged || !hasChecker ? PrecheckResult.EXEC_DIRECT_DOWNLOAD : PrecheckResult.EXEC_RANGE_DOWNLOAD;
        return result;
    }

    /**
     * Upserts the expected-length row for the file path: inserted or updated with contentLength
     * when the file exists, deleted when it does not. checkCompleted later requires this value to
     * equal the file size, so a stored 0 from a missing Content-Length never counts as complete
     * for a non-empty file.
     */
    private void saveTaskRecord(final String url, final String filePath, final long contentLength) {
        try {
            FileLengthDao dao = DownloadHelper.getInstance().getFileLengthDao();
            FileLength fileLength = dao.findByFilePath(filePath);
            boolean fileExist = new File(filePath).exists() && new File(filePath).isFile();
            if (fileLength != null) {
                if (fileExist) {
                    fileLength.length = contentLength;
                    dao.update(fileLength);
                } else {
                    dao.delete(fileLength);
                }
            } else {
                if (fileExist) {
                    FileLength newFileLength = new FileLength();
                    newFileLength.filePath = filePath;
                    newFileLength.length = contentLength;
                    newFileLength.link = url;
                    dao.insert(newFileLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upsert pattern for the file's MD5. It runs after every attempt, including failed or
     * cancelled ones, so a partial file's hash is stored and FileChecker can pass on the next
     * precheck, which allows a resume.
     */
    private void saveFileRecord(final String url, final String filePath) {
        try {
            FileMd5Dao dao = DownloadHelper.getInstance().getFileMd5Dao();
            FileMd5 fileMd5 = dao.findByFilePath(filePath);
            boolean fileExist = new File(filePath).exists() && new File(filePath).isFile();
            if (fileMd5 != null) {
                if (fileExist) {
                    fileMd5.md5 = FileHashes.md5(filePath);
                    dao.update(fileMd5);
                } else {
                    dao.delete(fileMd5);
                }
            } else {
                if (fileExist) {
                    FileMd5 newFileMd5 = new FileMd5();
                    newFileMd5.filePath = filePath;
                    newFileMd5.md5 = FileHashes.md5(filePath);
                    newFileMd5.link = url;
                    dao.insert(newFileMd5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doDownload(final DownloadRequest request, final int id) {
        // 前置检查
        final PrecheckResult precheckResult = precheck(request);

        final CancelFlag cancelFlag = new CancelFlag();

        // Wraps the request callback: unless the request is sync, each call is posted to the
        // Android main thread, and the two terminal calls also drop the id from tasks.
        final DownloadListener listener = new DownloadListener() {

            @Override
            public void onProgress(long current, long total) {
                if (request.getCallback() != null) {
                    if (request.isSync()) {
                        request.getCallback().onProgress(current, total);
                    } else {
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onProgress(current, total));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                tasks.remove(id);
                if (request.getCallback() != null) {
                    if (request.isSync()) {
                        request.getCallback().onError(e);
                    } else {
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onError(e));
                    }
                }
            }

            @Override
            public void onComplete(DownloadRequest request) {
                tasks.remove(id);
                if (request.getCallback() != null) {
                    if (request.isSync()) {
                        request.getCallback().onComplete(request);
                    } else {
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onComplete(request));
                    }
                }
            }
        };

        // 策略分支
        LogUtils.i(String.format(Locale.getDefault(), "下载请求检查：id=%d url=%s file=%s", id, request.getUrl(), request.getFile()));
        switch (precheckResult.status) {
            case PrecheckResult.EXEC_ERROR:
                listener.onError(new HttpException(precheckResult.error));
                return;
            case PrecheckResult.EXEC_DIRECT_DOWNLOAD:
                // 不续传，覆盖下载整个文件
                request.setRangeSupported(false);
                LogUtils.i("前置检查文件不一致，覆盖下载: id=" + id + " " + SizeFormatter.format(precheckResult.contentLength));
                break;
            case PrecheckResult.EXEC_RANGE_DOWNLOAD:
                // 已有文件长度不小于总长度时直接完成，否则续传剩余部分
                if (request.getFile() != null) {
                    // With contentLength 5000, a file of 5000 bytes completes at once, while a
                    // file of 3000 bytes leaves 2000 to fetch; a contentLength of 0 always
                    // completes here without downloading.
                    long remains = precheckResult.contentLength - request.getFile().length();
                    if (remains <= 0) {
                        LogUtils.i("下载结束:id=" + id + " 已有缓存文件");
                        listener.onComplete(request);
                        return;
                    } else {
                        LogUtils.i("中断下载剩余文件部分:" + SizeFormatter.format(remains) + " " + id);
                    }
                }
                break;
        }

        // 开始下载
        Exception exception = null;
        boolean cancel = false;

        try {
            // The poller runs on its own io thread and stops through cancelFlag, or when the file
            // reaches contentLength.
            ProgressPoller poller = new ProgressPoller(request.getProgressInterval(), precheckResult.contentLength, request.getFile(), cancelFlag, new ProgressListener() {
                @Override
                public void onProgress(long current, long total) {
                    listener.onProgress(current, total);
                }
            });
            poller.start();
            request.setDownloadStartTime(System.currentTimeMillis());
            writeResponse(id, request);
        } catch (Exception e) {
            exception = e;
        } finally {
            // Ends the poller loop at its next check.
            cancelFlag.setCancelled(true);
            // 重置任务状态
            final CallHolder holder = tasks.remove(id);
            // Removing the id here turns later cancel(id) calls into no-ops; the flag on the
            // removed holder tells a cancelled call apart from a plain I/O failure.
            cancel = holder != null && holder.isCancelled();

            // 记录数据库
            if (request.getFile() != null) {
                saveFileRecord(request.getUrl(), request.getFile().getAbsolutePath());
                saveTaskRecord(request.getUrl(), request.getFile().getAbsolutePath(), precheckResult.contentLength);
            }

            String status = null;
            if (exception == null) {
                status = "success";
            } else {
                status = exception.toString();
            }
            // Times in seconds, from the millisecond stamps set in enqueueOn and just before
            // writeResponse.
            float preTime = (request.getDownloadStartTime() - request.getStartTime()) / 1000f;
            float dtTime = (System.currentTimeMillis() - request.getDownloadStartTime()) / 1000f;
            float speed = 0;
            if (request.getFile() != null) {
                // Uses the whole file length, including resumed bytes, divided by 1000: 2,000,000
                // bytes in 4 s logs 500 KB/s.
                speed = request.getFile().length() / dtTime / 1000f;
            }
            LogUtils.i(String.format(Locale.getDefault(), "下载结束: id=%d 状态=%s 耗时=(前置检查=%.3fs 下载时间=%.3fs 平均下载=%.3fKB/s)",
                    id, status, preTime, dtTime, speed));
        }

        if (exception != null) {
            // A failure after cancel(id) is reported as CancellationException instead of the I/O
            // error OkHttp threw.
            listener.onError(cancel ? new CancellationException() : exception);
        } else {
            listener.onComplete(request);
        }
    }

    /**
     * Unknown or finished ids do nothing; otherwise the running call is aborted, and doDownload
     * reports the cancellation.
     */
    public void cancel(int id) {
        CallHolder holder = tasks.get(id);
        if (holder != null) {
            holder.cancel();
        }
    }

    public interface CheckCallback {
        void onResult(boolean succeed);
    }

    @SuppressLint("CheckResult")
    public void checkCompleted(final String path, final CheckCallback callback) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                File file = new File(path);
                if (file.exists()) {
                    FileMd5 fileMd5 = DownloadHelper.getInstance().getFileMd5Dao().findByFilePath(path);
                    FileLength fileLength = DownloadHelper.getInstance().getFileLengthDao().findByFilePath(path);
                    if (fileMd5 != null && fileMd5.md5 != null && fileMd5.md5.equals(FileHashes.md5(path))
                            && fileLength != null && fileLength.length == file.length()) {
                        emitter.onNext(true);
                        return;
                    }
                }
                emitter.onNext(false);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callback.onResult(aBoolean);
                    }
                });
    }

    /**
     * 执行下载请求，返回唯一下载任务id。
     * <p>通过此ID取消正在下载的任务。</p>
     * <p>下载前流程：
     * <ul>
     * <li>存在检查器且支持断点续传时，请求响应头并调用{@link DownloadRequest#applyHeaders(Map)}处理自动文件名</li>
     * <li>将响应头传入{@link DownloadRequest#getCheckers()}中的检查器进行预检查</li>
     * <li>预检查结果：
     * <ul>
     * <li><em>全部通过</em>：已有文件长度不小于总长度时直接回调<em>{@link DownloadListener#onComplete(DownloadRequest)}</em>，否则续传剩余部分</li>
     * <li><em>其他</em>：覆盖下载</li>
     * </ul></li>
     * <li>下载中通过{@link DownloadListener#onProgress(long, long)}返回进度</li>
     * <li>下载结束，回调{@link DownloadListener#onComplete(DownloadRequest)}</li>
     * <li>任何异常都会回调{@link DownloadListener#onError(Exception)}</li>
     * </ul></p>
     *
     * @param request 包含目标url和文件。
     * @return 下载任务的id号。可用于取消正在下载的任务{@link #cancel(int)}。
     */
    public int enqueue(DownloadRequest request) {
        return enqueueOn(request, io.reactivex.schedulers.Schedulers.io());
    }

    public int enqueueOn(DownloadRequest request, io.reactivex.Scheduler scheduler) {
        int id = idCounter.addAndGet(1);
        LogUtils.i(String.format(Locale.getDefault(), "开始请求下载：id=%d", id));
        request.setStartTime(System.currentTimeMillis());
        // Registering the holder before the task starts lets cancel(id) take effect as soon as the
        // caller has the id, even before precheck.
        tasks.put(id, new CallHolder());
        if (scheduler != null) {
            scheduler.scheduleDirect(() -> runTask(request, id));
        } else {
            // With a null scheduler the whole download runs on the calling thread, and the id is
            // returned only after it has finished.
            doDownload(request, id);
        }
        return id;
    }

}
