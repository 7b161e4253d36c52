/*
 * Shows a non-cancelable consent dialog, 283 by 400 dp and centered, whose text contains two
 * tappable links. initView builds that text from five string resources. It then places click,
 * no-underline and black-colour spans over the user-agreement and privacy-policy names, using
 * offsets derived from the append order. Tapping a link gets a WebProvider through
 * ProviderRegistry and asks it to show the matching page, while the agree and disagree buttons
 * only forward to the Listener set by setListener.
 */
package com.ralberel.variousbook.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.binding.AgreeDialogBaseBinding
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.common.webview.WebProvider
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.dpToPx
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.StringUtils

class ProDialog : BaseDialogFragment<AgreeDialogBaseBinding>() {

    private val mainProvider: MainProvider by ProviderDelegate(MainProvider::class.java)


    /**
     * The base sizes are filled first and then overwritten: index 0 is the width, 1 the height and
     * 2 the gravity.
     */
    override fun setWindowSize(size: IntArray) {
        super.setWindowSize(size)
        size[0] = dpToPx(283)
        size[1] = dpToPx(400)
        size[2] = Gravity.CENTER
    }

    override fun getLayoutId() = R.layout.common_dialog_pro

    override fun initData() {
        // Neither button dismisses the dialog, and with no listener set a tap does nothing.
        binding.agreeText.setOnThrottledClick {
            listener?.onAgree()
        }
        binding.disagreeText.setOnThrottledClick {
            listener?.onDisagree()
        }
    }

    override fun initView() {
        // The five pieces must be appended in this order, because the offsets below are sums of
        // their lengths in the same order.
        val spannableStringBuilder = SpannableStringBuilder()
        val welcome = StringUtils.getString(R.string.common_welcome)
        val user = "《" + StringUtils.getString(R.string.common_user) + "》"
        val and = StringUtils.getString(R.string.common_and)
        val pp = "《" + StringUtils.getString(R.string.common_pp) + "》"
        val click = StringUtils.getString(R.string.common_click_agree)
        spannableStringBuilder.append(welcome)
        spannableStringBuilder.append(user)
        spannableStringBuilder.append(and)
        spannableStringBuilder.append(pp)
        spannableStringBuilder.append(click)

        // Offsets follow the append order. Example: with welcome 5 chars, user 6, and 1, pp 6:
        // agreement spans 5–11, and privacy spans 12–18.
        val agreementIndex: Int = welcome.length
        val agreementEndIndex: Int = agreementIndex + user.length
        val privacyIndex: Int = agreementEndIndex + and.length
        val privacyEndIndex: Int = privacyIndex + pp.length

        //用户协议
        spannableStringBuilder.setSpan(UserAgreementSpan(), agreementIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(NoUnderlineSpan(), agreementIndex, agreementEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //可以去掉字体的下划线
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), agreementIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //隐私政策
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //从 ProviderRegistry 获取 WebProvider 实现 未创建时实例化并初始化
                val webProvider = synchronized(ProviderRegistry) {
                    var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                    if (provider == null) {
                        val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                        if (implClass != null) {
                            provider = try {
                                val instance = implClass.newInstance() as WebProvider
                                ProviderRegistry.providerInstances[WebProvider::class.java] = instance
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
                    provider
                } ?: throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")

                // The title falls back to a literal when the fragment has no context, for example
                // after it is detached.
                webProvider.postMessage("http://www.agreement.example/PrivacyPolicy.html", context?.resources?.getString(R.string.common_pp) ?: "隐私协议")
            }
        }, privacyIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(NoUnderlineSpan(), privacyIndex, privacyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //可以去掉字体的下划线
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), privacyIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置点击后的颜色为透明，否则会一直出现高亮
        binding.descText.movementMethod = LinkMovementMethod.getInstance()
        binding.descText.text = spannableStringBuilder
        binding.descText.highlightColor = resources.getColor(android.R.color.transparent, null)
    }


    /**
     * Set by setListener and read only by the two button handlers in initData.
     */
    private var listener: Listener? = null


    fun setListener(listener: Listener) {
        this.listener = listener
    }


    interface Listener {
        fun onDisagree()
        fun onAgree()
    }


    /**
     * Overrides UnderlineSpan drawing so the text takes the paint's link colour without an
     * underline.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.color = tp.linkColor
            tp.isUnderlineText = false
        }
    }


    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setCancelable(false)
        return dialog
    }

}
