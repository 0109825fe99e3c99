/*
 * Base for fragments whose layout holds a main_toolbar: updateMenu installs that toolbar as the
 * host activity's action bar and wires its Up arrow.
 */
package com.renlenor.mybuilder.base

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager

open class BaseFragment : Fragment() {

    /** Makes the view's toolbar the action bar, with an accent Up arrow that goes back. */
    fun updateMenu(view: View, title: String? = null) {
        // Layouts without main_toolbar are left untouched.
        val toolbar = view.findViewById<Toolbar>(R.id.main_toolbar) ?: return
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title goes into the layout's own tvBarTitle view, not the action bar title.
            setDisplayShowTitleEnabled(false)
        }
        // ACCENT_COLOR has no alpha digits, so parseColor reads it as fully opaque.
        toolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        // Up goes through the activity's back handling, the same as
        // BaseActivity.onSupportNavigateUp.
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        // A null title keeps whatever text the layout already has.
        title?.let { view.findViewById<TextView>(R.id.tvBarTitle)?.text = it }
    }
}
