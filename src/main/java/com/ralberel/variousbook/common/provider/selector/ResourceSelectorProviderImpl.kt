/*
 * Picks media, crops pictures and trims videos by starting activities on top of the current
 * activity from ActivityStack and suspending until each result arrives. The selection paths first
 * get a PermissionProvider from ProviderRegistry and request storage permissions. They then
 * configure Matisse and wait for MatisseActivityOrigin's result inside a suspendCoroutine that the
 * permission callback resumes. The crop and trim paths pass their inputs as Bundle extras to
 * PictureCropActivity or VideoTrimActivity and read extras back. selectTrimVideo chains a
 * one-video selection into trimVideo.
 */
package com.ralberel.variousbook.common.provider.selector

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.provider.permission.PermissionData
import com.ralberel.variousbook.common.provider.permission.PermissionProvider
import com.ralberel.variousbook.common.provider.permission.PermissionResult
import com.ralberel.variousbook.common.provider.selector.ResourceSelectorProvider.CropResult
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.extens.awaitActivityResult
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.picture.PictureCropActivity
import com.brareto.utils_standard.util.ResourceUtils
import com.brareto.utils_standard.util.UriFileUtils
import com.brareto.video_trim.VideoTrimActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivityOrigin
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ResourceSelectorProviderImpl : ResourceSelectorProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Limits the picker to photo MIME types, so the null cases and results are those of select.
     */
    override suspend fun selectPhotos(minCount: Int, maxCount: Int): List<Uri>? {
        return select(MimeType.ofPhoto(), minCount, maxCount)
    }

    override suspend fun select(
        mineType: Set<MimeType>,
        minCount: Int,
        maxCount: Int
    ): List<Uri>? {
        // Without a current activity there is nothing to launch from, so null is returned before
        // any permission is requested.
        val context = ActivityStack.peek() ?: return null
        // Use the cached provider, or create and initialize it from its registered class
        val permissionProvider = synchronized(ProviderRegistry) {
            var provider = ProviderRegistry.providerInstances[PermissionProvider::class.java] as? PermissionProvider
            if (provider == null) {
                val providerClass = ProviderRegistry.providerClasses[PermissionProvider::class.java]
                if (providerClass != null) {
                    // Any failure to create or initialize the instance is printed and turned into
                    // null, which then reaches the NullPointerException below.
                    provider = try {
                        val instance = providerClass.newInstance() as PermissionProvider
                        ProviderRegistry.providerInstances[PermissionProvider::class.java] = instance
                        instance.init(AppHolder.getApplication().applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            provider
        } ?: throw NullPointerException(
            "not found provider impl : " + PermissionProvider::class.java.simpleName + " , please check @Provider"
        )
        // The localized text is sent as the content of PermissionData along with the two storage
        // permissions.
        val permission = ResourceUtils.getString(R.string.common_read_media_permission)
        val permissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

        // The caller stays suspended until the permission callback or the coroutine it launches
        // resumes the continuation, and each branch below resumes it once.
        return suspendCoroutine { continuation ->
            permissionProvider.requestPermission(
                PermissionData(
                    content = permission,
                    permissions = permissions
                )
            ) {
                if (it == PermissionResult.Success) {
                    // The returned builder is never used to start an activity;
                    // MatisseActivityOrigin is started by awaitActivityResult below, so this setup
                    // must run before that launch. For example, minCount 1 and maxCount 9 allow
                    // one to nine items, and 0.5f sets the thumbnail scale to half.
                    Matisse.from(context)
                        .choose(mineType)
                        .showSingleMediaType(true)
                        .countable(true)
                        .thumbnailScale(0.5f)
                        .maxSelectable(maxCount)
                        .minSelectable(minCount)
                        .originalEnable(false)
                        .imageEngine(GlideEngine())

                    // awaitActivityResult suspends, but the permission callback is not a
                    // coroutine, so a new one is started on the main thread. Because it runs in
                    // GlobalScope, cancelling the caller does not cancel it.
                    GlobalScope.launch(Dispatchers.Main) {
                        val resultActivity = context.awaitActivityResult(
                            MatisseActivityOrigin::class.java
                        )

                        // A cancelled picker or an empty result Intent resumes with null rather
                        // than an empty list.
                        if (resultActivity.resultCode == Activity.RESULT_OK && resultActivity.data != null) {
                            continuation.resume(Matisse.obtainResult(resultActivity.data))
                        } else {
                            continuation.resume(null)
                        }
                    }
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * Sends the aspect ratio as the "customRatio" float and the image as its Uri string, then
     * waits for PictureCropActivity to finish. A non-null CropResult can still hold a null path or
     * rectangle if the activity left out those extras.
     */
    override suspend fun cropPic(uri: Uri, ratio: Float): CropResult? {
        val context = ActivityStack.peek() ?: return null

        val bundle = Bundle()

        bundle.putFloat("customRatio", ratio)
        bundle.putString("resourceUri", uri.toString())

        val resultActivity = context.awaitActivityResult(
            PictureCropActivity::class.java,
            bundle = bundle
        )

        return if (resultActivity.resultCode == Activity.RESULT_OK && resultActivity.data != null) {
            CropResult(
                resultActivity.data!!.getStringExtra("pictureCropPath"),
                resultActivity.data!!.getParcelableExtra<RectF>("cropRect")
            )
        } else {
            null
        }
    }

    /**
     * Starts PictureCropActivity with the "pictureCROPMODEL" flag set to true and an optional
     * ratio string in place of the float ratio used by cropPic. The result is read the same way as
     * in cropPic.
     */
    override suspend fun cropPicMode(uri: Uri, pictureRatio: String?): CropResult? {
        val context = ActivityStack.peek() ?: return null

        val bundle = Bundle()

        // When pictureRatio is null, the "pictureRatio" key is left out of the bundle instead of
        // being stored as null.
        if (pictureRatio != null) {
            bundle.putString("pictureRatio", pictureRatio)
        }
        bundle.putString("resourceUri", uri.toString())
        bundle.putBoolean("pictureCROPMODEL", true)

        val resultActivity = context.awaitActivityResult(
            PictureCropActivity::class.java,
            bundle = bundle
        )

        return if (resultActivity.resultCode == Activity.RESULT_OK && resultActivity.data != null) {
            CropResult(
                resultActivity.data!!.getStringExtra("pictureCropPath"),
                resultActivity.data!!.getParcelableExtra<RectF>("cropRect")
            )
        } else {
            null
        }
    }

    /**
     * Follows the same permission and picker steps as select, but allows exactly one video and
     * then trims it. It returns the trimmed file's path, or null if the permission is denied, the
     * picker is cancelled or the trim is cancelled.
     */
    override suspend fun selectTrimVideo(minMills: Int, maxMills: Int): String? {
        val context = ActivityStack.peek() ?: return null
        // Use the cached provider, or create and initialize it from its registered class
        val permissionProvider = synchronized(ProviderRegistry) {
            var provider = ProviderRegistry.providerInstances[PermissionProvider::class.java] as? PermissionProvider
            if (provider == null) {
                val providerClass = ProviderRegistry.providerClasses[PermissionProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as PermissionProvider
                        ProviderRegistry.providerInstances[PermissionProvider::class.java] = instance
                        instance.init(AppHolder.getApplication().applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            provider
        } ?: throw NullPointerException(
            "not found provider impl : " + PermissionProvider::class.java.simpleName + " , please check @Provider"
        )
        val permission = ResourceUtils.getString(R.string.common_read_media_permission)
        val permissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

        return suspendCoroutine { continuation ->
            permissionProvider.requestPermission(
                PermissionData(
                    content = permission,
                    permissions = permissions
                )
            ) {
                if (it == PermissionResult.Success) {
                    Matisse.from(context)
                        .choose(MimeType.ofVideo())
                        .showSingleMediaType(true)
                        .countable(true)
                        .thumbnailScale(0.5f)
                        .maxSelectable(1)
                        .minSelectable(1)
                        .originalEnable(false)
                        .imageEngine(GlideEngine())

                    // Both the video selection and the trim run in this one coroutine, so the
                    // caller's continuation resumes only after VideoTrimActivity has returned.
                    GlobalScope.launch(Dispatchers.Main) {
                        val resultActivity = context.awaitActivityResult(
                            MatisseActivityOrigin::class.java
                        )

                        if (resultActivity.resultCode == Activity.RESULT_OK && resultActivity.data != null) {
                            // Since the picker is limited to one item, only the first Uri is used.
                            // It is turned into a file path because trimVideo takes a path string,
                            // not a Uri.
                            val uris = Matisse.obtainResult(resultActivity.data)
                            val videoUrl = UriFileUtils
                                .toFile(uris[0])
                                .absolutePath

                            // The limits are passed through unchanged; for example, 3000 and 15000
                            // reach trimVideo as minTime and maxTime.
                            continuation.resume(trimVideo(videoUrl, minMills, maxMills))
                        } else {
                            continuation.resume(null)
                        }
                    }
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * Sends the time limits and the video path to VideoTrimActivity and returns the path it
     * reports, or null if there is no current activity, the result is not OK or the Intent is
     * missing.
     */
    override suspend fun trimVideo(videoUri: String, minTime: Int, maxTime: Int): String? {
        val context = ActivityStack.peek() ?: return null
        val bundle = Bundle()
        // Both Int limits are stored as Long extras; for example, 15000 becomes 15000L under
        // "maxTime".
        bundle.putLong("minTime", minTime.toLong())
        bundle.putLong("maxTime", maxTime.toLong())
        bundle.putString("videoUri", videoUri)
        val resultActivity = context.awaitActivityResult(
            VideoTrimActivity::class.java,
            bundle = bundle
        )

        return if (resultActivity.resultCode == Activity.RESULT_OK && resultActivity.data != null) {
            // A successful result that lacks the "trimVideoPath" extra also yields null.
            resultActivity.data!!.getStringExtra("trimVideoPath")
        } else {
            null
        }
    }
}
