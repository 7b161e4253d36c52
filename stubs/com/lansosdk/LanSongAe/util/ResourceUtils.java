// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.LanSongAe.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtils {
    /** Copies a raw resource to a cache file and returns its path, or null on failure. */
    public static String copyResourceToFile(Context context, int rid) {
        File file = new File(context.getCacheDir(), "lso_res_" + rid);
        try (InputStream in = context.getResources().openRawResource(rid);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
