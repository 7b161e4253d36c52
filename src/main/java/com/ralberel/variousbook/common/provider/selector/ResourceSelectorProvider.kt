/*
 * Declares suspend operations for picking media by MIME type within a count range, trimming video
 * to a duration window, and cropping pictures by ratio or by mode. Each operation returns a
 * nullable result, and the whole contract is exposed as a BaseProvider.
 */
package com.ralberel.variousbook.common.provider.selector

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import com.brareto.architecture.provider.BaseProvider
import com.zhihu.matisse.MimeType

/**
 * 资源选择器，多媒体选择，裁剪/剪辑
 */
interface ResourceSelectorProvider : BaseProvider {

    suspend fun select(
        types: Set<MimeType>,
        minCount: Int = 1,
        maxCount: Int = Int.MAX_VALUE
    ): List<Uri>?

    suspend fun selectPhotos(minCount: Int = 1, maxCount: Int = Int.MAX_VALUE): List<Uri>?

    suspend fun selectTrimVideo(minDuration: Int = 100, maxDuration: Int = 5000): String?

    suspend fun trimVideo(path: String, minDuration: Int = 100, maxDuration: Int = 5000): String?

    suspend fun cropPic(uri: Uri, ratio: Float): CropResult?

    suspend fun cropPicMode(uri: Uri, mode: String?): CropResult?

    data class CropResult(val path: String?, val area: RectF?)

    /**
     * Only forwards to the BaseProvider default init, adding no setup of its own.
     */
    override fun init(context: Context) {
        super.init(context)
    }
}
