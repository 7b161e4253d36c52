/*
 * Gates app start on the privacy-protocol flag: initData either goes straight to MainActivity or
 * shows ProDialog with a PrivacyPolicyListener. On agree, the listener saves the flag, gets
 * AppProvider and StatsProvider from ProviderRegistry, notifies and initializes them, then
 * dismisses the dialog and navigates. On disagree it saves false and navigates without touching
 * any provider. Every path ends in toMainPage, which replaces the splash with MainActivity.
 */
package com.ralberel.variousbook.main.ui

import androidx.lifecycle.lifecycleScope
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.dialog.ProDialog
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.RootBaseBinding
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.provider.ProviderRegistry

class SplashActivity : BaseActivity<RootBaseBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.main_activity_splash
    }

    override fun initView() {}

    override fun initData() {
        // A false flag covers both "never answered" and "disagreed" (onDisagree writes false), so
        // the dialog reappears on each launch until the user agrees.
        if (!AppSettings.protocol) {
            val proDialog = ProDialog()
            proDialog.setListener(PrivacyPolicyListener(proDialog, this))
            val existing =
                supportFragmentManager.findFragmentByTag(proDialog.javaClass.simpleName)
            // The simple class name is the fragment tag, so a ProDialog already attached to this
            // activity's fragment manager is left alone and a second one is never stacked on top.
            if (existing != null && existing is ProDialog) {
            } else {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                        com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
                    ).add(
                        proDialog,
                        proDialog.javaClass.simpleName
                    ).commit()
            }
        } else {
            toMainPage()
        }
    }

    /**
     * Holds the dialog and activity so that either button can dismiss the dialog and move on.
     */
    class PrivacyPolicyListener(
        private val dialog: ProDialog,
        private val activity: SplashActivity
    ) : ProDialog.Listener {
        override fun onAgree() {
            AppSettings.protocol = true
            // Take the cached provider, or create, cache and initialize it from its registered class
            val appProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[AppProvider::class.java] as? AppProvider
                if (provider == null) {
                    val providerClass = ProviderRegistry.providerClasses[AppProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as AppProvider
                            ProviderRegistry.providerInstances[AppProvider::class.java] = instance
                            val applicationContext = AppHolder.getApplication().applicationContext
                            instance.init(applicationContext)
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
            }
            // Throws when no class is registered for AppProvider or creating it failed, so
            // agreeing crashes instead of navigating.
            if (appProvider == null) {
                throw NullPointerException(
                    "not found provider impl : " + AppProvider::class.java.simpleName
                            + " , please check @Provider"
                )
            }
            // Runs only after the flag is saved and the provider exists, so the provider sees
            // consent already recorded.
            appProvider.onProtocolAgreed()
            val statsProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[StatsProvider::class.java] as? StatsProvider
                if (provider == null) {
                    val providerClass = ProviderRegistry.providerClasses[StatsProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as StatsProvider
                            ProviderRegistry.providerInstances[StatsProvider::class.java] = instance
                            val applicationContext = AppHolder.getApplication().applicationContext
                            instance.init(applicationContext)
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
            }
            if (statsProvider == null) {
                throw NullPointerException(
                    "not found provider impl : " + StatsProvider::class.java.simpleName
                            + " , please check @Provider"
                )
            }
            // When StatsProvider was just created above, this is its second init call, this time
            // with the Application instead of its application context.
            statsProvider.init(AppHolder.getApplication())
            dialog.dismiss()
            activity.toMainPage()
        }

        /**
         * Navigation still happens without any provider being set up, so MainActivity must cope
         * with uninitialized providers.
         */
        override fun onDisagree() {
            AppSettings.protocol = false
            dialog.dismiss()
            activity.toMainPage()
        }
    }

    /**
     * launchWhenCreated waits until the lifecycle is at least CREATED. The zero transition hides
     * the switch animation, and finish keeps the splash out of the back stack.
     */
    private fun toMainPage() {
        lifecycleScope.launchWhenCreated {
            launchActivity(MainActivity::class.java)
            overridePendingTransition(0, 0)
            finish()
        }
    }
}
