// The data-binding runtime is built from source (stubs/), so Kotlin cannot match it to the
// ViewDataBinding bound of the compiled BaseDataBindingHolder; the bindings do extend it.
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.brareto.aitext

import android.content.Intent
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.aitext.base.BaseActivity
import com.brareto.aitext.bean.AiTextTypeBean
import com.brareto.aitext.binding.ItemPreviewBinding
import com.brareto.aitext.binding.ListPageBinding
import com.brareto.aitext.viewmodel.AiTextTypeViewModel
import com.brareto.architecture.extens.bindAdapterList
import com.brareto.architecture.extens.setThrottledClick

/**
 * The AI copywriting types (app/aiTxtList); picking one opens AiTextMainActivity with it.
 */
@Route(path = "/aiText/entrance")
class AiTextEntranceActivity : BaseActivity<ListPageBinding>() {
    /**
     * Created lazily by viewModels() and scoped to this activity.
     */
    val viewModel: AiTextTypeViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.ai_text_enter_activity

    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.headerText.text = getString(R.string.ai_text_title)
        binding.headerButton.setThrottledClick { finish() }
        // The adapter is built on the same textTypes list that is later handed to bindAdapterList.
        val adapter = TypeAdapter(viewModel.textTypes)
        // The tapped item travels under the key "bean". The cast needs AiTextTypeBean to be
        // Parcelable, or the tap throws ClassCastException.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, AiTextMainActivity::class.java).putExtra("bean", adapter.getItem(position) as android.os.Parcelable))
        }
        binding.itemList.adapter = adapter
        // Kotlin checks only the ObservableArrayList class at runtime; the element type is
        // unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        adapter.bindAdapterList(viewModel.textTypes as ObservableArrayList<AiTextTypeBean?>)
    }

    override fun initData() {
        // Loads the types into viewModel.textTypes, the list the adapter shows.
        viewModel.loadTextTypes()
    }

    class TypeAdapter(data: MutableList<AiTextTypeBean>) :
        BaseQuickAdapter<AiTextTypeBean, BaseDataBindingHolder<ItemPreviewBinding>>(R.layout.ai_text_enter_item, data) {
        override fun convert(holder: BaseDataBindingHolder<ItemPreviewBinding>, item: AiTextTypeBean) {
            // dataBinding is null when the row was inflated without a binding; the row is then
            // left as it was.
            holder.dataBinding?.apply {
                tvTitle.text = item.title
                tvContent.text = item.tips_txt
                // Glide ties the request to the image view, and a new into() on a recycled row
                // replaces that view's earlier request.
                Glide.with(ivPreImage).load(item.pre_img).into(ivPreImage)
            }
        }
    }
}
