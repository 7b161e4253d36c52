/*
 * Collects an email and password on a login screen, validates them, and returns them to the
 * calling activity as result extras. It also builds the agreement line below the form with two
 * tappable links. When the user agreement is accepted and validation passes, the form finishes
 * with RESULT_OK. Tapping either link looks up or lazily creates the registered WebProvider under
 * a lock on ProviderRegistry, then asks it to show the matching page.
 */
package com.ralberel.variousbook.account.ui

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.binding.LoginBinding
import com.ralberel.variousbook.common.tools.NoUnderlineSpan
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.RegexUtils
import com.brareto.utils_standard.util.ResUtils
import com.brareto.utils_standard.util.ToastUtils

/**
 * The base class loads the layout from getLayoutId and calls initData and initView, which only
 * wire listeners and build the agreement text.
 */
class EmailLoginActivity : BaseActivity<LoginBinding>() {

    override fun getLayoutId() = R.layout.account_activity_email_login

    //region CALL_BACK
    override fun initData() {
        // The close button goes through the library's throttled click helper and finishes with no
        // result set, so the caller gets the default result.
        binding.closeIcon.setOnThrottledClick {
            finish()
        }
        // The login button uses a plain click listener, so each tap runs the whole validation
        // again.
        binding.loginButton.setOnClickListener { submitLogin(this, it) }
    }

    override fun initView() {
        setupAgreementText()
    }
    //endregion

    /**
     * 功能: 提交注册邮箱数据
     *
     * @param context 上下文
     *
     * 参数:
     * @param v 视图
     *
     * 返回值: void
     *
     * 逻辑: 校验字段 -> 正则匹配 -> 跳转返回携带数据
     */
    private fun submitLogin(context: EmailLoginActivity, v: View) {
        val checkBox = context.binding.agreeCheckBox
        // The agreement checkbox is checked before any field, so an unchecked box shows only the
        // please-read toast, even if the fields are empty.
        if (checkBox.isChecked) {
            val emilInfo = context.binding.emailInput.text.toString()
            val password = context.binding.passwordInput.text.toString()
            // Checks run in a fixed order and the first failure shows one toast and returns. With
            // an empty email and an empty password, only the email message appears.
            if (TextUtils.isEmpty(emilInfo)) {
                ToastUtils.showShort(ResUtils.getString(R.string.account_email_not_null))
                return
            }
            if (!RegexUtils.isEmail(emilInfo)) {
                ToastUtils.showShort(ResUtils.getString(R.string.account_email_error))
                return
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(ResUtils.getString(R.string.account_password_not_null))
                return
            }
            // Length counts characters, so "12345" is rejected and "123456" passes. No other
            // password rule is applied here.
            if (password.length < 6) {
                ToastUtils.showShort(ResUtils.getString(R.string.account_password_6))
                return
            }
            // The caller reads the credentials back from the "email" and "password" extra keys, so
            // those strings must match on both sides.
            val intent = Intent()
            intent.putExtra("email", emilInfo)
            intent.putExtra("password", password)
            context.setResult(RESULT_OK, intent)
            context.finish()
        } else {
            ToastUtils.showShort(ResUtils.getString(R.string.account_please_read))
        }
    }

    /**
     * 功能: 设置用户协议、隐私协议文本
     *
     * 参数:
     * @param 无
     *
     * 返回值: void
     *
     * 逻辑: 构建超链接文本 -> 设置高亮、点击事件 -> 去除下划线
     */
    private fun setupAgreementText() {
        val builder = SpannableStringBuilder()
        val agreePrefix = ResUtils.getString(R.string.account_has_read)
        val userTxt = "《" + ResUtils.getString(R.string.account_user) + "》"
        val linkSep = ResUtils.getString(R.string.account_and)
        val privacyTxt = "《" + ResUtils.getString(R.string.account_pp) + "》"

        builder.append(agreePrefix)
        builder.append(userTxt)
        builder.append(linkSep)
        builder.append(privacyTxt)

        // The span offsets below come from these lengths and the append order above. Changing the
        // order of the appends means changing the offsets too.
        val agreePrefixLength = agreePrefix.length
        val userTxtLength = userTxt.length
        val linkSepLength = linkSep.length
        val privacyTxtLength = privacyTxt.length

        // Setup User Agreement link
        val userSpan = UserAgreementSpan()
        // Each link gets three spans over the same range: a click span, an underline remover and a
        // fixed text color. The user link runs from the end of the prefix to the prefix length
        // plus the link length.
        builder.setSpan(userSpan, agreePrefixLength, agreePrefixLength + userTxtLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(NoUnderlineSpan(), agreePrefixLength, agreePrefixLength + userTxtLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#438af6")), agreePrefixLength, agreePrefixLength + userTxtLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Setup Privacy Policy link
        val privacySpan = PrivacyPolicySpan()
        // For example, with a 4-character prefix, a user link of 4 characters plus the two
        // brackets (6 in all) and a 1-character separator, the privacy link starts at 4 + 6 + 1 =
        // 11.
        val privacyStart = agreePrefixLength + userTxtLength + linkSepLength
        builder.setSpan(privacySpan, privacyStart, privacyStart + privacyTxtLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(NoUnderlineSpan(), privacyStart, privacyStart + privacyTxtLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#438af6")), privacyStart, privacyStart + privacyTxtLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, the TextView never sends taps to the ClickableSpans, and the
        // links do nothing.
        binding.attentionText.movementMethod = LinkMovementMethod.getInstance()
        binding.attentionText.text = builder
        // A transparent highlight stops a tapped link from showing the default selection
        // background.
        binding.attentionText.highlightColor = resources.getColor(android.R.color.transparent, null)
    }

    /**
     * 功能: 用户协议超链接点击跳转
     *
     * 参数:
     * @param widget 被点击的视图
     *
     * 返回值: void
     *
     * 逻辑: 跳转WebView -> 携带URL与文案
     */
    private class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Use the cached provider, or create and initialise the registered implementation
            val webProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                    if (implClass != null) {
                        var created: WebProvider? = null
                        try {
                            // newInstance needs an accessible no-argument constructor. Any failure
                            // is caught and printed, which leaves created as null.
                            val instance = implClass.newInstance() as WebProvider
                            // The instance is cached before init runs, so it stays in the map even
                            // if init throws.
                            ProviderRegistry.providerInstances[WebProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            created = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        provider = created
                    }
                }
                provider
            }
            // A missing registration or a failed creation ends here, and the exception is thrown
            // out of the click handler.
            if (webProvider == null) {
                throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")
            }
            // The title is the same string shown inside the link, without the brackets.
            webProvider.postMessage("http://www.agreements.example/UserAgreement.html", ResUtils.getString(R.string.account_user))
        }
    }

    /**
     * 功能: 隐私政策超链接点击跳转
     *
     * 参数:
     * @param widget 被点击的视图
     *
     * 返回值: void
     *
     * 逻辑: 跳转WebView -> 携带URL与文案
     */
    private class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Use the cached provider, or create and initialise the registered implementation
            val webProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                    if (implClass != null) {
                        var created: WebProvider? = null
                        try {
                            val instance = implClass.newInstance() as WebProvider
                            ProviderRegistry.providerInstances[WebProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            created = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        provider = created
                    }
                }
                provider
            }
            if (webProvider == null) {
                throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")
            }
            // This does the same as the user-agreement span, but passes the privacy page address
            // and the privacy string as the title.
            webProvider.postMessage("http://www.agreements.example/PrivacyPolicy.html", ResUtils.getString(R.string.account_pp))
        }
    }
}
