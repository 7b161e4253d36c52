package com.valtara.time3d.math;

/** One light of a 3D text or model, passed to and from the native renderer. Built and read on the native side. */
public class GLLightParam {
}
