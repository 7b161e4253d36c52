/*
 * Lists the generation task history for one task type fixed at construction. Each row takes its
 * cover source and title from that type, formats the submit and finish times, and picks its status
 * text from the task's handling code. Setting showCheckBox turns on multi-select, which writes
 * check state straight into each item; getSelectedItemsId then gathers the task ids of the checked
 * items in list order.
 */
package com.brareto.ai_generate.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.ResponseTaskHistory
import java.text.SimpleDateFormat

class HistoryAdapter(private val type: String) : BaseQuickAdapter<ResponseTaskHistory, BaseViewHolder>(R.layout.ai_generate_item_history) {
    /**
     * Changing the value redraws all rows so the checkboxes appear or hide together.
     */
    var showCheckBox = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getSelectedItemsId(): List<String> {
        val taskId = mutableListOf<String>()
        for (item in data) {
            if (item.checked) {
                taskId.add(item.taskId)
            }
        }
        return taskId
    }

    override fun convert(holder: BaseViewHolder, item: ResponseTaskHistory) {
        val cover = holder.getView<ImageView>(R.id.cover)
        // A type outside these four leaves the recycled cover and name as they were last bound.
        when (type) {
            Constants.TYPE_OLD_PICTURE_REPAIR -> {
                Glide.with(cover).load(item.referUrl).into(cover)
                holder.setText(R.id.name, "老照片修复")
            }
            Constants.TYPE_TALK_MAN -> {
                Glide.with(cover).load(item.custom?.image).into(cover)
                holder.setText(R.id.name, "数字人")
            }
            Constants.TYPE_UNIVERSE -> {
                Glide.with(cover).load(item.referUrl).into(cover)
                holder.setText(R.id.name, "瞬息全宇宙")
            }
            Constants.TYPE_VIDEO_TO_COMIC -> {
                cover.setImageResource(R.mipmap.ai_generate_video_comic_history)
                holder.setText(R.id.name, "视频转漫画")
            }
        }
        holder.setText(R.id.startTime, "提交时间：" + convertTime(item.createTime))
        when (item.taskHandleStatus) {
            // Codes 2 and 0 count as in progress. A waitTime under 1800 s, for example 120, shows
            // a 120-second estimate; any larger value shows the backlog message. Unlisted codes
            // leave the status text unchanged.
            2, 0 -> {
                holder.setText(R.id.status, if (item.waitTime < 1800) "制作中：预计" + item.waitTime + "秒后完成" else "当前待处理任务过多，处理时间＞30分钟")
            }
            1 -> {
                holder.setText(R.id.status, "完成时间：" + convertTime(item.completeTime))
            }
            -1 -> {
                holder.setText(R.id.status, "任务失败 请重试")
            }
        }
        holder.getView<CheckBox>(R.id.checkbox).apply {
            visibility = if (showCheckBox) View.VISIBLE else View.GONE
            // The listener is cleared first so that setting isChecked on a recycled view does not
            // write into the item it was bound to before.
            setOnCheckedChangeListener(null)
            isChecked = item.checked
            setOnCheckedChangeListener { _, isChecked -> item.checked = isChecked }
        }
    }

    /**
     * Parses a zoned timestamp and reformats it in the device's default time zone; if parsing
     * fails or returns null, the input string is returned unchanged.
     */
    private fun convertTime(time: String): String {
        return try {
            val createTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ").parse(time) ?: return time
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createTime)
        } catch (e: Exception) {
            time
        }
    }
}
