/*
 * A RecyclerView adapter for simple lists: it inflates the given layout per row and hands the row
 * view and its item to bind. The file also holds the shared filler for list_item_learn rows. items
 * can be replaced directly, after which the caller calls notifyDataSetChanged.
 */
package com.renlenor.mybuilder.features.learn.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.ListItemLearnBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show

/** Rows of one layout, each filled by bind. */
class RowAdapter<T>(
    var items: List<T>,
    private val layout: Int,
    private val bind: (View, T) -> Unit
) : RecyclerView.Adapter<RowAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.itemView, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

/** Fills a list_item_learn row; no subtitle hides it. */
fun ListItemLearnBinding.bindLearnRow(image: String?, title: String?, subtitle: String?) {
    Glide.with(root).load(image).placeholder(R.drawable.learn_placeholder).into(ivImage)
    tvTitle.text = title
    tvSubtitle.apply {
        text = subtitle
        // Visibility is set on every bind because a recycled row may keep the other state.
        if (subtitle.isNullOrEmpty()) gone() else show()
    }
}
