/*
 * Keeps an observable list of drafts and saves the whole list to UserDataStore after each copy,
 * delete or rename, while also copying or deleting each draft's directory on disk. copyDraft
 * builds a new entry from an existing one, copies its files and puts it first. The delete methods
 * drop entries from the list and remove their directories. renameDraft changes a title in place.
 */
package com.ralberel.variousbook.main.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.tools.UniqueIdGenerator
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.brareto.utils_standard.util.FileUtils
import java.io.File

class DraftViewModel : BaseViewModel() {

    val folderName = MutableLiveData("草稿箱")
    val selectMode = MutableLiveData(false)
    /**
     * Bound views see each insert and removal; list order is display order, and copies go in at
     * index 0.
     */
    val drafts = ObservableArrayList<DraftBean>()

    fun copyDraft(draftBean: DraftBean) {
        val newDraft = DraftBean().apply {
            uuid = UniqueIdGenerator.nextUniqueId()
            title = draftBean.title + "_复制"
            createTimeMills = System.currentTimeMillis()
            timeDurationS = draftBean.timeDurationS
            // The copy lives beside the source draft, in a sibling directory named draft_ plus an
            // id from a second nextUniqueId call.
            draftDir = FileUtils.getParentDir(draftBean.draftDir) + File.separator + "draft_" + UniqueIdGenerator.nextUniqueId()
            // The JSON and preview paths keep the source file names but point into the new
            // directory, and rely on the copy below to put those files there.
            jsonFilePath = draftDir + File.separator + FileUtils.getFileName(draftBean.jsonFilePath)
            pre_img = draftDir + File.separator + FileUtils.getFileName(draftBean.pre_img)
            moduleType = draftBean.moduleType
        }
        FileUtils.copy(draftBean.draftDir, newDraft.draftDir)
        // For moduleType 1, each .zip in the copied directory is renamed after the new directory,
        // e.g. draft_<id>.zip.
        if (newDraft.moduleType == 1) {
            FileUtils.listFilesInDir(newDraft.draftDir).forEach { file: File ->
                val path = file.absolutePath
                if (path.endsWith(".zip")) {
                    FileUtils.rename(
                        file,
                        FileUtils.getFileNameNoExtension(newDraft.draftDir) + ".zip"
                    )
                }
            }
        }
        drafts.add(0, newDraft)
        UserDataStore.setDrafts(drafts)
    }

    fun loadDrafts() {
        drafts.addAll(UserDataStore.getDrafts())
    }

    fun deleteSelectedDrafts() {
        // Selected drafts are gathered first so that drafts is not changed while it is being
        // iterated.
        val selectDraft = ArrayList<DraftBean>()
        drafts.forEach {
            // Comparing to true means a null hasSelect counts as not selected.
            if (it.hasSelect == true) {
                selectDraft.add(it)
            }
        }
        selectDraft.forEach {
            drafts.remove(it)
            FileUtils.delete(it.draftDir)
        }
        UserDataStore.setDrafts(drafts)
    }

    fun deleteDraft(draftBean: DraftBean) {
        drafts.remove(draftBean)
        UserDataStore.setDrafts(drafts)
        FileUtils.delete(draftBean.draftDir)
    }

    fun renameDraft(index: Int, newTitle: String) {
        // index must be a valid position in drafts, or this throws IndexOutOfBoundsException; the
        // bean is changed in place before saving.
        drafts[index].title = newTitle
        UserDataStore.setDrafts(drafts)
    }
}
