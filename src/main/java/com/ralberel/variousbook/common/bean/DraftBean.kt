/*
 * Holds one saved draft's metadata and can be passed between components as a Parcelable or through
 * Java serialization; moduleType picks its display label.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class DraftBean(
    var uuid :String? = "",
    var title :String? = "",
    var pre_img :String? = "",
    var createTimeMills:Long? = 0L,
    var draftDir:String? = "",
    var jsonFilePath:String? = "",
    var timeDurationS:Float = 0f,
    var moduleType:Int = 0,
    @Transient
    var hasSelect:Boolean? = false
) : Parcelable, Serializable {
    /**
     * Only moduleType 0 and 1 have fixed labels; any other value gives an empty string.
     */
    fun getModuleName():String{
        when(moduleType){
            0 ->return "书单视频"
            1 ->return "动画视频"
            else ->return ""
        }
    }
}
