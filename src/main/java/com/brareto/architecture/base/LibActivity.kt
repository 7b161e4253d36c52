/*
 * Base for data-binding activities. onCreate registers the activity in ActivityStack, binds the
 * layout, makes it lifecycle-aware, then calls initView and initData in that order; onDestroy
 * unregisters it.
 */
package com.brareto.architecture.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.LayoutIdResolver
import com.brareto.architecture.manager.ActivityStack

/**
 * Binds the layout of getLayoutId (by default the one named after the binding class), then runs
 * initView and initData. Activities are kept in ActivityStack while they live.
 */
abstract class LibActivity<B : ViewDataBinding> : AppCompatActivity(), BaseView {

    lateinit var binding: B

    /**
     * One callback is shared by every atyLauncher launch; set it before launching, since the
     * result goes to whatever is set when it arrives.
     */
    var atyLauncherCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Registered while the activity is constructed, which the Activity Result API requires to
     * happen before the activity starts.
     */
    val atyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            atyLauncherCallback?.invoke(it)
        }

    override fun getLayoutId(): Int = LayoutIdResolver.getLayoutId(resources, packageName, javaClass)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.push(this)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData in binding expressions update the views while the activity is active.
        binding.lifecycleOwner = this
        initView()
        initData()
    }

    override fun onDestroy() {
        ActivityStack.remove(this)
        super.onDestroy()
    }
}

fun LibActivity<*>.setLoading(show: Boolean) = setLoadingDialog(show)
