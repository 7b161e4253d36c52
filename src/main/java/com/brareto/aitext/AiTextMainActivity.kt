// The data-binding runtime is built from source (stubs/), so Kotlin cannot match it to the
// ViewDataBinding bound of the compiled BaseDataBindingHolder; the bindings do extend it.
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.brareto.aitext

import android.content.ClipData
import android.content.ClipboardManager
import android.text.TextUtils.isEmpty
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.aitext.base.BaseActivity
import com.brareto.aitext.bean.AiTextTypeBean
import com.brareto.aitext.bean.InputTypeList
import com.brareto.aitext.bean.SubmitBean
import com.brareto.aitext.binding.BaseViewBinding
import com.brareto.aitext.binding.BookDetailBinding
import com.brareto.aitext.binding.SelectBinding
import com.brareto.aitext.binding.SelectCheckBinding
import com.brareto.aitext.binding.SelectCheckItemBinding
import com.brareto.aitext.binding.SelectItemBinding
import com.brareto.aitext.viewmodel.AiTextTaskViewModel
import com.brareto.architecture.base.StatusBarHelper
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.route.provider.ai_text.MainFromAiTextProvider
import com.brareto.ui.dialog.DialogListener
import com.brareto.ui.dialog.MessageDialogFragment
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Builds one input row per input_list entry of the bean, joins their values into a prompt, and
 * submits it through the view model. It then types the returned text into promptText one character
 * at a time and polls any pending task id until a result arrives.
 */
class AiTextMainActivity : BaseActivity<BookDetailBinding>() {
    val viewModel: AiTextTaskViewModel by viewModels()
    /**
     * May be null; every use below falls back to an empty string or skips the work, so a missing
     * bean gives an empty page with no rows.
     */
    val bean by parcelableArg<AiTextTypeBean>()
    /**
     * Holds the coroutine that types out a result. A new submit, a resubmit and onPause each
     * cancel it.
     */
    var typingJob: Job? = null
    /**
     * Holds the delayed poll started for each pendingTaskId value; a newer id cancels the older
     * wait.
     */
    private var refreshJob: Job? = null
    /**
     * Counts consecutive Compose presses whose built input matched the previous press. lastInput holds
     * that previous input.
     */
    var repeatCount = 0
    /**
     * Holds the prompt text present when the result arrived plus the whole result. onPause writes
     * it into promptText, so a typing run cut short still leaves the complete text on screen.
     */
    var fullText = ""
    var lastInput = ""
    /**
     * Latest pendingTaskId value. It is re-sent to queryTaskResult after a delay and again in
     * onResume; an empty value means nothing is pending.
     */
    var queuedTaskId = ""
    override fun getLayoutId(): Int {
        return R.layout.ai_text_main_activity
    }

    /**
     * Type "1" adds a text field, "2" a list of options and "3" a dropdown. Any other type gets no
     * row and no taskItems entry, so it never reaches the prompt. taskItems order matches row
     * order in contentLayout, and the prompt follows that order.
     */
    override fun initData() {
        bean?.input_list?.forEach { item: InputTypeList ->
            val taskDisplayState = AiTextTaskViewModel.TaskDisplayState()
            taskDisplayState.statusText.value = item.input_title
            when (item.input_type) {
                "1" -> {
                    viewModel.taskItems.add(taskDisplayState)
                    addTextInput(item.input_content, taskDisplayState)
                }

                "2" -> {
                    viewModel.taskItems.add(taskDisplayState)
                    val list = arrayListOf<String>()
                    // A null input_content becomes "", which splits into one empty option. "A/B/C"
                    // gives three options.
                    list.addAll(splitBySlash(item.input_content ?: ""))
                    addSelectInput(list,taskDisplayState)

                }

                "3" -> {
                    viewModel.taskItems.add(taskDisplayState)
                    val list = arrayListOf<String>()
                    list.addAll(splitBySlash(item.input_content ?: ""))
                    addCheckInput(list,taskDisplayState)
                }
            }
        }
        binding.backButton.setThrottledClick(call = { _ ->
            onBackPressed()
        })
        // Steps run in this order: VIP gate, ignore presses while typing is shown, cancel typing,
        // build and validate the prompt, repeat check, submit.
        binding.submitButton.setThrottledClick(call = { _ ->
            if (!VipManager.isVip()) {
                VipManager.toVipPage(null)
                return@setThrottledClick
            }
            if (binding.submitButton.text.contains("生成中")) return@setThrottledClick
            typingJob?.cancel()
            val builder = StringBuilder()
            builder.append(bean?.tips_txt ?: "").append(",")
            viewModel.taskItems.forEach { item ->
                builder.append(item.statusText.value).append(":")
                builder.append(item.stateFlag.value).append(" ")
                // The check runs after the item is appended, so the first empty or over-long value
                // aborts the whole press. The 1000-character limit applies to each item, not to
                // the total.
                if (isEmpty(item.stateFlag.value)) {
                    ToastUtils.showShort("请输入文案")
                    return@setThrottledClick
                }
                if ((item.stateFlag.value ?: "").length > 1000) {
                    ToastUtils.showShort("字数过多，请修改少于1000字")
                    return@setThrottledClick
                }
            }
            val request =  SubmitBean(
                modeType = bean?.model_type  ?: "",
                content = builder.toString()
            )
            // Repeating the same request shows the tip dialog instead of submitting
            if(lastInput != builder.toString() && !isEmpty(lastInput)){
                repeatCount = 0
            }else{
                repeatCount++
            }
            lastInput = builder.toString()
            if(repeatCount==3){
                showTipDialog()
                repeatCount = 0
                return@setThrottledClick
            }
            submit(request)
        })
        // Rebuilds the same prompt but skips the VIP gate, validation and repeat count, and sends
        // it through resubmit.
        binding.actionLayout.setThrottledClick(call = { _ ->
            typingJob?.cancel()
            val builder = StringBuilder()
            builder.append(bean?.tips_txt ?: "").append(",")
            viewModel.taskItems.forEach { item ->
                builder.append(item.statusText.value).append(":")
                builder.append(item.stateFlag.value).append(" ")
            }
            val request =  SubmitBean(
                modeType = bean?.model_type  ?: "",
                content = builder.toString()
            )
            viewModel.resubmit(request)
        })
        // Copies promptText, which holds the typed-out text, rather than resultText.
        binding.saveButton.setThrottledClick(call = { _ ->
            val toClip = application.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            toClip.setPrimaryClip(ClipData.newPlainText("Label", viewModel.promptText.value))
            ToastUtils.showLong("复制成功")
        })
        // A result clears queuedTaskId so onResume stops polling, then starts the typing
        // animation.
        viewModel.resultText.observe(this, { result ->
            queuedTaskId = ""
            typingJob = lifecycleScope.launchWhenCreated {
                val builder = StringBuilder()
                builder.append(viewModel.promptText.value)
                // For example, prompt "Hi " and result "abc" give fullText "Hi abc".
                fullText = StringBuilder().append(viewModel.promptText.value).append(result).toString()
                // The action row stays hidden and isSuccess stays false while typing; both are
                // restored after the loop or in onPause.
                viewModel.isSuccess.value = false
                binding.actionLayout.visibility = View.GONE
                binding.submitButton.text = "生成中"
                // tick counts 0 to 3, so the label's dots advance on characters 4, 8, 12 and so
                // on, cycling back to no dots after three.
                var tick = 0
                // Type the result out one character at a time
                result.forEachIndexed { _, c ->
                    builder.append(c)
                    viewModel.promptText.value = builder.toString()
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    // Cycle the trailing dots every fourth character
                    if (tick == 3) {
                        tick = 0
                        if (binding.submitButton.text == "生成中") {
                            binding.submitButton.text = "生成中."
                        } else if (binding.submitButton.text == "生成中.") {
                            binding.submitButton.text = "生成中.."
                        } else if (binding.submitButton.text == "生成中..") {
                            binding.submitButton.text = "生成中..."
                        } else if (binding.submitButton.text == "生成中...") {
                            binding.submitButton.text = "生成中"
                        }
                    } else {
                        tick++
                    }
                    // At 100 ms per character, a 50-character result takes about 5 seconds.
                    delay(100)
                }
                viewModel.isSuccess.value = true
                binding.actionLayout.visibility = View.VISIBLE
                // Scrolls again 500 ms later, after actionLayout has been made visible, so the
                // view ends at the bottom.
                binding.headerLayout.postDelayed({
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 500)
            }
        })
        // Reads queuedTaskId when the 3-second wait ends, so it always queries the latest id
        // stored.
        viewModel.pendingTaskId.observe(this) {
            refreshJob?.cancel()
            queuedTaskId = it
            refreshJob = lifecycleScope.launchWhenCreated {
                delay(3000)
                viewModel.queryTaskResult(queuedTaskId)
            }
        }
        // Forwards the error code to the provider behind the "/app/aiTextEnhance" route.
        viewModel.errorCode.observe(this) {
            val provider = ARouter.getInstance().build("/app/aiTextEnhance").navigation() as MainFromAiTextProvider
            provider.toOpenVip(it)
        }
        // A submitResult value is handed straight to viewModel.submit; publishSubmit in submit()
        // is the entry point for this path.
        viewModel.submitResult.observe(this){
            viewModel.submit(it)
        }
    }

    /**
     * attachBaseVMEvent runs before the binding gets the view model. sourceText and outputText
     * take the bean's title and tips.
     */
    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.setViewModel(viewModel)
        viewModel.sourceText.value = bean?.title ?: ""
        viewModel.outputText.value = bean?.tips_txt ?: ""
    }

    /**
     * Passes the activity lifecycle so the view model can tie the request to it.
     */
    fun submit(submitBean: SubmitBean) {
        viewModel.publishSubmit(submitBean, lifecycle)
    }

    private fun showTipDialog() {
        val dialog = AiTextTipDialog()
        dialog.setClickListener(object : AiTextTipDialog.ClickListener {
            override fun onClick() {
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Pre-fills the value with input_content, so an untouched field still contributes its default
     * text to the prompt.
     */
    fun addTextInput(text: String?, state: AiTextTaskViewModel.TaskDisplayState?) {
        state?.stateFlag?.value = text ?: ""
        val rowView = View.inflate(this, R.layout.ai_text_text_input_view, null)
        binding.contentLayout.addView(rowView)
        val inputBinding: BaseViewBinding? = DataBindingUtil.bind(rowView)
        inputBinding?.lifecycleOwner = this@AiTextMainActivity
        inputBinding?.let { textBinding ->
            // Let a long text scroll inside the input instead of the page
            textBinding.inputText.setOnTouchListener { _, event ->
                Log.e("123","${textBinding.inputText.lineCount}asd${textBinding.inputText.maxLines}")
                if (textBinding.inputText.lineCount > 5) {
                    textBinding.inputText.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        textBinding.inputText.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }
            textBinding.taskState = state
            // Clearing empties the value, which then blocks submit with the empty-input toast
            // until new text is entered.
            textBinding.clearButton.setOnClickListener {
                state?.stateFlag?.value = ""
            }
        }
    }

    /**
     * Pre-selects the first option. An empty list gives null, which fails the empty check at
     * submit.
     */
    fun addSelectInput(data: ArrayList<String>, mainState: AiTextTaskViewModel.TaskDisplayState?) {
        mainState?.stateFlag?.value = data.getOrNull(0)
        val rowView = View.inflate(this, R.layout.ai_text_select_view, null)
        binding.contentLayout.addView(rowView)
        val selectBinding: SelectBinding? = DataBindingUtil.bind(rowView)
        selectBinding?.lifecycleOwner = this@AiTextMainActivity
        selectBinding?.taskState = mainState

        selectBinding?.recycler?.adapter =
            SelectItemAdapter(data, this@AiTextMainActivity, mainState, R.layout.ai_text_select_item)
    }
    /**
     * Pre-selects the first option. The clCheck header toggles optionList open and closed, and
     * choosing an item closes it again.
     */
    fun addCheckInput(data: ArrayList<String>, mainState: AiTextTaskViewModel.TaskDisplayState?) {
        mainState?.stateFlag?.value = data.getOrNull(0)
        val rowView = View.inflate(this, R.layout.ai_text_select_check_view, null)
        binding.contentLayout.addView(rowView)
        val selectCheckBinding: SelectCheckBinding? = DataBindingUtil.bind(rowView)
        selectCheckBinding?.let {
            it.lifecycleOwner = this@AiTextMainActivity
            it.taskState = mainState
            it.clCheck.setThrottledClick(call = { _ ->
                if (it.optionList.visibility == View.VISIBLE) {
                    it.optionList.visibility = View.GONE
                }else{
                    it.optionList.visibility = View.VISIBLE
                }
            })

            it.checkList.adapter =
                SelectCheckAdapter(data, this@AiTextMainActivity, mainState, it, R.layout.ai_text_select_check_item)
        }
    }

    /**
     * Keeps the row's binding so a click on an option can collapse that row's optionList.
     */
    class SelectCheckAdapter(
        itemLists: ArrayList<String>,
        val activity: AiTextMainActivity,
        val state: AiTextTaskViewModel.TaskDisplayState?,
        val selectCheckBinding: SelectCheckBinding,
        layoutResId: Int
    ) :
        BaseQuickAdapter<String, BaseDataBindingHolder<SelectCheckItemBinding>>(layoutResId, itemLists) {
        override fun convert(holder: BaseDataBindingHolder<SelectCheckItemBinding>, item: String) {
            holder.dataBinding?.apply {
                lifecycleOwner = activity
                this.item = item
                root.setOnClickListener {
                    state?.stateFlag?.value = item
                    selectCheckBinding.optionList.visibility = View.GONE
                }
                // Hides the divider under the last option only.
                line.visibility = if(holder.getLayoutPosition() == itemCount - 1) View.GONE else View.VISIBLE
            }
        }
    }
    class SelectItemAdapter(
        itemLists: ArrayList<String>,
        val activity: AiTextMainActivity,
        val state: AiTextTaskViewModel.TaskDisplayState?,
        layoutResId: Int
    ) :
        BaseQuickAdapter<String, BaseDataBindingHolder<SelectItemBinding>>(layoutResId, itemLists) {
        /**
         * Binds taskState and the view model so the item layout can reflect the current choice; a
         * click stores the item as the row's value.
         */
        override fun convert(holder: BaseDataBindingHolder<SelectItemBinding>, item: String) {
            holder.dataBinding?.apply {
                lifecycleOwner = activity
                viewModel = activity.viewModel
                this.item = item
                this.taskState = state
                itemText.text = item
                root.setOnClickListener {
                    state?.stateFlag?.value = item
                }
            }
        }
    }

    /**
     * With no result yet, back exits at once. Otherwise a dialog asks first: confirm finishes the
     * activity and cancel does nothing.
     */
    override fun onBackPressed() {
        if (isEmpty(viewModel.resultText.value)) {
            super.onBackPressed()
        } else {
            MessageDialogFragment.newMessageDialog("退出不保留当前已生成的文案，建议先将文案复制拷贝后再退出")
                .setTitle("温馨提醒").setNegativeListener(
                    object : DialogListener.DialogCallback {
                        override fun cancel() {

                        }

                        override fun getLabel(): String? {
                            return "取消退出"
                        }

                    }
                ).showWithListener(supportFragmentManager, object : DialogListener.MessageDialogListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun getLabel(): String? {
                        return "确认退出"
                    }
                })
        }
    }

    override fun onPause() {
        // Stops typing and polling so neither touches the views while paused. queuedTaskId is kept, so
        // onResume can continue.
        typingJob?.cancel()
        refreshJob?.cancel()
        // Puts the full result back, since the cancelled typing may have stopped partway.
        if (!isEmpty(fullText)) {
            viewModel.promptText.value = fullText
        }
        // Resets the label so the "生成中" guard in the submit handler does not block later presses.
        binding.submitButton.text = "确定生成"
        viewModel.isSuccess.value = true
        binding.actionLayout.visibility = View.VISIBLE
        StatusBarHelper.setLightMode(this, false)
        super.onPause()
    }

    /**
     * Resumes a pending poll at once, without the 3-second wait.
     */
    override fun onResume() {
        super.onResume()
        if (!isEmpty(queuedTaskId)) {
            viewModel.queryTaskResult(queuedTaskId)
        }
    }

    /**
     * Keeps empty pieces and does not trim, so "A//B" gives three options, the middle one empty.
     */
    fun splitBySlash(input: String): Array<String> {
        return input.split("/").toTypedArray()
    }
}
