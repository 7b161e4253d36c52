package com.valtara.time3d.math;

/** One motion offset of an empty object, passed to the native renderer. Built and read on the native side. */
public class GLMotionParam {
}
