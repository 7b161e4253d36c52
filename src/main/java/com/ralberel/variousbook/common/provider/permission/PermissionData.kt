/*
 * Describes a permission request dialog: content and permissions must be given, while title,
 * button texts and the denied text default to common string resources.
 */
package com.ralberel.variousbook.common.provider.permission

import com.ralberel.variousbook.common.R
import com.brareto.utils_standard.util.StringUtils

data class PermissionData(
    val title: String = StringUtils.getString(R.string.common_permission_title),
    val content: String,
    val sure: String = StringUtils.getString(R.string.common_agree),
    val cancel: String = StringUtils.getString(R.string.common_disagree),
    val permissions: ArrayList<String>,
    val deniedContent: String = StringUtils.getString(R.string.common_permission_retry),
)
