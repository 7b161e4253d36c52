package com.valtara.time3d.math;

/** One sub-object of a model, as the native renderer reports it. Built and read on the native side. */
public class ObjMaterial {
}
