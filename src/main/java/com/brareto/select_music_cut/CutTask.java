/*
 * Background step of MusicCutter: builds a single ffmpeg trim command for the chosen range and
 * hands it to executeFFMPEGCmds with a CutListener, which then reports progress and the result.
 * doInBackground returns as soon as the command has been started. Completion is signalled only
 * through the listener, so onSuccess here does nothing.
 */
package com.brareto.select_music_cut;

import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ThreadUtils;

import java.io.File;

class CutTask extends ThreadUtils.Task<Void> {
    final MusicCutter cutter;
    final String audioPath;
    final long startTime;
    final long endTime;
    final LoadingDialogHolder holder;
    final float volume;
    final String audioName;

    CutTask(MusicCutter cutter, String audioPath, long startTime, long endTime, LoadingDialogHolder holder, float volume, String audioName) {
        this.cutter = cutter;
        this.audioPath = audioPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.holder = holder;
        this.volume = volume;
        this.audioName = audioName;
    }

    @Override
    public Void doInBackground() throws Throwable {
        // Output goes to a file_cache folder under the external cache and is named by the current
        // time. It keeps the input's extension, or ends in .mp3 when the input has none.
        File cache = new File(cutter.context.getExternalCacheDir(), "file_cache");
        FileUtils.ensureDir(cache);
        String outPath = new File(cache, (System.currentTimeMillis() + outExtension(audioPath))).getAbsolutePath();
        String[][] cmds = new String[][]{
                {"-i", audioPath, "-ss", (startTime / 1000F) + "", "-t", ((endTime - startTime) / 1000F) + "", "-acodec", "copy", "-y", outPath}
        };
        // One factor of 1 for the one command, so its progress fraction maps directly onto the
        // whole.
        Float[] prodFactors = new Float[]{
                1f
        };
        // videoTime is the cut length in seconds; for example, 2000 to 7500 ms gives 5.5, and
        // progress times are divided by it.
        cutter.executeFFMPEGCmds(cutter.context, (endTime - startTime) / 1000f, cmds, prodFactors, new CutListener(this, outPath));
        return null;
    }

    private static String outExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // song.m4a gives .m4a; a name that starts with a dot, such as .tone, or has no dot at all
        // gives .mp3.
        return dot > 0 ? name.substring(dot) : ".mp3";
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
