/*
 * Parcelable membership state that can judge, from its end time, whether the membership is
 * effectively permanent.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar

@Keep
@Parcelize
data class AuthorityDesc(
    val authority: Authority? = Authority(),
    val isExpired: Boolean? = false,
    val openedTime: String? = "",
    val remainDay: String? = "",
    var remainTime: String? = ""
) : Parcelable {

    /**
     * 是否来终身年费
     */
    fun isForeverVip(): Boolean {
        if (isExpired == false && !remainTime.isNullOrEmpty()) {
            // Parsing uses the default locale and time zone, and throws ParseException on a
            // malformed string.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(remainTime)
            val c = Calendar.getInstance()
            c.time = date
            val today = Calendar.getInstance()
            // Only calendar years count: an end year ten above the current one gives 10, so this
            // returns true.
            if (c.get(Calendar.YEAR) - today.get(Calendar.YEAR) >= 10) {
                return true
            }
            return false
        }
        return false
    }

}
