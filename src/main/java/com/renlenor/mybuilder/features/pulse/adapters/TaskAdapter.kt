/*
 * Draws a bucket's tasks as rows with name, description, avatar and a status line, and lets the
 * owner update or remove rows by taskId. DatedTaskAdapter adds sticky headers that group rows by a
 * Calendar field of each task's first order date. Each header id is built from the year and that
 * field. Subclasses only choose the callbacks and, for dated ones, the field and the date pattern.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemTaskBinding
import com.renlenor.mybuilder.databinding.ListItemTaskHeaderBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rows of one bucket's tasks. items is the bucket's own list, so removals here show in the bucket.
 */
open class TaskAdapter(
    val items: MutableList<BucketItem>,
    private val onClick: ItemClickListener.OnOneClickListener<BucketItem>? = null,
    private val onEmpty: (() -> Unit)? = null
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    class TaskViewHolder(val binding: ListItemTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        return TaskViewHolder(ListItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        holder.binding.apply {
            tvName.text = item.customer.getName()
            tvDescription.text = item.getDescriptionMessage(context)
            // The placeholder drawn from the customer's name shows while the photo loads.
            Glide.with(holder.itemView)
                .load(item.customer.photo)
                .apply(RequestOptions.circleCropTransform().placeholder(Utils.iconFromName(item.customer.getName())))
                .into(ivAvatar)

            // Completed first, then the follow-up date, then a sent message.
            fun t(id: Int) = LocalizationManager.translate(context.getString(id))
            val followUp = DateUtil.convertToPulseDate(item.status.followupLaterDate, true)
            // The first matching case wins, so a completed task that is also overdue shows only
            // the completed text. isOverdue comes before hasFollowUp because every overdue task
            // also has a follow-up date.
            val (text, color) = when {
                item.status.completed -> t(R.string.bucket_task_completed) to R.color.success
                item.isOverdue -> "${t(R.string.task_overdue)}: $followUp" to R.color.error
                item.hasFollowUp() -> "${t(R.string.task_scheduled)}: $followUp" to R.color.success
                item.sentMessage() -> t(R.string.task_message_sent).replace("SENT_DATE", DateUtil.convertToPulseDate(item.status.messageSentDate)) to R.color.text_alt
                else -> null to R.color.text_alt
            }
            // Rows are recycled, so the status view must be hidden or shown explicitly on every
            // bind.
            if (text == null) {
                tvStatus.gone()
            } else {
                tvStatus.text = text
                tvStatus.setTextColor(ContextCompat.getColor(context, color))
                tvStatus.show()
            }

            // The listener is set even when onClick is null, as in CompletedAdapter; the tap then
            // does nothing.
            root.setOnClickListener { onClick?.onClick(item) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** Replaces and redraws the row with the task's taskId, if there is one. */
    fun updateItem(task: BucketItem) {
        // Only the first row with that taskId is replaced; with no match, nothing changes and
        // nothing is redrawn.
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items[index] = task
            notifyItemChanged(index)
        }
    }

    /** Removes the task's row, then lets the owner re-check its empty view. */
    fun completeTask(task: BucketItem) {
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        // Runs even when no row matched, so the owner re-checks emptiness on every call.
        onEmpty?.invoke()
    }
}

/** Tasks under sticky headers, one for each `field` (a Calendar field) of their latest order's date, written in `pattern`. */
open class DatedTaskAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit,
    private val field: Int,
    private val pattern: String
) : TaskAdapter(items, onClick, onEmpty), StickyRecyclerHeadersAdapter<DatedTaskAdapter.HeaderViewHolder> {

    class HeaderViewHolder(val binding: ListItemTaskHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Uses the first order in the list; the same date drives both the header id and the header
     * text, so the two always agree.
     */
    private fun orderDate(position: Int) = Utils.toCalendar(items[position].orders.firstOrNull()?.orderDate)

    override fun getHeaderId(position: Int): Long {
        val date = orderDate(position)
        /**
         * Multiplying YEAR by 1000 keeps ids apart across years, because MONTH (0 to 11) and
         * DAY_OF_YEAR (1 to 366) stay below 1000; YEAR 2000 with DAY_OF_YEAR 45 gives 2000045.
         * Rows with equal ids share one header.
         */
        return date[Calendar.YEAR] * 1000L + date[field]
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(ListItemTaskHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        // Formatted in the device's default locale, so month names follow the system language.
        holder.binding.tvHeader.text = SimpleDateFormat(pattern, Locale.getDefault()).format(orderDate(position).time)
    }
}
