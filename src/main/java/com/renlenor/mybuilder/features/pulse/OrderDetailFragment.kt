/*
 * Shows the details of one order. onViewCreated reads a parcelled PulseOrder from the fragment
 * arguments under "extra:order" and then calls updateUI. updateUI fills in the header, the
 * line-item list, carrier, address and subtotal, and shows the QV and CV rows only when those
 * values exist. The binding exists only between onCreateView and onDestroyView, so updateUI must
 * run inside that window and after mOrder is assigned.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentPulseOrderDetailBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrderDetailFragment : BaseFragment() {
    private var _binding: FragmentPulseOrderDetailBinding? = null
    /**
     * Non-null view of _binding; it throws if used before onCreateView or after onDestroyView.
     */
    private val binding: FragmentPulseOrderDetailBinding get() = _binding!!

    private lateinit var mOrder: PulseOrder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentPulseOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view)

        // With null arguments, mOrder stays uninitialized and the views keep their layout
        // defaults.
        arguments?.let {
            // The double-bang throws if the arguments lack an order under this key.
            mOrder = it.getParcelable<PulseOrder>("extra:order")!!
            updateUI()
        }
    }

    private fun updateUI() {
        binding.tvOrder.text = "${LocalizationManager.translate(getString(R.string.order))} #${mOrder.orderId}"
        binding.tvPurchaseDate.text = "${LocalizationManager.translate(getString(R.string.order_purchase_date))}: ${mOrder.orderDateForDisplay}"
        binding.rvOrders.adapter = OrderDetailsAdapter(mOrder.orderDetails)
        binding.tvDeliveryValue.text = mOrder.carrier
        binding.tvAddressValue.text = "${mOrder.shippingAddress1}\n${mOrder.shippingCity}, ${mOrder.shippingState}\n${mOrder.shippingZip}\n${mOrder.shippingCountry}"
        // The estimated subtotal is preferred, and subTotalAmount is used only when the estimate
        // is null.
        binding.tvSubtotalValue.text = "${mOrder.currencyCode.toSymbol()}${mOrder.estimatedSubTotalAmount?.toRoundString() ?: mOrder.subTotalAmount?.toRoundString()}"

        // The label and value are hidden together, so no label appears without its number.
        if (mOrder.qv == null) {
            hideQv()
        } else {
            binding.tvQvValue.text = mOrder.qv?.toStringWithNoZeroDecimal()
        }

        if (mOrder.cv == null) {
            hideCv()
        } else {
            binding.tvCvValue.text = mOrder.cv?.toStringWithNoZeroDecimal()
        }
    }

    private fun hideQv() {
        binding.tvQvLabel.gone()
        binding.tvQvValue.gone()
    }

    private fun hideCv() {
        binding.tvCvLabel.gone()
        binding.tvCvValue.gone()
    }
}
