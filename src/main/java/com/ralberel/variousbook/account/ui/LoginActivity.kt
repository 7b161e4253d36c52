/*
 * Runs a sign-in screen that offers WeChat, QQ and email login through a ThirdLogin helper, and it
 * asks for privacy consent first. initData builds the agreement text with tappable links and wires
 * every button. It also creates the ThirdLogin helper, whose handler passes each request body it
 * gets to LoginViewModel.thirdLogin. Events the view model emits go to onLoginResult, which opens
 * the main page. While AppSettings.protocol is false, each login tap shows a consent dialog
 * instead, and agreeing there sets the flag and starts providers. Providers come from
 * requireProvider, which creates each one once and caches it in ProviderRegistry under a lock.
 */
package com.ralberel.variousbook.account.ui

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.ralberel.variousbook.account.AccountLoginHandler
import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.ThirdLogin
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.binding.QuickLoginBinding
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.dialog.ProDialog
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.tools.NoUnderlineSpan
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.IProvider
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils

class LoginActivity : BaseActivity<QuickLoginBinding>() {

    /**
     * Resolved through ProviderDelegate when first read, so the main provider is only looked up
     * once navigation happens.
     */
    private val mainProvider by ProviderDelegate(MainProvider::class.java)
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Assigned near the end of initData, so the click handlers set up before it read it with a
     * null-safe call; only this class can replace it.
     */
    var thirdLogin: ThirdLogin? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.account_activity_login
    }

    override fun initData() {
        // Every event the view model emits reaches onLoginResult, whatever its content.
        loginViewModel.resultLiveData.observe(this, this::onLoginResult)
        val builder = SpannableStringBuilder()

        val hasReadText = StringUtils.getString(R.string.account_has_read)
        val userAgreementText = "《${StringUtils.getString(R.string.account_user)}》"
        val andText = StringUtils.getString(R.string.account_and)
        val privacyPolicyText = "《${StringUtils.getString(R.string.account_pp)}》"

        builder.append(hasReadText)
        builder.append(userAgreementText)
        builder.append(andText)
        builder.append(privacyPolicyText)

        // Span ranges are char offsets into the joined text. For example, with hasReadText of 4
        // chars, a 4-char name in userAgreementText (6 with the brackets) and a 1-char andText, the
        // agreement covers [4, 10) and the privacy policy starts at 11.
        val agreementStart = hasReadText.length
        val agreementEnd = (agreementStart + userAgreementText.length)
        val privacyStart = (agreementEnd + andText.length)
        val privacyEnd = (privacyStart + privacyPolicyText.length)

        builder.setSpan(UserAgreementSpan(), agreementStart, agreementEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(NoUnderlineSpan(), agreementStart, agreementEnd, SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#438af6")),
            agreementStart,
            agreementEnd,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(PrivacyPolicySpan(), privacyStart, privacyEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(NoUnderlineSpan(), privacyStart, privacyEnd, SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#438af6")),
            privacyStart,
            privacyEnd,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ClickableSpan.onClick fires only when the TextView has LinkMovementMethod, and the
        // transparent highlight hides the press background on the links.
        binding.attentionText.movementMethod = LinkMovementMethod.getInstance()
        binding.attentionText.text = builder
        binding.attentionText.highlightColor =
            resources.getColor(android.R.color.transparent, null)

        binding.closeIcon.setOnThrottledClick { finish() }

        // Each login button first checks the stored consent flag; the QQ and WeChat paths then
        // also need the agreement checkbox ticked.
        binding.wechatLayout.setOnThrottledClick {
            if (!AppSettings.protocol) {
                requestPrivacyConsent()
            } else {
                loginWechat()
            }
        }
        binding.qqLayout.setOnThrottledClick {
            if (!AppSettings.protocol) {
                requestPrivacyConsent()
            } else {
                loginQq()
            }
        }

        binding.emailText.setOnThrottledClick {
            if (!AppSettings.protocol) {
                requestPrivacyConsent()
            } else {
                // The email path checks only the stored consent flag, not the checkbox.
                thirdLogin?.startEmailLogin(this)
            }
        }

        // The thirdPartyLogin and bindThirdLogin callbacks send the same request to the view
        // model, and notifyLoginStatus ignores its type, closing the loading dialog and showing a
        // failure toast.
        thirdLogin = ThirdLogin(object : AccountLoginHandler {
            override fun thirdPartyLogin(reqThirdLoginBody: ReqThirdLoginBody) {
                requestLogin(reqThirdLoginBody)
            }

            override fun notifyLoginStatus(type: Int) {
                setLoadingDialog(false)
                ToastUtils.show("登录失败")
            }

            override fun bindThirdLogin(thirdLoginReq: ReqThirdLoginBody) {
                requestLogin(thirdLoginReq)
            }
        })
    }

    override fun initView() {
        attachBaseVMEvent(loginViewModel)
    }

    /**
     * The event argument is not read, so any emitted event leads to the main page with true passed
     * in.
     */
    private fun onLoginResult(event: UiEvent<*>) {
        mainProvider.toMainPage(true)
    }

    private fun requestLogin(reqThirdLoginBody: ReqThirdLoginBody) {
        loginViewModel.thirdLogin(reqThirdLoginBody)
    }

    /**
     * A new ProDialog and listener are built on each call but only added when no fragment with the
     * same tag is showing, so repeated taps do not stack dialogs.
     */
    private fun requestPrivacyConsent() {
        val dialog = ProDialog()
        dialog.setListener(PrivacyDialogListener(dialog))
        val fragment =
            supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (fragment != null && fragment is ProDialog) {
        } else {
            val transaction =
                supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
            )
            // commitAllowingStateLoss lets the dialog be added even after the activity state is
            // saved, at the cost of the transaction possibly being lost on restore.
            transaction.add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    /**
     * The loading dialog opens before the SDK call, and it closes right away when there is no
     * helper or loginWithQq returns false; otherwise it stays up until the handler callbacks close
     * it.
     */
    private fun loginQq() {
        if (binding.agreeCheckBox.isChecked) {
            setLoadingDialog(true)
            val thirdLogin = this.thirdLogin
            if (thirdLogin == null || !thirdLogin.loginWithQq(this)) {
                setLoadingDialog(false)
            }
        } else {
            ToastUtils.showNotice("请先阅读并同意用户协议和隐私政策")
        }
    }

    /**
     * Unlike the QQ path, this shows no loading dialog before handing off to the WeChat SDK.
     */
    private fun loginWechat() {
        if (binding.agreeCheckBox.isChecked) {
            thirdLogin?.loginWithWeChat(this)
        } else {
            ToastUtils.showNotice("请先阅读并同意用户协议和隐私政策")
        }
    }


    /**
     * The result is forwarded so the ThirdLogin helper can finish login flows that return through
     * an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        thirdLogin?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A nested class, not an inner one, so it holds only the dialog and no activity reference.
     */
    class PrivacyDialogListener(private val dialog: ProDialog) : ProDialog.Listener {
        override fun onDisagree() {
            // The flag is stored as false, so the next login tap shows the dialog again.
            AppSettings.protocol = false
            dialog.dismiss()
        }

        override fun onAgree() {
            // On agreement, the SDKs start first, then statistics are initialised with the
            // application.
            AppSettings.protocol = true
            requireProvider(AppProvider::class.java).onProtocolAgreed()
            requireProvider(StatsProvider::class.java).init(application)
            dialog.dismiss()
        }
    }

    /**
     * A plain ClickableSpan that asks the web provider to open the privacy page, titled with the
     * same string shown in the text.
     */
    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            requireProvider(WebProvider::class.java).postMessage(
                "http://www.bookapp.example/PrivacyPolicy.html",
                StringUtils.getString(R.string.account_pp)
            )
        }
    }

    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            requireProvider(WebProvider::class.java).postMessage(
                "http://www.bookapp.example/UserAgreement.html",
                StringUtils.getString(R.string.account_user)
            )
        }
    }
}

/**
 * Returns the cached provider for [clazz], creating and initialising the registered
 * implementation on first use; throws if none can be obtained.
 */
private fun <T : IProvider> requireProvider(clazz: Class<T>): T {
    // Locking on the registry makes the look-up and creation one step, so two threads cannot both
    // build an instance for the same class.
    val provider = synchronized(ProviderRegistry) {
        val cached = ProviderRegistry.providerInstances[clazz]
        // isInstance is false for a missing entry, so an absent cache entry takes the creation
        // path.
        var found: T? = if (clazz.isInstance(cached)) clazz.cast(cached) else null
        if (found == null) {
            val implClass = ProviderRegistry.providerClasses[clazz]
            if (implClass != null) {
                found = try {
                    val instance = clazz.cast(implClass.newInstance())!!
                    // The instance is cached before init, and the lock is reentrant, so a
                    // requireProvider call made during init on the same thread gets this instance
                    // and does not build another.
                    ProviderRegistry.providerInstances[clazz] = instance
                    instance.init(application.applicationContext)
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
        found
    }
    // A class with no registered implementation, or one whose creation failed, ends in a
    // NullPointerException that names it.
    return provider
        ?: throw NullPointerException("not found provider impl : " + clazz.simpleName + " , please check @Provider")
}
