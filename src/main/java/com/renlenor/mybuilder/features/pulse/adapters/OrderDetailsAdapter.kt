/*
 * Lists the products of one order and lets them be filtered by title through Android's Filterable
 * contract. Binding builds each line from a translated label plus a value, preferring the actual
 * QV and CV and falling back to the estimated ones. Glide loads the product image. The filter
 * always searches the list given at construction and swaps its result into items, so clearing the
 * query restores every product.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemPulseOrderDetailBinding
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.features.pulse.models.PulseOrderDetails

class OrderDetailsAdapter(
    var items: List<PulseOrderDetails>,
) : RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder>(), Filterable {

    class OrderDetailsViewHolder(val binding: ListItemPulseOrderDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailsViewHolder {
        val binding = ListItemPulseOrderDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderDetailsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderDetailsViewHolder, position: Int) {
        val item = items[position]

        holder.binding.apply {
            tvName.text = item.productTitle
            tvPrice.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_price)) + " " + item.estimatedUnitPrice
            tvQuantity.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_qty)) + " " + item.quantity.toInt()
            // The Elvis operator takes qv and uses estimatedQv only when qv is null, and the CV
            // line below does the same.
            tvQv.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_qv)) + ": " + (item.qv?.toStringWithNoZeroDecimal() ?: item.estimatedQv?.toStringWithNoZeroDecimal())
            tvCv.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_cv)) + ": " + (item.cv?.toStringWithNoZeroDecimal() ?: item.estimatedCv?.toStringWithNoZeroDecimal())
            Glide.with(holder.itemView).load(item.productImage).into(ivAvatar)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This is captured once at construction, before any filtering reassigns items, so every search
     * starts from the full list.
     */
    val originalItems = items
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The match is a case-insensitive substring test on the title, so "shake" matches
             * "Protein Shake". A null constraint returns everything, and so does an empty one,
             * since every title contains the empty string.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredResults = constraint?.let {
                    originalItems.filter { item ->
                        item.productTitle.lowercase().contains(it.toString().lowercase())
                    }
                } ?: originalItems
                val filterResults = FilterResults()
                filterResults.values = filteredResults
                return filterResults
            }

            /**
             * Filter calls this on the main thread after running performFiltering on a worker
             * thread. The whole list is redrawn because the set of rows can change in any way.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                this@OrderDetailsAdapter.items = results?.values as List<PulseOrderDetails>
                notifyDataSetChanged()
            }

        }
    }
}
