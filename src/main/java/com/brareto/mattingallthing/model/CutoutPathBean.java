/*
 * Pairs an android Path with a Matrix, an int width and an int mode, all set in the constructor
 * and replaceable through setters. Only references are stored, so later changes to the Path or
 * Matrix objects passed in are visible through this bean.
 */
package com.brareto.mattingallthing.model;

import android.graphics.Matrix;
import android.graphics.Path;

public class CutoutPathBean {

    private Path path;

    private Matrix matrix;

    private int mode;

    private int width;

    /**
     * The parameters take width before mode, unlike the field order; both are ints, so passing
     * them swapped still compiles.
     */
    public CutoutPathBean(Path path, Matrix matrix, int width, int mode) {
        this.path = path;
        this.matrix = matrix;
        this.mode = mode;
        this.width = width;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getMode() {
        return mode;
    }

    public Path getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
