/*
 * Kinds of selected material. FuncPresets.funcsForMaterial chooses its type-specific entry by this
 * value.
 */
package com.ralberel.variousbook.edit.constant

enum class MaterialType(val title: String) {
    MASK_SHAPE("溶图"), CROP_IMAGE_VIDEO("图片、视频支持裁剪"), TEXT("文字"), NORAMAL("其他")
}
