/*
 * Opens the app's pages and shows a confirm dialog for other modules, always launching from the
 * activity on top of ActivityStack. Every navigation method quietly does nothing when the stack is
 * empty. init has to run first, because it hands the application context to AppContextHolder. The
 * confirm dialog is added under a fixed tag, so a second request while one is attached is dropped.
 * toSaveVideoPage can rename the file on disk before the save page opens.
 */
package com.ralberel.variousbook.main

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.main.dialog.ConfirmDialog
import com.ralberel.variousbook.main.ui.DraftActivity
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.ui.SaveActivity
import com.ralberel.variousbook.main.ui.SaveAudioActivity
import com.ralberel.variousbook.main.ui.SplashActivity
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.manager.ActivityStack
import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileUtils

class MainProviderImpl : MainProvider {

    override fun init(context: Context) {
        super.init(context)
        // The application from AppHolder is stored rather than the context passed in, so the
        // holder keeps the application-wide context.
        AppContextHolder.setContext(AppHolder.getApplication())
    }

    override fun toMainPage(needRefresh: Boolean) {
        // No tracked activity means there is nothing to start from, so the call returns without
        // opening anything.
        val topActivity = ActivityStack.peek() ?: return
        topActivity.startActivity(Intent(topActivity, MainActivity::class.java))
    }

    override fun showConfirmDialog(
        title: String,
        content: String,
        leftStr: String,
        leftClick: () -> Unit,
        rightStr: String,
        rightClick: () -> Unit,
        canncelable: Boolean?,
    ) {
        val topActivity = ActivityStack.peek() ?: return
        // Inside this block `this` is the new dialog, so the tag below is the dialog's class
        // simple name, and a return exits showConfirmDialog itself.
        with(ConfirmDialog()) {
            setTitle(title)
            setContent(content)
            // A null value leaves the dialog's own cancelable setting unchanged.
            canncelable?.let{setCancelable(it)}
            setLeftClick(leftStr) {
                leftClick()
            }
            setRightClick(rightStr){
                rightClick()
            }
            val fragmentManager: FragmentManager =
                topActivity.supportFragmentManager
            // Only one confirm dialog is shown at a time
            if (fragmentManager.findFragmentByTag(this.javaClass.simpleName) is ConfirmDialog) {
                return
            }
            // The dialog is added as a fragment with bottom slide-in and slide-out animations,
            // under the same tag used in the check above.
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.common_anim_translate_bottom_in,
                    R.anim.common_anim_translate_bottom_out
                )
                .add(this, this.javaClass.simpleName)
                .commit()
        }

    }

    override fun toSplashPage() {
        val topActivity = ActivityStack.peek() ?: return
        topActivity.startActivity(
            Intent(
                topActivity,
                SplashActivity::class.java
            )
        )
    }

    override fun toDraftPage() {
        val topActivity = ActivityStack.peek() ?: return
        topActivity.startActivity(
            Intent(
                topActivity,
                DraftActivity::class.java
            )
        )
    }

    override fun toSaveVideoPage(path: String, waterMark: String?) {
        var path = path
        // Files without an extension are renamed to .mp4 first
        if (FileUtils.getExtension(path).isNullOrEmpty()) {
            // For example, "/a/clip" is renamed to "/a/clip.mp4", and that new path is sent to the
            // save page.
            val dstFile = path + ".mp4"
            FileUtils.rename(path, FileUtils.toFile(dstFile))
            path = dstFile
        }
        // The rename above runs before this check, so it happens even when no page can be opened.
        val topActivity = ActivityStack.peek() ?: return
        val intent = Intent(topActivity, SaveActivity::class.java)
        intent.putExtra("path", path)
        // The watermark extra is added only when it is non-null, so a receiver can tell "none
        // given" from any other value.
        waterMark?.let { intent.putExtra("waterMark", it) }
        topActivity.startActivity(intent)
    }

    override fun toSaveAudioPage(path: String) {
        val topActivity = ActivityStack.peek() ?: return
        val intent = Intent(topActivity, SaveAudioActivity::class.java)
        intent.putExtra("path", path)
        topActivity.startActivity(intent)
    }

}
