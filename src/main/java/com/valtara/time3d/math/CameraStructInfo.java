package com.valtara.time3d.math;

/** Camera state that the native renderer reports. Built and read on the native side. */
public class CameraStructInfo {
}
