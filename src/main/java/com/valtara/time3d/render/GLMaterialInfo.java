package com.valtara.time3d.render;

/** Material of a 3D text or model sub-object, passed to the native renderer. */
public class GLMaterialInfo {
}
