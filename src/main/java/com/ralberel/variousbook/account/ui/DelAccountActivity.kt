/*
 * Shows the account-deletion screen. Close and cancel only finish the activity, while confirm
 * opens a second dialog through MainProvider, and only that dialog's confirm action asks
 * DelAccountViewModel to unregister.
 */
package com.ralberel.variousbook.account.ui

import androidx.activity.viewModels
import com.ralberel.variousbook.account.R
import com.ralberel.variousbook.account.binding.ConfirmDialogBinding
import com.ralberel.variousbook.account.vm.DelAccountViewModel
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderDelegate

class DelAccountActivity : BaseActivity<ConfirmDialogBinding>() {


    override fun getLayoutId(): Int = R.layout.account_activity_del_account

    private val mainProvider: MainProvider by ProviderDelegate(MainProvider::class.java)

    private val viewModel: DelAccountViewModel by viewModels()

    override fun initView() {

        // Hooks the view model into the base activity's event handling.
        attachBaseVMEvent(viewModel)

    }


     override fun initData() {

        binding.closeIcon.setOnThrottledClick {
            finish()
        }

        binding.cancelButton.setOnThrottledClick {
            finish()
        }

        binding.confirmButton.setOnThrottledClick {

            // The arguments go title, message, cancel label, cancel action, confirm label, confirm
            // action, so cancelling leaves the account untouched.
            mainProvider.showConfirmDialog("重要提醒",
                "注销账号为不可逆操作，谨慎处理确定注销吗？",
                "取消",
                { /* 取消时，不需要额外操作 */ },
                "确定",
                { viewModel.unregister() })

        }

    }




}
