/*
 * Shows the five fixed pulse buckets as a list in which a row's position doubles as its bucket
 * type. The companion maps between position numbers, type labels and title string resources, and
 * binding derives each row's title and icon from the position alone. Only the autoship and
 * first-order rows show a new-task badge and a description. Tapping a row stamps the bucket with
 * its label before handing it to the callback. updateItem and addToCompleted route tasks into
 * buckets by type, so items must hold the buckets in the constants' order for titles, icons and
 * routing to agree.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ListItemBucketBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem

class BucketsAdapter (
    var items: MutableList<Bucket>,
    val bucketClick: (Bucket) -> Unit,
) : RecyclerView.Adapter<BucketsAdapter.BucketsViewHolder>(){

    class BucketsViewHolder(val binding: ListItemBucketBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Each position constant pairs with one type label, and positions index straight into items,
     * so these numbers must match the list order.
     */
    companion object {
        const val AUTOSHIP = 0
        const val FIRSTORDER = 1
        const val ACTIVE = 2
        const val INACTIVE = 3
        const val COMPLETED = 4

        const val TYPE_AUTOSHIP = "autoship"
        const val TYPE_FIRSTORDER = "firstorder"
        const val TYPE_ACTIVE = "active"
        const val TYPE_INACTIVE = "inactive"
        const val TYPE_COMPLETED = "completed"

        fun getPositionfromLabel(label: String) : Int {
            return when (label) {
                TYPE_AUTOSHIP -> AUTOSHIP
                TYPE_FIRSTORDER -> FIRSTORDER
                TYPE_ACTIVE -> ACTIVE
                TYPE_INACTIVE -> INACTIVE
                TYPE_COMPLETED -> COMPLETED
                else -> -1
            }
        }

        fun getTitleFromLabel(label: String) : Int {
            return when (label) {
                TYPE_AUTOSHIP -> R.string.bucket_autoship
                TYPE_FIRSTORDER -> R.string.bucket_firstorder
                TYPE_ACTIVE -> R.string.bucket_active
                TYPE_INACTIVE -> R.string.bucket_inactive
                TYPE_COMPLETED -> R.string.bucket_completed
                else -> 0
            }
        }

        /**
         * This is the inverse of getPositionfromLabel, and positions outside 0..4 return an empty
         * label.
         */
        fun getLabelFromPosition(position: Int) : String {
            return when (position) {
                AUTOSHIP -> TYPE_AUTOSHIP
                FIRSTORDER -> TYPE_FIRSTORDER
                ACTIVE -> TYPE_ACTIVE
                INACTIVE -> TYPE_INACTIVE
                COMPLETED -> TYPE_COMPLETED
                else -> ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketsViewHolder {
        val binding = ListItemBucketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BucketsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BucketsViewHolder, position: Int) {
        val item = items[position]

        holder.binding.apply {

            // The title comes from the row position, not from the Bucket, and then goes through
            // the translation lookup.
            tvLabel.text = LocalizationManager.translate(holder.itemView.context.getString(getTitleFromPosition(position)))
            ivIcon.setImageResource(getIconFromPosition(position))
            ivIcon.setBackgroundResource(R.drawable.circle_white)
            // An alpha of 25 out of 255 tints the icon circle with the theme accent at roughly a
            // tenth of full opacity.
            ivIcon.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.parseColor(ThemeManager.ACCENT_COLOR()), 25))

            if (position == AUTOSHIP || position == FIRSTORDER) {
                if (item.newTasks > 0) {
                    // The badge caps the count, so 12 new tasks show "9+" and 3 show "3".
                    if (item.newTasks > 9)
                        tvNotification.text = "9+"
                    else
                        tvNotification.text = item.newTasks.toString()

                    tvNotification.show()
                } else {
                    tvNotification.gone()
                }

                // The description shows only when the bucket holds at least one task.
                if (item.items.isNotEmpty()) {
                    tvDescription.show()
                    tvDescription.text = item.bucketDescription
                } else {
                    tvDescription.gone()
                }

            } else {
                // Holders are recycled, so the other buckets hide both views explicitly rather
                // than keep whatever an earlier bind left visible.
                tvNotification.gone()
                tvDescription.gone()
            }

            rlContainer.setOnClickListener {
                // The label is written onto the Bucket itself so the callback receives the type
                // along with the data.
                item.bucketLabel = getLabelFromPosition(position)
                bucketClick.invoke(item)
            }
        }
    }


    /**
     * This finds the bucket from the task's type, so a task typed "active" goes to index 2. It
     * redraws that row only when the bucket's own update returns a non-negative result.
     */
    fun updateItem(task: BucketItem) {
        val result = items[getPositionfromLabel(task.bucketType)].updateItem(task)
        if (result > -1) {
            notifyItemChanged(getPositionfromLabel(task.bucketType))
        }
    }

    /**
     * This appends without notifying, and the completed row binds no badge or description, so its
     * visible content does not depend on this list.
     */
    fun addToCompleted(task: BucketItem) {
        items[COMPLETED].items.add(task)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getTitleFromPosition(position: Int) : Int {
        return getTitleFromLabel(getLabelFromPosition(position))
    }

    /**
     * Like the title lookup, this is keyed by position, and positions outside 0..4 return 0.
     */
    fun getIconFromPosition(position: Int): Int {
        return when (position) {
            AUTOSHIP -> R.drawable.ic_pulse_autoship
            FIRSTORDER -> R.drawable.ic_pulse_firstorder
            ACTIVE -> R.drawable.ic_pulse_active
            INACTIVE -> R.drawable.ic_pulse_inactive
            COMPLETED -> R.drawable.ic_pulse_complete
            else -> 0
        }
    }

}
