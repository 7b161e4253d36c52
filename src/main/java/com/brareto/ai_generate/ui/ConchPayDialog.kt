/*
 * Dialog that charges a given amount from the user's currency balance. Each resume reloads the
 * balance into remain and shows it. The commit button calls pay, which does nothing until that
 * balance is known. If the balance covers the amount, pay runs the success callback and closes;
 * otherwise it starts a payment and routes to the VIP page. Instances come from getInstance, which
 * stores amount and description in the arguments and sets the callback directly on the object.
 */
package com.brareto.ai_generate.ui

import android.os.Bundle
import com.brareto.ai_generate.databinding.AiGenerateDialogPayConchBinding
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory
import com.brareto.network.Http
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.checkout.PaymentCallback
import com.brareto.pay.checkout.PaymentFactory
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.ui.dialog.BindingDialogFragment
import com.brareto.ai_generate.utils.RouteHelper
import java.util.Locale

class ConchPayDialog : BindingDialogFragment<AiGenerateDialogPayConchBinding>() {

    /**
     * Set only by getInstance and run only when the balance covers the amount; it is a plain
     * field, not part of the arguments bundle.
     */
    private var listener: (() -> Unit)? = null

    private fun pay() {
        val needPay = arguments?.getInt(ARG_INT_NEED_PAY) ?: return
        // Stays null until the first getCurrency response, so taps before it arrives are ignored.
        val remain = remain ?: return
        // Example: needPay 30 with remain 30 takes the success branch; remain 29 starts a payment
        // instead.
        if (remain >= needPay) {
            listener?.invoke()
            dismiss()
        } else {
            // A dialog with no host activity skips the payment entirely.
            activity?.let { host ->
                PaymentFactory.createVipLevel(
                    1,
                    ProxyFactory.getInstance().create(UserDataInterface::class.java).accountId,
                    lifecycle
                )
                    .pay2(object : PaymentCallback {
                        override fun onFailed(code: Int, message: String) {
                            // Failure routes to the VIP page with true, success with false.
                            RouteHelper.toVip(host, true)
                        }

                        override fun onPassed() {
                            RouteHelper.toVip(host, false)
                        }
                    })
            }
        }
    }

    private var remain: Int? = null
    private fun refreshRemain() {
        Http.create(PayInterface::class.java, lifecycle).getCurrency()
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(result: ResponseCurrency) {
                    remain = result.totalConch
                    // The text shows the balance as a whole number followed by the unit suffix.
                    binding.remain.text =
                        String.format(Locale.getDefault(), "%d美贝", remain)
                }
            })
    }

    override fun bindView() {
        arguments?.run {
            // getInt yields 0 when the key is absent, so the label then reads zero.
            val needPay = getInt(ARG_INT_NEED_PAY)
            binding.needPay.text = String.format(Locale.getDefault(), "%d美贝", needPay)
            // A null description is shown as empty text.
            val description = getString(ARG_STR_DESCRIPTION) ?: ""
            binding.priceDescription.text = String.format(Locale.getDefault(), "%s", description)
            binding.commit.setOnThrottledClick {
                pay()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume updates the balance after the user returns from a payment or
        // VIP page.
        refreshRemain()
    }

    companion object {
        const val ARG_INT_NEED_PAY = "needPay"
        const val ARG_STR_DESCRIPTION = "description"

        /**
         * 展示充值contch提示dialog
         *
         * @param needPay     需要支付的美贝数量
         * @param description 描述
         * @param paySuccess  支付成功或者余额足够的回调
         */
        fun getInstance(
            needPay: Int,
            description: String? = null,
            paySuccess: () -> Unit
        ): ConchPayDialog {
            // Amount and description go into the arguments bundle, while the callback is assigned
            // to the new instance.
            val bundle = Bundle()
            bundle.putInt(ARG_INT_NEED_PAY, needPay)
            bundle.putString(ARG_STR_DESCRIPTION, description)
            return ConchPayDialog().apply {
                arguments = bundle
                listener = paySuccess
            }
        }
    }
}
