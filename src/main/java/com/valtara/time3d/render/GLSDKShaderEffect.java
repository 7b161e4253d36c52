package com.valtara.time3d.render;

/** Shader effect of an element, as the native renderer reports it. */
public class GLSDKShaderEffect {
}
