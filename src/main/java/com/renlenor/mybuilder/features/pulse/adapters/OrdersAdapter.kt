/*
 * Lists pulse orders as tappable rows, each showing the order number, purchase date and subtotal
 * after translated labels, and passes the tapped order to the onClick callback.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemPulseOrderBinding
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrdersAdapter (
    var items: List<PulseOrder>,
    val onClick: (PulseOrder) -> Unit
) : RecyclerView.Adapter<OrdersAdapter.OrdersViewHolder>() {

    class OrdersViewHolder(val binding: ListItemPulseOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersViewHolder {
        val binding = ListItemPulseOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrdersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrdersViewHolder, position: Int) {
        val item = items[position]

        holder.binding.apply {
            tvOrder.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order)) + " #" + item.orderId
            tvPurchaseDate.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_purchase_date)) + ": " + item.orderDateForDisplay
            // The currency code is turned into its symbol and written directly before the rounded
            // subtotal, with no space between them.
            tvSubtotal.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_subtotal)) + ": " + item.currencyCode.toSymbol() + item.subTotalAmount?.toRoundString()

            // The listener captures the order bound at this moment, and rebinding a recycled
            // holder replaces it, so a tap reports the order the row currently shows.
            container.setOnClickListener {
                onClick.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
