/*
 * Taps the home screen's creation buttons and tool cards and reads which activity each tap starts.
 * The user is moved through the three states the gate checks: logged out, logged in with an
 * expired VIP, and active VIP. These states are set directly in AppSettings and UserDataStore
 * rather than through the server. The tool test also starts the SDKs, grants storage permissions
 * and registers its own statistics plugin. That plugin lets it check that the text-extraction
 * page's entry event reaches the app's statistics. startedBy is the single probe: it taps a view
 * and takes the next started activity from the home activity's shadow.
 */
package com.ralberel.variousbook.main

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.brareto.aitext.AiTextEntranceActivity
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.mattingallthing.ui.EntranceActivity
import com.brareto.video_text_extract.ui.MainActivity as ExtractActivity
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.stats.IStatsPlugin
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The home screen's creation buttons and tool cards: login first, then VIP, before any editor or tool opens. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.stats"]) // own sandbox: Stats keeps its event senders
class VipGateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * Returns null when the tap started no activity, for example when it showed a dialog instead.
     */
    private fun startedBy(home: MainActivity, button: Int): String? {
        tap(home.findViewById<View>(button)!!)
        return shadowOf(home).nextStartedActivity?.component?.className
    }

    @Test
    fun bookEditorNeedsLoginThenVip() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // With no token the user is logged out, and the book button leads to the login page.
        AppSettings.userToken = null
        assertFalse(AppSettings.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, startedBy(home, R.id.ivBook))

        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        // userLevel 1 with an expired authority still counts as no VIP, so the create button leads
        // to the VIP page.
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = true))
        assertFalse(UserDataStore.isVipActive())
        assertEquals(VipActivity::class.java.name, startedBy(home, R.id.ivCreate))

        // The same level with isExpired false makes VIP active.
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        assertTrue(UserDataStore.isVipActive())
    }

    @Test
    fun toolCardsOpenTheirToolsAndTheToolsEventsReachTheAppsStatistics() {
        // started as after consent; a plugin of the test's own listens beside Umeng
        val app: AppProvider by ProviderDelegate()
        // The SDKs are started before the plugin is registered and the home screen is built.
        app.onProtocolAgreed()
        val stats: StatsProvider by ProviderDelegate()
        val events = mutableListOf<String>()
        // Only map events are recorded, as the event id followed by the map's toString, for
        // example "id {key=value}".
        stats.registerPlugin(object : IStatsPlugin {
            override fun preInit(application: Application) {}
            override fun init(application: Application) {}
            override fun uploadMessage(context: Application, eventId: String) {}
            override fun uploadMapMessage(context: Application, eventId: String, eventValue: Map<String, Any>) {
                events.add("$eventId $eventValue")
            }
            override fun onKillProcess(service: Context) {}
        })
        // Storage permissions are granted in advance, so in this sandbox the rationale dialog is
        // the only step before the cutout opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        AppSettings.userToken = null
        // While logged out, the AI text card leads to the login page.
        assertEquals(LoginActivity::class.java.name, startedBy(home, R.id.layout_ai_text))
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = true))
        // With an expired VIP, the extraction card leads to the VIP page.
        assertEquals(VipActivity::class.java.name, startedBy(home, R.id.layout_extract_text))

        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        assertEquals(AiTextEntranceActivity::class.java.name, startedBy(home, R.id.layout_ai_text))
        // the cutout asks for storage first: its rationale is agreed to
        assertEquals(null, startedBy(home, R.id.layout_cut_everything))
        // Accepting the rationale's positive button lets the cutout entrance start.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(EntranceActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        assertEquals(ExtractActivity::class.java.name, startedBy(home, R.id.layout_extract_text))
        // the extraction page's entry event reaches the app's statistics
        Robolectric.buildActivity(ExtractActivity::class.java).setup()
        // The event list is the failure message, so a mismatch shows every event that did arrive.
        assertTrue(events.toString(), "Slide_Edit_Page_N {from=视频提取字幕}" in events)
    }
}
