// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.videoeditor;

import android.media.ExifInterface;

import java.io.IOException;

public class LanSongFileUtil {
    /** Clockwise rotation in degrees that the picture's EXIF orientation asks for; 0 when none. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
