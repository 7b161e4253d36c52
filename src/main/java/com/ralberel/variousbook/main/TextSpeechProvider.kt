/*
 * Answers text-speech module callbacks through the router, taking VIP state from UserDataStore and
 * leaving its lifecycle and payment hooks empty. The VIP queries reply through the supplied
 * listener before returning. isWaterMark reports false. One save call plays the audio file at the
 * given path in a throwaway MediaPlayer. The other opens the save-audio page through MainProvider,
 * which it looks up in ProviderRegistry under the registry lock.
 */
package com.ralberel.variousbook.main

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech
import java.io.IOException

@Route(path = "/main_provider/TextSpeech")
class TextSpeechProvider: MainSubscribeTextSpeech {
    override fun init(context: Context) {

    }

    override fun onDestory() {

    }

    override fun onPause() {

    }

    override fun onCreate() {

    }

    override fun showCoinPayDialog(activity: Activity, textListPosition: Int, iswaterMark: Boolean, s: String) {
    }

    override fun onResume(activity: Activity, textListPosition: Int, iswaterMark: Boolean, s: String) {
    }

    override fun getUserVipInfo(userVipInfoListener: MainSubscribeTextSpeech.UserVipInfoListener) {
        // The listener is called synchronously with the current VIP flag, before this method
        // returns.
        userVipInfoListener.onVipInfo(UserDataStore.isVipActive())
    }

    override fun getUserVipLevel(userVipLevelListener: MainSubscribeTextSpeech.UserVipLevelListener) {
        // Level 0 is reported when no VIP info is stored.
        userVipLevelListener.onUserLevel(UserDataStore.vipInfo?.userLevel ?: 0)
    }

    override fun isWaterMark(): Boolean {
        return false
    }

    override fun getPayStartListener(payStartListener: MainSubscribeTextSpeech.PayStartListener) {
    }

    override fun toVcSaveAcitivity(activity: Activity, s: String) {
        // A new player is created on each call, and it releases itself on completion or on an
        // IOException, so no reference is kept here.
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setOnCompletionListener { it.release() }
        try {
            mediaPlayer.setDataSource(s)
            // prepare() is synchronous and blocks the calling thread until the file is ready to
            // play.
            mediaPlayer.prepare() // 准备播放
            mediaPlayer.start() // 开始播放
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
        }

    }

    override fun toVcSaveActivityForResult(activity: Activity, s: String, requestId: Int) {
        // Only the path is forwarded; MainProvider starts the page from the top activity on
        // ActivityStack, not from the activity given here.
        getMainProvider().toSaveAudioPage(s)
    }

    // Looks up the cached provider, creating and initialising it from its registered class on first use
    private fun getMainProvider(): MainProvider {
        val provider = synchronized(ProviderRegistry) {
            ProviderRegistry.providerInstances[MainProvider::class.java] as? MainProvider
                ?: ProviderRegistry.providerClasses[MainProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as MainProvider
                        ProviderRegistry.providerInstances[MainProvider::class.java] = instance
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
        // Throws when MainProvider cannot be found or created, so the save-audio request fails
        // with an exception.
        return provider ?: throw NullPointerException(
            "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
        )
    }
}
