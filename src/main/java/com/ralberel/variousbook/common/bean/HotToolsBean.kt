/*
 * Holds one tool entry as strings with empty defaults plus a settable makeType, and decides from
 * android_vcode whether the running app version shows it.
 */
package com.ralberel.variousbook.common.bean

import com.brareto.utils_standard.util.AppUtils

data class HotToolsBean (
    val age_level :String ="",
    val android_vcode :String ="",
    val create_time :String ="",
    val id :String ="",
    val img_url :String ="",
    val img_url2 :String ="",
    val ios_vcode :String ="",
    val ios_vcode_lt :String ="",
    val is_show_android :String ="",
    val is_show_ios :String ="",
    val language :String ="",
    val name : String ="",
    val param : String = "",
    val param1 : String = "",
    val small_cover : String = "",
    val type : String = "",
    val user_id : String = "",
    var makeType: MakeType? = null
    ) {

    /**
     * Compares the app version name with android_vcode part by part, e.g. app 1.2.0 against 1.3.0
     * returns true at the second part.
     */
    fun isShow() : Boolean {
        val currentVersion = AppUtils.getAppVersionName()
        val currentVersionSplit = currentVersion.split(".")
        val versionSplit = android_vcode.split(".")
        // Differing part counts, like 1.2 against 1.2.0 or an empty android_vcode, skip comparing
        // and show the entry.
        if (currentVersionSplit.size != versionSplit.size){
            return true
        }
        try {
            for (i in currentVersionSplit.indices) {
                // 当前版本低于该版本号时显示
                if (currentVersionSplit[i] == versionSplit[i]){
                    continue
                }
                if (currentVersionSplit[i].toInt() < versionSplit[i].toInt()) {
                    return true
                } else if (currentVersionSplit[i].toInt() > versionSplit[i].toInt()) {
                    return false
                }
            }
        }
        catch (e : Exception) {
            // A non-numeric part makes toInt throw, and the entry is then shown.
            e.printStackTrace()
            return true
        }
        // Every part matched, so an equal version hides the entry.
        return false
    }
}
