package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.DateUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.util.Calendar

/** Autoship tasks under a header for the day of their autoship order. */
class AutoshipAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit
) : TaskAdapter(items, onClick, onEmpty), StickyRecyclerHeadersAdapter<TaskAdapter.HeaderViewHolder> {

    override fun getHeaderId(position: Int): Long {
        val date = orderDate(position)
        return date[Calendar.YEAR] * 1000L + date[Calendar.DAY_OF_YEAR]
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.tvHeader.text = DateUtil.convertToPulseDate(items[position].orders.first().orderDate)
    }
}
