/*
 * Holds the settings for saving a project as a draft. The name is built from the creation time in
 * milliseconds, for example "draft_1700000000000", so two instances made in the same millisecond
 * share a name. The draft and temp directories come from CachePaths when the instance is built.
 */
package com.brareto.engine.avu.draft

import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.cache.CachePaths

/**
 * 介绍：草稿模板保存
 */
class DraftTemplate(
    // 当前工程
    avuProject: AVUProject,
    // 是否自动保存
    autoSave: Boolean = true
) : DraftStorage {

    private val project: AVUProject = avuProject

    // 存储草稿的名字
    private var draftName = "draft_${System.currentTimeMillis()}"

    // 模板的文件名称
    private val templateFileName = "template.json"

    // 前期存储的模板json
    private val preTemplateFileName = "preTemplate.json"

    // 草稿存储的文件地址
    private var draftDirectory = CachePaths.getDraftDir()

    // 临时存放的文件地址
    private val tempDirectory = CachePaths.getTempDraftDir()

    // 缓存lastTempDraft
    private val lastTempDraftName = "lastTempDraft"
}
