// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.opengl.GLES20;

import java.nio.Buffer;

/** Texture calls on the current GL context. */
public class GlHelper {
    public static void genTextures(int n, int[] ids, int offset) {
        GLES20.glGenTextures(n, ids, offset);
    }

    public static void bindTexture(int target, int id) {
        GLES20.glBindTexture(target, id);
    }

    public static void texParameterf(int target, int name, float value) {
        GLES20.glTexParameterf(target, name, value);
    }

    public static void texImage2D(int internalFormat, int width, int height, int format, int type, Buffer pixels) {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, format, type, pixels);
    }

    public static void texSubImage2D(int width, int height, int type, Buffer pixels) {
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA, type, pixels);
    }
}
