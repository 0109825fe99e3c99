package com.renlenor.mybuilder.features.learn.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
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

/** Fills a view holding ivImage, tvTitle and tvSubtitle (list_item_learn); no subtitle hides it. */
fun View.bindLearnRow(image: String?, title: String?, subtitle: String?) {
    Glide.with(this).load(image).placeholder(R.drawable.learn_placeholder).into(findViewById<ImageView>(R.id.ivImage)!!)
    findViewById<TextView>(R.id.tvTitle)!!.text = title
    findViewById<TextView>(R.id.tvSubtitle)!!.apply {
        text = subtitle
        if (subtitle.isNullOrEmpty()) gone() else show()
    }
}
