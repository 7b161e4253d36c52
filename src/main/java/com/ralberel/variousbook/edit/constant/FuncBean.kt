/*
 * Lists the editor's function entries, each pairing a display title with a drawable icon. The
 * entries fall into three commented groups, and FuncPresets builds its menus from those groups.
 */
package com.ralberel.variousbook.edit.constant

import androidx.annotation.DrawableRes
import com.ralberel.variousbook.edit.R

enum class FuncBean(val title: String, @DrawableRes val drawableRes: Int) {

    //---------素材前的功能----------
    THEME_TEMPLATE("主题模版", R.drawable.edit_func_theme_template),
    /**
     * This and the other four entries of the first group make up FuncPresets.defaultFuncs, in
     * declaration order.
     */
    ADD_MATERIAL("添加素材", R.drawable.edit_func_add_material),
    REPLACE_BACKGROUND("更换背景", R.drawable.edit_func_background),
    TEXT_ANIMATE("文字动画", R.drawable.edit_func_text_animate),
    SAVE_TEMPLATE("存为模版", R.drawable.edit_func_save_template),
    //---------素材前的功能----------

    //---------素材对应的功能----------
    ADD_PIC("添加图片", R.drawable.edit_func_add_pic),
    /**
     * This group is the four add actions returned by FuncPresets.mainFuncs.
     */
    ADD_MASK_SHAPE("添加溶图", R.drawable.edit_func_add_mask),
    ADD_VIDEO("添加视频", R.drawable.edit_func_add_video),
    ADD_TEXT("添加文字", R.drawable.edit_func_add_text),
    //---------素材对应的功能----------

    //---------选择不同素材对应的功能----------
    REPLACE_TEXT("编辑文案", R.drawable.edit_func_replace_text),
    /**
     * This entry uses the same drawable as ADD_PIC, so only the title tells the two apart.
     */
    REPLACE_IMG_VIDEO("更换素材", R.drawable.edit_func_add_pic),
    CROP_PIC("裁剪图片", R.drawable.edit_func_pic_crop),
    ENTER_ANI("入场动画", R.drawable.edit_func_enter_animate),
    MOVE_ANI("平移动画", R.drawable.edit_func_move_animate),
    /**
     * Every list from funcsForMaterial ends with ENTER_ANI, MOVE_ANI and this entry.
     */
    DELETE_MATERIAL("删除素材", R.drawable.edit_func_delete),
    //---------选择不同素材对应的功能----------

}
