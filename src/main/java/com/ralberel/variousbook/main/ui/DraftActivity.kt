// The data-binding runtime is built from source (stubs/), so Kotlin cannot match it to the
// ViewDataBinding bound of the compiled BaseDataBindingHolder; the bindings do extend it.
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.main.ui

import androidx.databinding.ObservableArrayList
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.provider.edit.EditProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.BaseDraftListBinding
import com.ralberel.variousbook.main.binding.DraftItemBinding
import com.ralberel.variousbook.main.dialog.DraftActionDialog
import com.ralberel.variousbook.main.dialog.RenameDialog
import com.ralberel.variousbook.main.vm.DraftViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.syrira.common.utils.util.JsonUtils
import com.brareto.architecture.extens.bindAdapterList
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.DateFormatter
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import java.util.Date

/**
 * Displays a RecyclerView of DraftBean items and lets the user open, rename, copy or delete each
 * one, or select several and delete them together. The adapter is built directly on
 * viewModel.drafts, and each row is bound in convert, which reads selectMode at bind time to
 * choose what a tap does. In normal mode, a tap opens the draft by route or through an
 * EditProvider fetched from ProviderRegistry, then closes the activity. In select mode, a tap
 * toggles hasSelect. The bottom-sheet dialogs are attached through the fragment manager under
 * their class's simple name, so a second one is not stacked while the first is shown.
 */
class DraftActivity : BaseActivity<BaseDraftListBinding>() {
    /**
     * Obtained with viewModels(), so it is scoped to this activity and kept across configuration
     * changes; the layout binding and every row read this same instance.
     */
    private val viewModel by viewModels<DraftViewModel>()
    /**
     * Assigned only in initData; the click handlers set up in initView use it when they fire, so
     * initData must have run before the first click.
     */
    private lateinit var draftAdapter: BaseQuickAdapter<DraftBean, BaseDataBindingHolder<DraftItemBinding>>

    /**
     * Splits whole seconds into minutes and seconds and pads each below 10 with a leading zero,
     * e.g. 125 becomes min 2, sec 5 and gives "02:05", while 754 gives "12:34". Minutes are not
     * capped, so 6000 gives "100:00".
     */
    private fun formatDuration(duration: Int): String {
        val text = StringBuffer()
        val min = duration / 60
        val sec = duration % 60
        if (min < 10) {
            text.append("0")
        }
        text.append(min)
        text.append(":")
        if (sec < 10) {
            text.append("0")
        }
        text.append(sec)
        return text.toString()
    }

    /**
     * The dialog gets the current title under the "content" argument; its callback renames the
     * draft at position through the view model and then rebinds only that row.
     */
    fun showRenameDialog(position: Int, title: String) {
        val dialog = RenameDialog {
            viewModel.renameDraft(position, it)
            draftAdapter.notifyItemChanged(position)
        }
        val args = Bundle()
        args.putString("content", title)
        dialog.arguments = args
        val fragmentManager = supportFragmentManager
        // Looks up a dialog already attached under the same simple-name tag; if a RenameDialog is
        // found, nothing is added, so rapid repeated requests do not stack dialogs.
        val existingFragment = fragmentManager.findFragmentByTag(
            dialog.javaClass.simpleName
        )
        if (existingFragment != null && existingFragment is RenameDialog) {
        } else {
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state has been saved, instead of throwing IllegalStateException.
            fragmentManager.beginTransaction().setCustomAnimations(
                com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
            )
                .add(dialog, dialog.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    override fun getLayoutId() = R.layout.main_activity_draft

    override fun initView() {
        binding.viewModel = viewModel

        binding.ivBack.setOnThrottledClick { finish() }
        binding.tvManager.setOnThrottledClick {
            // convert chooses each row's click behaviour from selectMode when it binds, so the
            // whole list is rebound after every mode switch to swap those handlers.
            viewModel.selectMode.value = true
            draftAdapter.notifyDataSetChanged()
        }
        binding.tvCancel.setOnThrottledClick {
            viewModel.selectMode.value = false
            draftAdapter.notifyDataSetChanged()
        }
        // Copies the checkbox state onto every draft's hasSelect and rebinds all rows so each one
        // shows its new selection.
        binding.cbCheckAll.setOnClickListener {
            val checked = binding.cbCheckAll.isChecked
            if (checked) {
                viewModel.drafts.forEach { it.hasSelect = true }
                draftAdapter.notifyDataSetChanged()
            } else {
                viewModel.drafts.forEach { it.hasSelect = false }
                draftAdapter.notifyDataSetChanged()
            }
        }
        binding.tvDelete.setOnThrottledClick {
            viewModel.deleteSelectedDrafts()
        }
    }

    override fun initData() {
        draftAdapter = object : BaseQuickAdapter<DraftBean, BaseDataBindingHolder<DraftItemBinding>>(
            R.layout.main_item_draft,
            viewModel.drafts
        ) {
            // bindAdapterList receives the same list object that was passed as the adapter's data,
            // cast to ObservableArrayList.
            init {
                bindAdapterList(viewModel.drafts as ObservableArrayList<DraftBean?>)
            }

            override fun convert(holder: BaseDataBindingHolder<DraftItemBinding>, item: DraftBean) {
                holder.dataBinding?.apply {
                    // Giving each row binding this activity as its lifecycle owner lets LiveData
                    // used in the item layout update the row while the activity is active.
                    lifecycleOwner = this@DraftActivity
                    setDraft(item)
                    setViewModel(this@DraftActivity.viewModel)
                    // When createTimeMills is null, createTimeText is not written for this row.
                    item.createTimeMills?.toLong()?.let {
                        createTimeText.text = DateFormatter.format(Date(it))
                    }
                    // timeDurationS is truncated to whole seconds before formatting, e.g. 125
                    // shows as "02:05".
                    timeText.text = formatDuration(item.timeDurationS.toInt())
                    moduleLabel.text = item.getModuleName()
                    if (this@DraftActivity.viewModel.selectMode.value == true) {
                        layout.setOnThrottledClick {
                            // A deselect also clears the check-all box, but a select never sets
                            // it, even when it leaves every item selected.
                            if (item.hasSelect == true) {
                                item.hasSelect = false
                                this@DraftActivity.binding.cbCheckAll.isChecked = false
                            } else {
                                item.hasSelect = true
                            }
                            // Reads the holder's position at click time, not at bind time, so the
                            // right row is refreshed even if items moved after binding.
                            notifyItemChanged((holder as androidx.recyclerview.widget.RecyclerView.ViewHolder).layoutPosition)
                        }
                    } else {
                        layout.setOnThrottledClick {
                            // moduleType 1 opens a route and passes the SharedPreferences name
                            // derived from draftDir. moduleType 0 goes to the edit provider. Any
                            // other value only logs the draft as JSON and shows it in a toast.
                            if (item.moduleType == 1) {
                                ARouter.getInstance()
                                    .build("/anim_video/entrance")
                                    .withString(
                                        "timelineDraftSpName", FileUtils.getSpName(
                                            item.draftDir
                                        )
                                    )
                                    .navigation()
                            } else if (item.moduleType == 0) {
                                // A type-0 draft with no directory cannot be opened, so its JSON
                                // is logged and shown in a toast instead.
                                if (item.draftDir.isNullOrEmpty()) {
                                    val message = JsonUtils.toJson(item)
                                    LogUtils.log(message)
                                    ToastUtils.show(message)
                                } else {
                                    val bundle = Bundle().apply {
                                        putSerializable("draft", item)
                                    }
                                    // Look up the cached provider, or create, register and init it on first use
                                    val registry = ProviderRegistry
                                    // The instance goes into providerInstances before init runs. If
                                    // construction or init throws, the exception is only printed
                                    // and created stays null, so this tap ends in the
                                    // NullPointerException below.
                                    val provider = synchronized(registry) {
                                        // The block runs holding the registry's monitor, so two
                                        // entries into it cannot both find the cache empty and
                                        // each build an instance.
                                        var editProvider =
                                            registry.providerInstances[EditProvider::class.java] as? EditProvider
                                        if (editProvider == null) {
                                            // providerClasses maps the EditProvider interface to
                                            // its implementation class; with no mapping,
                                            // editProvider stays null.
                                            val implClass = registry.providerClasses[EditProvider::class.java]
                                            if (implClass != null) {
                                                var created: EditProvider? = null
                                                try {
                                                    // Class.newInstance needs an accessible no-argument
                                                    // constructor. Failures from it or from init are
                                                    // caught in order, most specific first, and every
                                                    // catch only prints the stack trace.
                                                    val instance = implClass.newInstance() as EditProvider
                                                    registry.providerInstances[EditProvider::class.java] = instance
                                                    val applicationContext =
                                                        com.brareto.architecture.base.application.applicationContext
                                                    instance.init(applicationContext)
                                                    created = instance
                                                } catch (e: InstantiationException) {
                                                    e.printStackTrace()
                                                } catch (e: IllegalAccessException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                editProvider = created
                                            }
                                        }
                                        // This is the value of the synchronized block; a null
                                        // result falls through to the elvis throw.
                                        editProvider
                                    } ?: throw NullPointerException(
                                        "not found provider impl : " + EditProvider::class.java.simpleName +
                                            " , please check @Provider"
                                    )
                                    // Opens the editor with the draft passed as a Serializable
                                    // under "draft".
                                    provider.toNewEdit(bundle)
                                }
                            } else {
                              val message = JsonUtils.toJson(item)
                              LogUtils.log(message)
                              ToastUtils.show(message)
                            }
                            // Runs after every normal-mode branch that completes, so the activity
                            // closes after opening a draft and also after showing the JSON toast.
                            finish()
                        }
                        // The more icon's listener is set only in this non-select branch of
                        // binding.
                        moreIcon.setOnThrottledClick {
                            val actionDialog = DraftActionDialog(object :
                                DraftActionDialog.ActionListener {
                                override fun onRename() {
                                    // Passes the click-time position, so the rename callback
                                    // updates the row currently showing this item. When the title
                                    // is null, the literal string is used as the dialog's starting
                                    // text.
                                    this@DraftActivity.showRenameDialog(
                                        (holder as androidx.recyclerview.widget.RecyclerView.ViewHolder).layoutPosition,
                                        item.title ?: "草稿箱"
                                    )
                                }

                                override fun onCopy() {
                                    // Copying and deleting are handed to the view model; this
                                    // adapter makes no notify call for them here.
                                    this@DraftActivity.viewModel.copyDraft(item)
                                }

                                override fun onDelete() {
                                    this@DraftActivity.viewModel.deleteDraft(item)
                                }

                                override fun onSave() {
                                }
                            })
                            val fragmentManager = supportFragmentManager
                            val fragment = fragmentManager.findFragmentByTag(
                                actionDialog.javaClass.simpleName
                            )
                            // Same guard as in showRenameDialog: an already attached
                            // DraftActionDialog under this tag means no new one is added.
                            if (fragment != null && fragment is DraftActionDialog) {
                            } else {
                                fragmentManager.beginTransaction().setCustomAnimations(
                                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
                                )
                                    .add(actionDialog, actionDialog.javaClass.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
            }
        }
        // The adapter is attached first and bound to viewModel.drafts, so whatever loadDrafts puts
        // into that list is what the rows display.
        binding.rvDraft.adapter = draftAdapter
        viewModel.loadDrafts()
    }
}
