package com.brareto.engine.avu.draft

/**
 * 介绍：草稿保存的接口
 */
interface DraftStorage {

}
