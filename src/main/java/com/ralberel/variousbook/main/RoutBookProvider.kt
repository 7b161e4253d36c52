/*
 * Serves as the router-registered provider that other modules query for login state, token, user
 * data and VIP status, read from AppSettings and UserDataStore. postValue is a string-keyed
 * dispatcher. Its opt picks the action and its value carries either a raw path or JSON. The draft
 * actions edit the draft list in UserDataStore and write it back. saveVideo forwards to
 * MainProvider. Main and account providers are resolved through the shared ProviderRegistry maps
 * under a lock on the registry, and the first lookup creates and caches them.
 */
package com.ralberel.variousbook.main

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.main.bean.SaveVideoParams
import com.ralberel.variousbook.main.bean.SetDraftCover
import com.brareto.animation_video.util.JsonUtil
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.route.provider.various_book.VariousBookMainProvider
import com.brareto.utils_standard.util.LogUtils

@Route(path = "/various_app/main_provider")
class RoutBookProvider: VariousBookMainProvider {
    override fun getUserId(): String? {
        return AppSettings.userLoginInfo?.id?.toString()
    }

    override fun getHttpBaseUrl(): String {
        return (System.getProperty(com.brareto.network.template.DefaultConfig.BASE_URL_PROPERTY) ?: "http://api.appservice.example/") + "api/"
    }

    override fun getLoginToken(): String? {
        return AppSettings.userToken
    }

    override fun isUserLogin(): Boolean {
        return AppSettings.isLoggedIn()
    }

    override fun init(context: Context?) {
    }

    override fun postValue(opt: String, value: String): String? {
        // An unknown opt matches no branch and still falls through to the shared success string;
        // the two VIP queries return "" when any part of the VIP info is missing.
        when (opt) {
            "resetDraftCover" -> {
                resetDraftCover(value)
            }

            "saveDraft" -> {
                saveDraft(value)
            }

            "removeDraft" -> {
                removeDraft(value)
            }

            "getVipEndTime" -> {
                return UserDataStore.vipInfo?.authorityDesc?.remainTime ?: ""
            }

            "getVipStartTime" -> {
                return UserDataStore.vipInfo?.authorityDesc?.openedTime ?: ""
            }

            "saveVideo" -> {
                // Only a value that contains the text "waterMark" is parsed as SaveVideoParams
                // JSON; any other value is taken as the video path itself.
                if (value.contains("waterMark")) {
                    val params = JsonUtil.fromJson(value, SaveVideoParams::class.java)
                    val isAI = params.isAI
                    val iswaterMark = params.waterMark
                    // The watermark is passed on only for AI videos, when AppSettings reports
                    // compatibility and the watermark is non-empty; otherwise the page opens
                    // without a watermark argument.
                    if (isAI && AppSettings.isAisyCompatible() && !iswaterMark.isNullOrEmpty()) {
                        getMainProvider().toSaveVideoPage(params.videoPath, params.waterMark)
                    } else {
                        getMainProvider().toSaveVideoPage(params.videoPath)
                    }
                } else {
                    getMainProvider().toSaveVideoPage(value)
                }
            }
        }
        return "sucess"
    }

    override fun getUserName(): String {
        return AppSettings.userLoginInfo?.name?:""
    }

    override fun getUserLevel(): String {
        // Calling toString on a null value gives the text "null", so a missing login info or level
        // returns "null", not "".
        return AppSettings.userLoginInfo?.userLevel.toString()
    }

    override fun isVip(): Boolean {
        return UserDataStore.isVipActive()
    }

    override fun toLoginPage(param: Bundle?) {
        // The Bundle is not passed on; the account provider opens its login page with no
        // arguments.
        getAccountProvider().toLoginPage()
    }

    override fun toVipPage(param: Bundle?) {
       getAccountProvider().toVipPage()
    }

    // Looks up the cached provider, creating and initialising it from its registered class on first use
    private fun getMainProvider(): MainProvider {
        val provider = synchronized(ProviderRegistry) {
            ProviderRegistry.providerInstances[MainProvider::class.java] as? MainProvider
                ?: ProviderRegistry.providerClasses[MainProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as MainProvider
                        // The instance is cached before init runs, so a later call reuses it even
                        // if init throws here and this call returns null.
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
                        // Any failure to create or initialise yields null, which makes the method
                        // throw below.
                        e.printStackTrace()
                        null
                    }
                }
        }
        // Throws when no class is registered for MainProvider or when creating it failed, so
        // callers never get null.
        return provider ?: throw NullPointerException(
            "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
        )
    }

    // Looks up the cached provider, creating and initialising it from its registered class on first use
    private fun getAccountProvider(): AccountProvider {
        val provider = synchronized(ProviderRegistry) {
            ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
                ?: ProviderRegistry.providerClasses[AccountProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as AccountProvider
                        ProviderRegistry.providerInstances[AccountProvider::class.java] = instance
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
        // Throws when no AccountProvider class is registered or it could not be created, so
        // navigation from this provider fails loudly.
        return provider ?: throw NullPointerException(
            "not found provider impl : " + AccountProvider::class.java.simpleName + " , please check @Provider"
        )
    }

    private fun removeDraft(param: String?) {
        val drafts = UserDataStore.getDrafts()
        // The value is matched against draftDir; when several drafts share a directory, only the
        // last match is removed, and no match leaves the store untouched.
        val dstDraft = drafts.filter { param == it.draftDir }.lastOrNull()
        dstDraft?.let {
            // The list from getDrafts is changed and then written back whole, because removing
            // from the list alone does not persist.
            drafts.remove(it)
            UserDataStore.setDrafts(drafts)
        }
    }

    private fun resetDraftCover(param: String?) {
        val data: SetDraftCover = JsonUtil.fromJson(param, SetDraftCover::class.java)
        val coverPath = data.coverPath
        val draftDir = data.draftDirPath

        val drafts = UserDataStore.getDrafts()
        // As in removeDraft, the last draft whose draftDir matches is chosen.
        val dstDraft = drafts.filter { draftDir == it.draftDir }.lastOrNull()
        dstDraft?.let {
            // The cover path replaces pre_img on the matched draft in place, and the whole list is
            // then saved so the change persists.
            it.pre_img = coverPath
            UserDataStore.setDrafts(drafts)
        }

    }

    private fun saveDraft(param: String?) {
        val draft: DraftBean = JsonUtil.fromJson(param, DraftBean::class.java)
        // The JSON is parsed into a DraftBean and handed to UserDataStore, which decides how it is
        // stored.
        UserDataStore.addDraft(draft)

        // Logs the raw JSON next to the re-serialised bean, so fields lost in parsing can be
        // spotted.
        LogUtils.d("动画视频：$param " + "\n bean=" + JsonUtil.toJson(draft))

    }
}
