/*
 * Downloads a list of requests one after another, starting each only when the previous one
 * completes, while a DownloadDialog shows progress and lets the user cancel. Instances come only
 * from DownloadBuilder, which drops duplicate requests. start shows the dialog and begins at index
 * 0; each completion calls downloadAt with the next index. Running past the last index dismisses
 * the dialog and reports success with the full list. An error at any step ends the chain and is
 * reported as a cancel or a failure.
 */
package com.brareto.middle.download;

import android.content.Context;

import com.brareto.network.optional.download.DownloadConfigurer;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.Downloader;
import com.brareto.network.optional.download.ProgressAdapter;
import com.brareto.ui.dialog.DownloadDialog;
import com.brareto.utils_standard.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

/**
 * 按顺序下载、可设置是否整体显示进度的下载器
 */
public class DownloadManager {
    /**
     * When true, progress spans the whole batch; when false, each request reports its own 0 to 100
     * and the dialog shows its position.
     */
    private boolean merged;
    private int parallelCount;
    private List<DownloadRequest> tasks;
    private DownloadDialog dialog;
    private DownloadListener listener;
    /**
     * Updated at each step so the dialog's cancel button targets the request running at that
     * moment.
     */
    private int currentTaskId;

    private void downloadAt(final int index) {
        // Reaching an index past the end means every request has completed.
        if (index >= tasks.size()) {
            dialog.dismiss();
            DownloadListener listener = this.listener;
            if (listener != null) {
                listener.onSuccess(tasks);
            }
            return;
        }
        DownloadRequest request = tasks.get(index);
        // Each request gets its own callback that captures its index for chaining and progress
        // math.
        request.setCallback(new ProgressAdapter() {
            @Override
            public void onError(Exception error) {
                super.onError(error);
                error.printStackTrace();
                dialog.dismiss();
                if (listener != null) {
                    // A CancellationException is reported as onCancel and any other error as
                    // onFail, matching DownloadListener's note that onFail is not called on
                    // cancel.
                    if (error instanceof CancellationException) {
                        listener.onCancel();
                    } else {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onComplete(DownloadRequest downloadRequest) {
                // Chaining only from completion keeps downloads sequential; onError does not
                // chain, so the remaining requests are skipped.
                downloadAt(index + 1);
            }

            @Override
            public void onPercent(int percent) {
                super.onPercent(percent);
                if (merged) {
                    // Each request owns an equal slice of 100; with 4 tasks the step is 25, and
                    // index 2 at 40 percent gives 2*25 + 25*40*0.01 = 60.
                    float step = 100f / tasks.size();
                    //由百分数换算成小数点以方便计算，然后结果保留整数
                    percent = (int) (index * step + step * percent * 0.01);
                } else {
                    // The position is shown only for batches of more than one; the second of three
                    // shows 下载中(2/3).
                    if (tasks.size() > 1) {
                        dialog.setMessage(String.format(Locale.getDefault(), "下载中(%d/%d)", index + 1, tasks
                                .size()));
                    }
                }
                dialog.setProgress(percent);
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
        //这里拿到任务的id是为了之后取消下载而传的 id。
        currentTaskId = Downloader.getInstance().enqueue(request);
    }

    /**
     * The dialog is created once per manager and reused if start is called again; its cancel
     * button cancels whichever id currentTaskId holds at that moment.
     */
    public void start(Context mContext) {
        if (dialog == null) {
            dialog = new DownloadDialog(mContext, new DownloadDialog.CancelCallback() {
                @Override
                public void onCancel() {
                    Downloader.getInstance().cancel(currentTaskId);
                }
            });
        }
        dialog.show();
        // Always starts from index 0, so a second start downloads the whole list again.
        downloadAt(0);
    }

    /**
     * Private, so managers are created only through DownloadBuilder.build.
     */
    private DownloadManager() {
    }

    public static class DownloadBuilder {
        private boolean merged;
        private DownloadListener listener;
        private int parallelCount = 1;
        private List<DownloadRequest> tasks;

        /**
         * Rejects an empty array. Arrays.asList gives a fixed-size view, which removeDuplicates
         * returns unchanged when it holds a single request.
         */
        public DownloadBuilder(DownloadRequest... downloadRequests) {
            if (downloadRequests.length == 0) {
                throw new IllegalArgumentException("最少要放入一个有效下载请求");
            }
            this.tasks = removeDuplicates(Arrays.asList(downloadRequests));
        }

        /**
         * Rejects null or empty lists before de-duplication.
         */
        public DownloadBuilder(List<DownloadRequest> downloadRequests) {
            if (downloadRequests == null || downloadRequests.isEmpty()) {
                throw new IllegalArgumentException("最少要放入一个有效下载请求");
            }
            this.tasks = removeDuplicates(downloadRequests);
        }

        /**
         * Keeps a request only if no equal request appears later, so the last occurrence survives
         * and order follows those last positions: [A, B, A] becomes [B, A]. Equality comes from
         * DownloadRequest.equals.
         */
        private List<DownloadRequest> removeDuplicates(List<DownloadRequest> requests) {
            if (requests.size() <= 1) {
                return requests;
            }
            List<DownloadRequest> newDownloadRequests = new ArrayList<>();
            for (int i = 0; i < requests.size() - 1; i++) {
                DownloadRequest downloadRequest = requests.get(i);
                boolean equals = false;
                for (int j = i + 1; j < requests.size(); j++) {
                    if (downloadRequest.equals(requests.get(j))) {
                        equals = true;
                        break;
                    }
                }
                if (!equals) {
                    newDownloadRequests.add(downloadRequest);
                } else {
                    LogUtils.i("下载队列中有重复任务，已过滤:" + downloadRequest);
                }
            }
            //补上最后一个任务
            newDownloadRequests.add(requests.get(requests.size() - 1));
            return newDownloadRequests;
        }


        /**
         * Copies the settings into a new manager; the task list is shared with the builder rather
         * than copied.
         */
        public DownloadManager build() {
            DownloadManager manager = new DownloadManager();
            manager.merged = merged;
            manager.parallelCount = parallelCount;
            manager.tasks = this.tasks;
            manager.listener = this.listener;
            return manager;
        }

        public DownloadBuilder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadBuilder setMerged(boolean merged) {
            this.merged = merged;
            return this;
        }

        /**
         * Runs DownloadConfigurer.configure on each de-duplicated request and returns the builder
         * for chaining.
         */
        public DownloadBuilder cancelAll() {
            for (DownloadRequest task : this.tasks) {
                DownloadConfigurer.configure(task);
            }
            return this;
        }

    }


}
