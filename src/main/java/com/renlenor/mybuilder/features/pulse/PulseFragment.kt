/*
 * Shows the pulse buckets and routes taps to the bucket and follow-up screens, all driven by an
 * activity-scoped PulseViewModel. Buckets are reloaded from the server each time the view is
 * created, while completedTask and updatedTask patch the shown adapter in place. openedTask is
 * watched with observeForever from onCreate to onDestroy, so a task can be opened even while this
 * fragment's view is gone.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentPulseBinding
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem

class PulseFragment : BaseFragment() {

    companion object {
        const val EXTRA_BUCKET = "extra:bucket"
        const val EXTRA_TASK = "extra:task"
        const val EXTRA_BUCKET_ITEM = "extra:bucket_item"
    }

    private lateinit var pulseViewModel: PulseViewModel

    private var _binding: FragmentPulseBinding? = null
    private val binding get() = _binding!!
    /**
     * Null until the first buckets arrive, since the adapter is only set in the buckets observer;
     * callers skip their work until then.
     */
    private val adapter get() = binding.rvBuckets.adapter as? BucketsAdapter

    // Observed for the fragment's whole life: tasks are opened while it waits on the back stack.
    private val openTask = Observer<BucketItem?> { item ->
        if (item != null) {
            // Cleared first because the view model outlives this fragment; a new instance's
            // observeForever would otherwise receive the same task at once and open it again.
            pulseViewModel.openedTask.value = null
            open(FollowUpFragment.newInstance(item))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
        pulseViewModel.openedTask.observeForever(openTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        pulseViewModel.openedTask.removeObserver(openTask)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPulseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.pulse_title)))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

        pulseViewModel.buckets.observe(viewLifecycleOwner) { buckets ->
            // The adapter takes titles and icons from positions, so the buckets go in its order.
            val sorted = buckets.sortedBy { BucketsAdapter.getPositionfromLabel(it.bucketLabel) }.toMutableList()
            binding.rvBuckets.adapter = BucketsAdapter(sorted) { open(BucketFragment.newInstance(it)) }
        }
        // Again each time the view comes back, so that tasks show as the server holds them.
        pulseViewModel.loadBuckets()

        // Both come again when the view is back, so handling one twice must change nothing.
        pulseViewModel.completedTask.observe(viewLifecycleOwner) { task ->
            val adapter = adapter ?: return@observe
            if (task != null) {
                // Tasks from these two buckets are dropped from their bucket entirely, while tasks
                // from other buckets are handed to updateItem and keep their place.
                if (task.isAutoship || task.isFirstOrder) {
                    adapter.items[BucketsAdapter.getPositionfromLabel(task.bucketType)].items.removeAll { it.taskId == task.taskId }
                } else {
                    adapter.updateItem(task)
                }
                // The none check keeps a repeated delivery from adding the task to the completed
                // bucket twice.
                if (adapter.items[BucketsAdapter.COMPLETED].items.none { it.taskId == task.taskId }) adapter.addToCompleted(task)
                // A full redraw, since the removal above changes a list the adapter is not told
                // about.
                adapter.notifyDataSetChanged()
            }
        }

        pulseViewModel.updatedTask.observe(viewLifecycleOwner) { task ->
            if (task != null) adapter?.updateItem(task)
        }
    }

    private fun open(fragment: Fragment) {
        // id is this fragment's own container id, so the new screen takes its place and back
        // returns here.
        parentFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit()
    }
}
