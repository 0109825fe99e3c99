package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Active tasks under a header for the month of their latest order. */
class ActiveAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit
) : TaskAdapter(items, onClick, onEmpty), StickyRecyclerHeadersAdapter<TaskAdapter.HeaderViewHolder> {

    override fun getHeaderId(position: Int): Long {
        val date = orderDate(position)
        return date[Calendar.YEAR] * 100L + date[Calendar.MONTH]
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.tvHeader.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(orderDate(position).time)
    }
}
