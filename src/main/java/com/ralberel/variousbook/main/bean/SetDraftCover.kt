/*
 * Pairs a draft directory with the image path to use as its cover.
 */
package com.ralberel.variousbook.main.bean

data class SetDraftCover(val draftDirPath: String, val coverPath: String)
