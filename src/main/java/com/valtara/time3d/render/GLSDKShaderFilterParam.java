package com.valtara.time3d.render;

/** One argument of a colour filter, passed to the native renderer. */
public class GLSDKShaderFilterParam {
}
