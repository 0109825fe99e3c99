/*
 * Shows one follow-up task, a BucketItem passed in the fragment arguments, with a customer header,
 * a short order summary and actions to follow up now, follow up later or mark the task complete.
 * The PulseViewModel is scoped to the host activity, so task changes made here reach the other
 * screens that share it. onCreate obtains the view model, onCreateView inflates the binding, and
 * onViewCreated reads the argument before calling updateUI, which binds every view from
 * mBucketItem. The two result launchers take an updated item back from the follow-up activities,
 * report it through taskUpdated, and then either rebind this screen or pop it.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentFollowupBinding
import com.renlenor.mybuilder.extensions.collapse
import com.renlenor.mybuilder.extensions.expand
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.OrdersAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.PulseOrder
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils

class FollowUpFragment : BaseFragment() {

    companion object {
        const val PULSE_TASK = "pulse-task"
        fun newInstance(bi: BucketItem) = FollowUpFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PulseFragment.EXTRA_BUCKET_ITEM, bi)
            }
        }

        /**
         * At most this many rows are shown inline. With 5 order details, 3 rows appear and the
         * tvTotal link opens the full list.
         */
        const val ORDER_THRESHOLD = 3
    }

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentFollowupBinding? = null

    private lateinit var pulseViewModel: PulseViewModel

    private lateinit var mBucketItem: BucketItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentFollowupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity() as the owner gives the same PulseViewModel instance that other
        // fragments of this activity use.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view)
        binding.bProfile.setOnClickListener {
            // The listener reads mBucketItem only when tapped, so it is safe to register it before
            // the argument is assigned below.
            pulseViewModel.openCustomer(mBucketItem.customer.email)
        }
        arguments?.let {
            mBucketItem = it.getParcelable(PulseFragment.EXTRA_BUCKET_ITEM)!!
            updateUI()
        }

        // The profile button is visible only while the observed contact for this customer's email
        // is non-null.
        pulseViewModel.getContact(mBucketItem.customer.email).observe(viewLifecycleOwner, {
            if (it != null) binding.bProfile.show() else binding.bProfile.gone()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Autoship and first-order tasks show the detail of a single order. Every other task shows a
     * list of its order history.
     */
    fun shouldShowDetail() = mBucketItem.isAutoship || mBucketItem.isFirstOrder

    private fun updateUI() {
        // Header
        binding.tvName.text = mBucketItem.customer.getName()
        binding.tvLabel.text = mBucketItem.getDescriptionMessage(requireActivity())

        Glide.with(this)
            .load(mBucketItem.customer.photo)
            .apply(RequestOptions.circleCropTransform().placeholder(Utils.iconFromName(mBucketItem.customer.getName())))
            .into(binding.ivAvatar)

        if (shouldShowDetail()) {
            // Detail mode reads the first order, so it expects orders to hold at least one entry.
            setOrderDetails(mBucketItem.orders[0])
            binding.tvOrderDetails.text = "${LocalizationManager.translate(getString(R.string.order_details))} (${mBucketItem.orders[0].orderDetails.size})"
        } else {
            setOrdersDetails(mBucketItem.orders)
            binding.tvOrderDetails.text = "${LocalizationManager.translate(getString(R.string.pulse_order_history))} (${mBucketItem.orders.size})"
        }

        // Completed, active and inactive tasks cannot be marked complete from here, so the button
        // is hidden for them.
        if (mBucketItem.status.completed || mBucketItem.isActive || mBucketItem.isInactive) {
            binding.bMarkAsCompleted.gone()
        } else {
            binding.bMarkAsCompleted.show()
        }

        binding.tvTotal.setOnClickListener {
            // Mirrors the branch above: the full item list of the single order, or the whole order
            // history.
            if (shouldShowDetail()) {
                startActivity(OrderDetailsListActivity.newInstance(requireContext(), mBucketItem.orders[0]))
            } else {
                startActivity(OrderHistoryActivity.newInstance(requireContext(), mBucketItem))
            }
        }

        binding.rlHeader.setOnClickListener {
            // The arrow points right (90°) when the section is collapsed and left (270°) when it
            // is expanded.
            if (binding.clOrderDetails.isVisible) {
                binding.clOrderDetails.collapse()
                binding.ivArrow.rotation = 90f
            } else {
                binding.clOrderDetails.expand()
                binding.ivArrow.rotation = 270f
            }
        }

        binding.rlFollowUpNowContainer.setOnClickListener {
            followUpNow.launch(FollowUpNowActivity.newInstance(requireContext(), mBucketItem))
        }

        binding.rlFollowUpLaterContainer.setOnClickListener {
            followUpLater.launch(FollowUpLaterActivity.newInstance(requireContext(), mBucketItem))
        }

        // The screen is left first, and then the view model is asked to complete this task.
        binding.bMarkAsCompleted.setOnClickListener {
            requireActivity().onBackPressed()
            pulseViewModel.completeTask(mBucketItem)
        }

        if (mBucketItem.sentMessage()) {
            // The translated text holds a SENT_DATE token, which is replaced with the formatted
            // messageSentDate. The success colour marks the message as already sent.
            binding.tvFollowUpNowDescription.text = LocalizationManager.translate(getString(R.string.task_message_sent)).replace(
                "SENT_DATE",
                DateUtil.convertToPulseDate(mBucketItem.status.messageSentDate)
            )
            binding.tvFollowUpNowDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
        } else {
            binding.tvFollowUpNowDescription.text = LocalizationManager.translate(getString(R.string.follow_up_now_description))
            binding.tvFollowUpNowDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_alt))
        }

        when {
            // A scheduled follow-up shows its date, in the error colour when overdue and in the
            // success colour otherwise. With no follow-up set, the generic description appears in
            // the alternate text colour.
            mBucketItem.hasFollowUp() -> {
                if (mBucketItem.isOverdue) {
                    binding.tvFollowUpLaterDescription.text = "${LocalizationManager.translate(getString(R.string.task_overdue))}: ${DateUtil.convertToPulseDate(mBucketItem.status.followupLaterDate, true)}"
                    binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
                } else {
                    binding.tvFollowUpLaterDescription.text = "${LocalizationManager.translate(getString(R.string.task_scheduled))}: ${DateUtil.convertToPulseDate(mBucketItem.status.followupLaterDate, true)}"
                    binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
                }
            }
            else -> {
                binding.tvFollowUpLaterDescription.text = LocalizationManager.translate(getString(R.string.follow_up_later_description))
                binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_alt))
            }
        }
    }

    private fun setOrderDetails(po: PulseOrder) {
        binding.groupOrderDetails.show()
        // The value is the currency symbol followed by the rounded estimated subtotal, falling
        // back to subTotalAmount when no estimate exists.
        binding.tvSubtotalValue.text = "${po.currencyCode.toSymbol()}${po.estimatedSubTotalAmount?.toRoundString() ?: po.subTotalAmount?.toRoundString()}"

        if (shouldShowDetail()) {
            // QV and CV rows are hidden when the order has no value for them.
            po.qv?.let {
                binding.tvQvValue.text = it.toStringWithNoZeroDecimal()
            } ?: binding.groupQv.gone()
            po.cv?.let {
                binding.tvCvValue.text = it.toStringWithNoZeroDecimal()
            } ?: binding.groupCv.gone()
        }

        // The "see all" link and its divider appear only when there are more details than the
        // inline limit, for example 4 or more when the limit is 3.
        if (po.orderDetails.size > ORDER_THRESHOLD) {
            binding.tvTotal.show()
            binding.dividerTotal.show()
        } else {
            binding.tvTotal.gone()
            binding.dividerTotal.gone()
        }

        binding.rvOrders.adapter = OrderDetailsAdapter(po.orderDetails.take(ORDER_THRESHOLD))
    }

    private fun setOrdersDetails(orders: List<PulseOrder>) {
        binding.groupOrderDetails.gone()

        // The count comes from the item's orders, which is the same list updateUI passes in.
        if (mBucketItem.orders.size > ORDER_THRESHOLD) {
            binding.tvTotal.show()
            binding.dividerTotal.show()
        } else {
            binding.tvTotal.gone()
            binding.dividerTotal.gone()
        }

        // Tapping a row opens the history screen for that single order, rather than for the whole
        // bucket item.
        binding.rvOrders.adapter = OrdersAdapter(orders.take(ORDER_THRESHOLD)) { po ->
            startActivity(OrderHistoryActivity.newInstance(requireContext(), po))
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment reaches
     * STARTED; registering later, for example inside a click listener, throws. A RESULT_OK reply
     * whose item is now completed closes this screen; any other returned item becomes this screen's
     * item and shows its message-sent state.
     */
    private val followUpNow = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<BucketItem>(PulseFragment.EXTRA_TASK)?.let { bi ->
                if (bi.status.completed) {
                    // Marking a completed, on the FollowUpNow Fragment, will also mark the message as sent.
                    pulseViewModel.completeTask(bi, true)
                    // The completed item is also pushed to observers before this screen pops
                    // itself off the back stack.
                    pulseViewModel.taskUpdated(bi)

                    parentFragmentManager.run {
                        // Pops only when the parent has a back stack entry, so it never pops an
                        // empty stack.
                        if (backStackEntryCount > 0) popBackStack()
                    }
                } else {
                    // The returned item replaces the current one. updateUI then rebinds all texts
                    // and listeners, so the follow-up-now description switches to its sent-message
                    // form when sentMessage() is true.
                    mBucketItem = bi
                    pulseViewModel.taskUpdated(bi)
                    updateUI()
                }
            }
        }
    }

    /**
     * Any RESULT_OK reply that carries an item is reported as an update, and this screen is then
     * closed. A cancelled result or a missing item leaves the screen as it is.
     */
    private val followUpLater = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableExtra<BucketItem>(PulseFragment.EXTRA_TASK)?.let { bi ->
                pulseViewModel.taskUpdated(bi)

                parentFragmentManager.run {
                    if (backStackEntryCount > 0) popBackStack()
                }
            }
        }
    }

}
