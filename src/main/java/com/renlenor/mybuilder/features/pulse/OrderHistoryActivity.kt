/*
 * Serves two screens from one activity, chosen by whether the intent carries an order. With an
 * order, it hides its own toolbar and list and hosts OrderDetailFragment. Otherwise it lists the
 * task's orders, and a tap starts a new instance of this activity in order mode.
 */
package com.renlenor.mybuilder.features.pulse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityOrderHistoryBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.features.pulse.adapters.OrdersAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

/** A task's orders, or one order in OrderDetailFragment. */
class OrderHistoryActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, item: BucketItem): Intent =
            Intent(context, OrderHistoryActivity::class.java).putExtra(PulseFragment.EXTRA_BUCKET_ITEM, item)

        /**
         * Kotlin picks the overload by argument type; this key must match the one read in onCreate
         * and passed on to the fragment.
         */
        fun newInstance(context: Context, order: PulseOrder): Intent =
            Intent(context, OrderHistoryActivity::class.java).putExtra("extra:order", order)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOrderHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val order = intent.getParcelableExtra<PulseOrder>("extra:order")
        if (order != null) {
            // The fragment brings its own toolbar.
            binding.appBar.root.gone()
            binding.rvOrders.gone()
            // After recreation the fragment manager restores the fragment itself, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                val fragment = OrderDetailFragment().apply { arguments = Bundle().apply { putParcelable("extra:order", order) } }
                supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
            }
        } else {
            setSupportActionBar(binding.appBar.mainToolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // The bar's own title is blanked so only the translated tvBarTitle shows.
            supportActionBar!!.title = ""
            binding.appBar.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
            binding.appBar.tvBarTitle.text = LocalizationManager.translate(getString(R.string.pulse_order_history))
            // List mode needs EXTRA_BUCKET_ITEM; with neither it nor an order in the intent, this
            // throws.
            val item = intent.getParcelableExtra<BucketItem>(PulseFragment.EXTRA_BUCKET_ITEM)!!
            // Each tap opens a further activity instead of replacing this one, so back returns to
            // the list.
            binding.rvOrders.adapter = OrdersAdapter(item.orders) { startActivity(newInstance(this, it)) }
        }
    }
}
