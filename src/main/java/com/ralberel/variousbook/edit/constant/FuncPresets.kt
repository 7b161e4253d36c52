/*
 * Builds the function menus. Each call returns a new mutable list, so a caller can change its copy
 * without affecting other callers.
 */
package com.ralberel.variousbook.edit.constant

object FuncPresets {
    fun mainFuncs(): ArrayList<FuncBean> = ArrayList<FuncBean>().apply {
        add(FuncBean.ADD_PIC)
        add(FuncBean.ADD_MASK_SHAPE)
        add(FuncBean.ADD_VIDEO)
        add(FuncBean.ADD_TEXT)
    }

    fun defaultFuncs(): ArrayList<FuncBean> = ArrayList<FuncBean>().apply {
        add(FuncBean.THEME_TEMPLATE)
        add(FuncBean.ADD_MATERIAL)
        add(FuncBean.REPLACE_BACKGROUND)
        add(FuncBean.TEXT_ANIMATE)
        add(FuncBean.SAVE_TEMPLATE)
    }

    /**
     * At most one type-specific entry comes first, then the three shared ones. For example, TEXT
     * gives REPLACE_TEXT, ENTER_ANI, MOVE_ANI, DELETE_MATERIAL, while NORAMAL gives only the last
     * three.
     */
    fun funcsForMaterial(type: MaterialType): ArrayList<FuncBean> = ArrayList<FuncBean>().apply {
        when (type) {
            MaterialType.MASK_SHAPE -> {
                add(FuncBean.REPLACE_IMG_VIDEO)
            }

            MaterialType.TEXT -> {
                add(FuncBean.REPLACE_TEXT)
            }

            MaterialType.CROP_IMAGE_VIDEO -> {
                add(FuncBean.CROP_PIC)
            }

            else -> {
            }
        }
        add(FuncBean.ENTER_ANI)
        add(FuncBean.MOVE_ANI)
        add(FuncBean.DELETE_MATERIAL)
    }
}
