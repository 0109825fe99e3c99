/*
 * Shows one pulse bucket's items in a list whose adapter depends on the bucket label, plus an
 * empty-state view when the bucket has no items. The bucket arrives through the arguments set by
 * newInstance. onViewCreated reads it, sets the title, picks the adapter and then subscribes to
 * the activity-wide PulseViewModel. Task taps go out to that view model, and its completedTask and
 * updatedTask values flow back into the adapter, so rows change in place without rebuilding the
 * fragment.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentBucketBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.adapters.ActiveAdapter
import com.renlenor.mybuilder.features.pulse.adapters.AutoshipAdapter
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.CompletedAdapter
import com.renlenor.mybuilder.features.pulse.adapters.FirstOrderAdapter
import com.renlenor.mybuilder.features.pulse.adapters.InactiveAdapter
import com.renlenor.mybuilder.features.pulse.adapters.TaskAdapter
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class BucketFragment : BaseFragment() {

    private lateinit var mBucket: Bucket
    private lateinit var pulseViewModel: PulseViewModel

    private var _binding: FragmentBucketBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the activity rather than the fragment, so task state is shared with anything
        // else using that activity's PulseViewModel.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentBucketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Throws if no bucket is stored in the arguments under PulseFragment.EXTRA_BUCKET.
            mBucket = it.getParcelable<Bucket>(PulseFragment.EXTRA_BUCKET)!!
            updateMenu(view)
            binding.tvBarTitle.text = LocalizationManager.translate(getString(BucketsAdapter.getTitleFromLabel(mBucket.bucketLabel)))
            applyAdapter()
            checkEmptyView()

            //Observe completed tasks
            pulseViewModel.completedTask.observe(viewLifecycleOwner) { closedTask ->
                if (closedTask != null) {
                    requireActivity().runOnUiThread {
                        // First-order and autoship buckets drop the finished task. The adapter
                        // completes it, then the matching entry is removed from mBucket.items. For
                        // example, a taskId found at index 2 removes items[2], while an absent id
                        // gives -1 and nothing is removed.
                        if (mBucket.isFirstOrder || mBucket.isAutoship) {
                            (binding.rvItems.adapter as TaskAdapter).completeTask(closedTask)
                            val index = mBucket.items.indexOfFirst { it.taskId == closedTask.taskId }
                            if (index > -1) {
                                mBucket.items.removeAt(index)
                            }
                        } else {
                            // Other buckets keep the task. toRemove is cleared before the row is
                            // refreshed.
                            closedTask.toRemove = false
                            (binding.rvItems.adapter as TaskAdapter).updateItem(closedTask)
                        }
                    }
                }
            }
        }

        // Pushes each non-null task from updatedTask into the current adapter so its row is
        // redrawn.
        pulseViewModel.updatedTask.observe(viewLifecycleOwner) { updatedTask ->
            if (updatedTask != null) {
                (binding.rvItems.adapter as TaskAdapter).updateItem(updatedTask)
            }
        }

    }

    /**
     * Hands the tapped item to the view model to open it and returns true to the listener.
     */
    private val onTaskClick = ItemClickListener.OnOneClickListener<BucketItem> { item ->
        pulseViewModel.openTask(item)
        true
    }

    /**
     * Chooses the adapter from the bucket label; for example, "autoship" gives an AutoshipAdapter
     * plus sticky headers. Every task adapter gets onTaskClick and a callback that reruns
     * checkEmptyView, while the completed adapter gets neither, so its rows have no tap action.
     */
    fun applyAdapter() {
        binding.rvItems.apply {
            when (mBucket.bucketLabel) {
                "active" -> {
                    adapter = ActiveAdapter(mBucket.items, onTaskClick) { checkEmptyView() }
                    addItemDecoration(StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>))
                }
                "firstorder" -> {
                    adapter = FirstOrderAdapter(mBucket.items, onTaskClick) { checkEmptyView() }
                }
                "inactive" -> {
                    adapter = InactiveAdapter(mBucket.items, onTaskClick) { checkEmptyView() }
                }
                "autoship" -> {
                    adapter = AutoshipAdapter(mBucket.items, onTaskClick) { checkEmptyView() }
                    addItemDecoration(StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>))
                }
                "completed" -> {
                    adapter = CompletedAdapter(mBucket.items)
                }
            }
        }
    }

    /**
     * Decides visibility from mBucket.items rather than from the adapter, so removals made to that
     * list show up on the next call.
     */
    fun checkEmptyView() {
        if (mBucket.items.isEmpty()) {
            binding.llEmptyView.show()
        } else {
            binding.llEmptyView.gone()
        }
    }

    companion object {
        /**
         * Stores the bucket as a parcelable under "extra:bucket" for onViewCreated to read back.
         */
        fun newInstance(bucket: Bucket): BucketFragment {
            return BucketFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra:bucket", bucket)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }
}
