/*
 * Lists one order's line items and filters them as the user types in a search box. newInstance
 * puts the order into an Intent under "extra:order", the same key onCreate reads back. onCreate
 * inflates the binding, obtains a PulseViewModel, sets up the toolbar, and then calls updateUI.
 * updateUI registers the query listener and installs the adapter.
 */
package com.renlenor.mybuilder.features.pulse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityOrderDetailsListBinding
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrderDetailsListActivity : BaseActivity() {
    private var _binding: ActivityOrderDetailsListBinding? = null
    /**
     * Non-null accessor; it throws once onDestroy has cleared _binding.
     */
    private val binding: ActivityOrderDetailsListBinding get() = _binding!!

    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var mPulseOrder: PulseOrder

    companion object {
        fun newInstance(context: Context, order: PulseOrder): Intent {
            // The order travels as a Parcelable extra; the key must match the one read in
            // onCreate.
            return Intent(context, OrderDetailsListActivity::class.java).putExtra("extra:order", order)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityOrderDetailsListBinding.inflate(layoutInflater)
        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)
        setContentView(binding.root)
        initToolbar()
        // Without extras, mPulseOrder stays uninitialized and no adapter or search hint is set.
        intent?.extras?.let {
            mPulseOrder = it.getParcelable<PulseOrder>("extra:order")!!
            updateUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initToolbar() {
        setSupportActionBar(binding.mainToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        // The icon exists only once up-navigation is enabled, so it is tinted with the theme
        // accent colour afterwards.
        if (binding.mainToolbar.navigationIcon != null) {
            binding.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun updateUI() {
        binding.search.queryHint = LocalizationManager.translate(getString(R.string.search))
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting is consumed with no effect, because filtering already happens on
                // every text change.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The cast relies on the adapter set below; callbacks arrive only after updateUI
                // has finished.
                val adapter = binding.rvOrders.adapter as OrderDetailsAdapter
                adapter.filter.filter(newText)
                return true
            }
        })

        binding.rvOrders.adapter = OrderDetailsAdapter(mPulseOrder.orderDetails)
    }
}
