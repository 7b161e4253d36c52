/*
 * Holds a project with a draft name and parent path, both defaulting to "", as a DraftStorage.
 */
package com.brareto.engine.avu.draft

import com.brareto.engine.avu.engine.AVUProject

/**
 * 介绍：草稿的地址管理
 */
class DraftPath(
    // 当前工程
    avuProject: AVUProject,
    // 草稿的名字
    private val draftName: String = "",
    // 草稿的父地址
    private val draftParentPath: String = ""
) : DraftStorage {

    private val project: AVUProject = avuProject


}
