// The data-binding runtime is built from source (stubs/), so Kotlin cannot match it to the
// ViewDataBinding bound of the compiled BaseDataBindingHolder; the bindings do extend it.
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.account.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.binding.IconBindingBase
import com.ralberel.variousbook.account.binding.AccountVipItemBindingBase
import com.ralberel.variousbook.account.binding.VipBindingBase
import com.ralberel.variousbook.account.dialog.PaySuccessDialog
import com.ralberel.variousbook.account.vm.PaymentType
import com.ralberel.variousbook.account.vm.VipViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.provider.pay.ProductListBean
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.tools.NoUnderlineSpan
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.webview.WebProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.extens.bindAdapterList
import com.brareto.architecture.extens.dpToPx
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ResourceUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils

/**
 * 会员购买界面 Activity。
 */
class VipActivity : BaseActivity<VipBindingBase>() {

    /**
     * Obtained through viewModels(), so the same VipViewModel instance outlives configuration
     * changes; both adapters, the click handlers and the observers all read and write its LiveData
     * and lists.
     */
    private val viewModel: VipViewModel by viewModels()

    /**
     * 会员商品列表适配器
     */
    private class VipProductAdapter(
        private val activity: VipActivity,
        layoutId: Int,
        list: ObservableArrayList<ProductListBean>
    ) : BaseQuickAdapter<ProductListBean, BaseDataBindingHolder<AccountVipItemBindingBase>>(layoutId, list) {

        // The view model's productList is handed to bindAdapterList, which is the same list the
        // constructor receives; the cast only widens the element type to the nullable form that
        // function's parameter expects.
        init {
            bindAdapterList(activity.viewModel.productList as ObservableArrayList<ProductListBean?>)
        }

        // Binds one product card. The item layout gets both the product and the shared view model,
        // so binding expressions can compare this item with selectedProduct.
        override fun convert(holder: BaseDataBindingHolder<AccountVipItemBindingBase>, item: ProductListBean) {
            holder.dataBinding?.apply {
                setProduct(item)
                setViewModel(activity.viewModel)
                // Data binding observes LiveData used in layout expressions only when a lifecycle
                // owner is set; without this line the card would not refresh when the selection
                // changes.
                lifecycleOwner = activity
                root.setOnThrottledClick {
                    // Writing selectedProduct triggers the observer registered in initData, which
                    // rewrites the pay button text through onProductSelected.
                    activity.viewModel.selectedProduct.value = item
                }
                // Reassigning layoutParams, rather than only changing its width, makes the view
                // request a new layout. Example: a 1080 px screen at density 3 gives 1080 / 2.8 ≈
                // 385.7, minus 36 px ≈ 349.7, truncated to 349 px.
                root.layoutParams = root.layoutParams.apply {
                    width = ((ScreenUtils.getScreenWidth() / 2.8) - dpToPx(12)).toInt()
                }
                // Applies the bindings right away, so a recycled holder does not briefly show the
                // previous item's values.
                executePendingBindings()
            }
        }
    }

    /**
     * 功能图标适配器
     */
    private class FuncItemAdapter(
        activity: VipActivity,
        layoutId: Int,
        list: ObservableArrayList<HotToolsBean>
    ) : BaseQuickAdapter<HotToolsBean, BaseDataBindingHolder<IconBindingBase>>(layoutId, list) {

        /**
         * Like the product adapter, this one is given the view model's toolList both through its
         * constructor and through bindAdapterList.
         */
        init {
            bindAdapterList(activity.viewModel.toolList as ObservableArrayList<HotToolsBean?>)
        }

        /**
         * Maps a tool type to its icon drawable. Any type not listed falls back to the generic
         * icon; null never reaches here because convert filters it first.
         */
        private fun getIconRes(makeType: MakeType?): Int =
            when (makeType) {
                MakeType.VIDEO_AI_TEXT -> R.drawable.account_func_smart_write
                MakeType.TOOLS_CROP_EVERYTHING -> R.drawable.account_func_cut_everything
                MakeType.TOOLS_VIDEO_EXTRACT_TEXT -> R.drawable.account_func_extract_text
                MakeType.VIDEO_BOOK -> R.drawable.account_func_book
                MakeType.TOOLS_SPEECH_COMPOSE -> R.drawable.account_func_speech_compose
                MakeType.AI_GENERATE -> R.drawable.account_func_ai_generate
                MakeType.VIDEO_ANIM_VIDEO -> R.drawable.account_func_anim_video
                MakeType.TOOLS_MATERIAL_SQUARE -> R.drawable.account_func_material_square
                else -> R.drawable.account_func_other
            }

        override fun convert(holder: BaseDataBindingHolder<IconBindingBase>, item: HotToolsBean) {
            holder.dataBinding?.apply {
                // Items with a null makeType get no setImageResource call in this method.
                item.makeType?.let { makeType ->
                    ivIcon.setImageResource(getIconRes(makeType))
                }
            }
        }
    }

    /**
     * Lazy, so the adapter and its viewModel access are created only when initData first assigns
     * it, after the activity is attached.
     */
    private val vipAdapter by lazy {
        VipProductAdapter(this, R.layout.account_item_vip, viewModel.productList)
    }

    private val funcAdapter by lazy {
        FuncItemAdapter(this, R.layout.account_item_func_img, viewModel.toolList)
    }

    override fun getLayoutId(): Int = R.layout.account_activity_vip

    /**
     * Registers the view model with the base activity's event handling and then records a
     * page-entry statistics event. The UserId parameter is an empty string when no token is
     * stored.
     */
    override fun initView() {
        attachBaseVMEvent(viewModel)
        val params = hashMapOf<String, Any>(
            "UserId" to AppSettings.userToken.orEmpty(),
        )
        // 查找已注册的统计 Provider，未创建时实例化并初始化
        val statsProvider = synchronized(ProviderRegistry) {
            var provider = ProviderRegistry.providerInstances[StatsProvider::class.java] as? StatsProvider
            if (provider == null) {
                val implClass = ProviderRegistry.providerClasses[StatsProvider::class.java]
                if (implClass != null) {
                    provider = try {
                        val instance = implClass.newInstance() as StatsProvider
                        ProviderRegistry.providerInstances[StatsProvider::class.java] = instance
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
            "not found provider impl : " + StatsProvider::class.java.simpleName + " , please check @Provider"
        )
        // The event name and the params map go to the resolved provider on each entry to this
        // screen.
        statsProvider.uploadMapMessage(
            AppHolder.getApplication(),
            "Enter_VIP_Page",
            params
        )
    }

    override fun initData() {
        // Set before the adapters and observers, so layout expressions can read view model fields
        // from the first binding pass.
        binding.setViewModel(viewModel)

        binding.rvVip.adapter = vipAdapter

        // 关闭按钮
        binding.ivClose.setOnThrottledClick { finish() }

        // 支付宝支付
        binding.clAliPay.setOnThrottledClick {
            // Selecting a payment method only writes paymentType; views that react to it do so
            // through the bound view model.
            viewModel.paymentType.value = PaymentType.AliPay
        }

        // 微信支付
        binding.clWeChatPay.setOnThrottledClick {
            viewModel.paymentType.value = PaymentType.WeChatPay
        }

        // 立即支付按钮
        binding.tvAgreement.setOnThrottledClick {
            // The selected state means the user is a lifetime member; initData sets it at its end.
            // In that case a toast replaces payment.
            if (it.isSelected) {
                ToastUtils.show("您已是终身会员，无需再次购买")
                return@setOnThrottledClick
            }
            // Payment starts only when the agreement checkbox is ticked; otherwise a toast asks
            // the user to read and accept it.
            if (binding.cbAlreadyReading.isChecked) {
                viewModel.pay()
            } else {
                ToastUtils.show("请先阅读并同意用户协议和隐私政策")
            }
        }

        // 功能分类列表
        binding.rvFunc.layoutManager = GridLayoutManager(this, 4)
        // Items in the four-column grid are spaced 10 dp apart, with the dp value converted to
        // pixels.
        binding.rvFunc.addItemDecoration(SpacingItemDecoration(DensityUtil.dp2px(10f), false))
        binding.rvFunc.adapter = funcAdapter

        // 监听 Event
        viewModel.eventLiveData.observe(this) { onPayHintEvent(it) }

        // 监听选中的套餐
        viewModel.selectedProduct.observe(this) { onProductSelected(it) }

        // 加载商品列表
        viewModel.loadProductList()
        // Adapters and observers are attached before these loads, so their results reach views
        // that are already wired up.
        viewModel.loadVipInfo()
        viewModel.loadTools()

        // Must run after the binding exists, since it writes to tvAttention.
        setupAgreementText()

        // Both checks must pass: an active membership and a lifetime authority. Only then does the
        // pay button switch to the selected state checked in its click handler.
        if (UserDataStore.isVipActive() && UserDataStore.vipInfo?.authorityDesc?.isForeverVip() == true) {
            binding.tvAgreement.isSelected = true
        }
    }

    /** 设置协议说明文字，其中用户协议与隐私政策部分为彩色可点击文字 */
    private fun setupAgreementText() {
        // Builds one string from four pieces and marks two of them clickable. Offsets are computed
        // from the lengths of the pieces in the order they are appended.
        val spannableString = SpannableStringBuilder()
        val hasReadText = ResourceUtils.getString(R.string.account_has_read)
        val userAgreementText = "《${ResourceUtils.getString(R.string.account_user)}》"
        val andText = ResourceUtils.getString(R.string.account_and)
        val privacyPolicyText = "《${ResourceUtils.getString(R.string.account_pp)}》"

        // 拼接文字
        spannableString.append(hasReadText)
        spannableString.append(userAgreementText)
        spannableString.append(andText)
        spannableString.append(privacyPolicyText)

        // 设置点击事件与高亮
        val agreementStart = hasReadText.length
        val firstLength = userAgreementText.length
        val secondLength = andText.length
        val thirdLength = privacyPolicyText.length

        // Each clickable range gets three spans: the click handler, removal of the underline, and
        // a foreground colour parsed from a hex string.
        spannableString.setSpan(UserAgreementSpan(), agreementStart, agreementStart + firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(NoUnderlineSpan(), agreementStart, agreementStart + firstLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#438af6")), agreementStart, agreementStart + firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The start skips the prefix, the agreement and the joining word, so only the privacy
        // policy piece, brackets included, is covered.
        spannableString.setSpan(PrivacyPolicySpan(), 
            agreementStart + firstLength + secondLength,
            agreementStart + firstLength + secondLength + thirdLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(NoUnderlineSpan(),
            agreementStart + firstLength + secondLength,
            agreementStart + firstLength + secondLength + thirdLength,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#438af6")),
            agreementStart + firstLength + secondLength,
            agreementStart + firstLength + secondLength + thirdLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ClickableSpan.onClick fires only when the TextView uses a movement method such as
        // LinkMovementMethod.
        binding.tvAttention.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAttention.setText(spannableString)
        // Clears the background highlight that LinkMovementMethod would otherwise draw over a
        // tapped span.
        binding.tvAttention.highlightColor = resources.getColor(android.R.color.transparent, null)
    }

    /**
     * 用户协议点击事件
     */
    class UserAgreementSpan : ClickableSpan() {
        /**
         * Runs when the agreement text is tapped. It resolves the web provider with the same lazy
         * create-and-cache lookup used for statistics, throwing if no implementation is
         * registered.
         */
        override fun onClick(widget: View) {
            // 查找已注册的网页 Provider，未创建时实例化并初始化
            val webProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                    if (implClass != null) {
                        provider = try {
                            val instance = implClass.newInstance() as WebProvider
                            ProviderRegistry.providerInstances[WebProvider::class.java] = instance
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
                "not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider"
            )
            // Hands the agreement page address and its title string to the web provider.
            webProvider.postMessage(
                "http://www.company.example/UserAgreement.html",
                ResourceUtils.getString(R.string.account_user)
            )
        }
    }

    /**
     * 隐私政策点击事件
     */
    class PrivacyPolicySpan : ClickableSpan() {
        /**
         * Same lookup as UserAgreementSpan; only the address and title passed on differ.
         */
        override fun onClick(widget: View) {
            // 查找已注册的网页 Provider，未创建时实例化并初始化
            val webProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                    if (implClass != null) {
                        provider = try {
                            val instance = implClass.newInstance() as WebProvider
                            ProviderRegistry.providerInstances[WebProvider::class.java] = instance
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
                "not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider"
            )
            // Hands the privacy policy page address and its title string to the web provider.
            webProvider.postMessage(
                "http://www.company.example/PrivacyPolicy.html",
                ResourceUtils.getString(R.string.account_pp)
            )
        }
    }

    /**
     * 收到 ViewModel 事件时显示支付弹窗
     */
    private fun onPayHintEvent(event: UiEvent<*>) {
        // Every emission from eventLiveData reaches this method, and the event's payload is not
        // inspected before the dialog step.
        showPaymentDialog()
    }

    /**
     * 显示支付弹窗
     */
    private fun showPaymentDialog() {
        // Only constructs the dialog with this activity; whatever is shown is left to
        // PaySuccessDialog.
        PaySuccessDialog(this)
    }

    /**
     * 选中套餐后更新支付按钮文案
     */
    private fun onProductSelected(product: ProductListBean) {
        // Builds the pay button label from the product price. Example: a price of 68 gives
        // "立即支付68元", which the layout picks up through payButtonText.
        viewModel.payButtonText.value = "立即支付${product.price}元"
    }
}
