/*
 * Feeds a RecyclerView whose positions start with the banners and continue with the courses, so a
 * course sits at position minus the banner count. It keeps the RecyclerView from
 * onAttachedToRecyclerView to give banners the full grid width. Course taps are published through
 * the course subject for the screen to subscribe to. setItems and setPath do not notify, so the
 * caller refreshes the list afterwards.
 */
package com.renlenor.mybuilder.features.learn.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.databinding.ListItemLearnBinding
import com.renlenor.mybuilder.features.learn.models.Banner
import com.renlenor.mybuilder.features.learn.models.Course
import com.renlenor.mybuilder.features.learn.models.LearnPath
import com.renlenor.mybuilder.interfaces.BannerAdapter
import io.reactivex.subjects.PublishSubject

/** The banners, one full-width row each, then the path's courses; taps on a course go to `course`. */
class CoursesAdapter(
    private var items: List<Course>,
    private var path: LearnPath?
) : RecyclerView.Adapter<CoursesAdapter.ViewHolder>(), BannerAdapter {

    class ViewHolder(val binding: ListItemLearnBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * PublishSubject delivers taps only to current subscribers; a tap with none is lost.
     */
    val course: PublishSubject<Course> = PublishSubject.create()
    private var banners: List<Banner> = listOf()
    /**
     * Null until attached, so banners set before that keep the default span sizes.
     */
    private var recyclerView: RecyclerView? = null

    fun setItems(items: List<Course>) {
        this.items = items
    }

    fun setPath(path: LearnPath?) {
        this.path = path
    }

    override fun setLearnBanners(banners: List<Banner>) {
        this.banners = banners
        (recyclerView?.layoutManager as? GridLayoutManager)?.let { grid ->
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 2 banners and spanCount 2, positions 0 and 1 each fill a row, and every
                // course takes one cell.
                override fun getSpanSize(position: Int) = if (position < this@CoursesAdapter.banners.size) grid.spanCount else 1
            }
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemLearnBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < banners.size) {
            holder.binding.bindLearnRow(banners[position].imageUrl, banners[position].title, null)
            // A recycled holder may still carry a course listener, so banner rows clear it.
            holder.itemView.setOnClickListener(null)
        } else {
            // With 2 banners, position 2 is the first course.
            val item = items[position - banners.size]
            holder.binding.bindLearnRow(item.imageUrl, item.title, path?.title)
            holder.itemView.setOnClickListener { course.onNext(item) }
        }
    }

    override fun getItemCount(): Int {
        return banners.size + items.size
    }
}
