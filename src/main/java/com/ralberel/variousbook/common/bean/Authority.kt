package com.ralberel.variousbook.common.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The rights block inside [AuthorityDesc]; no field of it is read by the app.
 */
@Keep
@Parcelize
class Authority : Parcelable
