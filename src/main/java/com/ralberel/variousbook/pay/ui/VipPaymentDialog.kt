/*
 * A bottom-sheet dialog where the user picks Alipay or WeChat Pay, starts a payment through
 * PaymentViewModel and gets the outcome. initData copies the arguments into the view model and
 * listens for close and loading events. initView wires the clicks, and the pay button hands
 * payResultListener to startPay. A Verify result only stores an order id, which onResume then
 * checks with verifyResult before it dismisses and reports to the caller. A file-level helper
 * finds or creates the WebProvider that opens the policy pages.
 */
package com.ralberel.variousbook.pay.ui

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.common.webview.WebProvider
import com.ralberel.variousbook.pay.R
import com.ralberel.variousbook.pay.binding.PaymentDialogBinding
import com.ralberel.variousbook.pay.vm.PaymentType
import com.ralberel.variousbook.pay.vm.PaymentViewModel
import com.brareto.architecture.base.UiEvent
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.floatArg
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ProviderRegistry
import kotlinx.coroutines.launch

/**
 * The product, price, code and pay type are kept in the arguments, so a dialog the system
 * re-creates reads the same order. The caller's callback can't be kept; a re-created dialog has
 * none to call.
 */
class VipPaymentDialog() : BaseDialogFragment<PaymentDialogBinding>() {

    constructor(payCallback: (PayResult) -> Unit) : this() {
        this.payCallback = payCallback
    }

    /**
     * Defaults to a no-op, so a dialog built by the system without a callback drops results
     * instead of failing.
     */
    private var payCallback: (PayResult) -> Unit = {}

    private val productId: String? by stringArg()
    private val payType: String? by stringArg()
    private val price: Float? by floatArg()
    private val code: String? by stringArg()

    /**
     * Set only by a Verify result. While it is non-empty, every onResume asks the view model for
     * this order's status.
     */
    private var orderId: String? = null

    /**
     * A Verify result is held back and reported from onResume once checked; every other result
     * goes straight to the caller.
     */
    private val payResultListener: (PayResult) -> Unit = {
        if (it is PayResult.Verify) {
            orderId = it.orderId
        } else {
            payCallback(it)
        }
    }

    private val viewModel by viewModels<PaymentViewModel>()

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun setWindowSize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        size[2] = Gravity.BOTTOM // 底部
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_payment
    }

    override fun initData() {
        // Arguments map onto view model fields as productId to orderInfo, price to amount and code
        // to remark; missing arguments arrive as null.
        viewModel.orderInfo.value = productId
        viewModel.amount.value = price
        viewModel.remark.value = code
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The close events never end, so they are collected in their own coroutine.
            launch {
                viewModel.closeEvent.collect {
                    dismiss()
                }
            }
            viewModel.eventData.observe(this@VipPaymentDialog) {
                handleLoadState(it)
            }
        }
    }

    override fun initView() {
        binding.viewModel = viewModel

        payType?.let {
            // A non-numeric or missing number gives 0. Only 1 preselects Alipay: "1" sets AliPay,
            // while "2" sets statusCode 2 and leaves the chosen type unchanged.
            viewModel.statusCode.value = it.toIntOrNull() ?: 0
            if (viewModel.statusCode.value == 1) {
                viewModel.paymentType.value = PaymentType.AliPay
            }
        }

        binding.clAliPay.setOnThrottledClick {
            viewModel.paymentType.value = PaymentType.AliPay
        }
        binding.clWeChatPay.setOnThrottledClick {
            viewModel.paymentType.value = PaymentType.WeChatPay
        }
        binding.btnPay.setOnThrottledClick {
            // The loader shown here is hidden by a later eventData event or when the dialog
            // resumes.
            setLoadingDialog(true)
            viewModel.startPay(payResultListener)
        }

        binding.tvPrivacyAgreement.setOnThrottledClick { // 隐私政策
            requireWebProvider().postMessage("http://www.company.example/PrivacyPolicy.html", "隐私政策")
        }
        binding.tvTermsOfUse.setOnThrottledClick { // 用户协议
            requireWebProvider().postMessage("http://www.company.example/UserAgreement.html", "用户协议")
        }

        binding.ivClose.setOnThrottledClick { dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // Clears any loader left from a pay attempt. With no stored order there is nothing to
        // check, so the dialog stays open.
        setLoadingDialog(false)
        if (orderId.isNullOrEmpty()) return
        setLoadingDialog(true)
        // The dialog is dismissed before the callback runs, so the caller learns the outcome only
        // after it closes. A false result is reported as a failure with a message.
        viewModel.verifyResult(orderId!!) { payResult -> // 是否支付成功
            setLoadingDialog(false)
            dismiss()
            if (payResult) {
                payCallback(PayResult.onSuccess(""))// 支付成功
            } else {
                payCallback(PayResult.onFail("暂时未查询到结果，如果已经支付成功，稍后查看会员状态，如有问题请联系客服"))
            }
        }
    }

    // A non-empty String shows the loading dialog with that message; booleans show or hide it
    private fun handleLoadState(event: UiEvent<*>) {
        // Any other type, or null, matches no branch and leaves the loader as it is. For example,
        // "" hides it and a text such as "Paying" shows it with that text.
        when (val data = event.data) {
            is String -> {
                if (data.isNotEmpty()) {
                    setLoadingDialog(true, data)
                } else {
                    setLoadingDialog(false)
                }
            }
            true -> setLoadingDialog(true)
            false -> setLoadingDialog(false)
        }
    }

}

// Returns the registered WebProvider, creating and initializing it on first use
private fun requireWebProvider(): WebProvider {
    // Lookup and creation share one lock on the registry, so concurrent callers end up with a
    // single instance.
    val provider = synchronized(ProviderRegistry) {
        var instance = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
        if (instance == null) {
            val providerClass = ProviderRegistry.providerClasses[WebProvider::class.java]
            if (providerClass != null) {
                try {
                    val created = providerClass.newInstance() as WebProvider
                    // The new instance is registered before init runs.
                    ProviderRegistry.providerInstances[WebProvider::class.java] = created
                    created.init(application.applicationContext)
                    instance = created
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        instance
    }
    // Throws when no implementation class is registered or when creating it failed, since any
    // failure leaves instance null.
    return provider
        ?: throw NullPointerException("not found provider impl : " + WebProvider::class.java.simpleName + " , please check @Provider")
}
