/*
 * Shows the user's awards in a list fed by an activity-scoped LearnViewModel. That view model is
 * shared with other fragments of the same activity, so a tap on a row passes the award to it
 * through showAward instead of opening a screen here. The list starts empty and is filled when the
 * awards LiveData emits after fetchAwards.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentAwardListBinding
import com.renlenor.mybuilder.databinding.ListItemLearnBinding
import com.renlenor.mybuilder.features.learn.LearnViewModel
import com.renlenor.mybuilder.features.learn.adapters.RowAdapter
import com.renlenor.mybuilder.features.learn.adapters.bindLearnRow
import com.renlenor.mybuilder.features.learn.models.Award

/** The user's awards; a tap hands the award to LearnViewModel.award. */
class AwardListFragment : BaseFragment() {

    private var _binding: FragmentAwardListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): AwardListFragment {
            return AwardListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAwardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.awards_title)))

        // Scoped to the activity rather than the fragment, so the awards and the chosen award
        // outlive this view.
        val learnViewModel = ViewModelProviders.of(requireActivity()).get(LearnViewModel::class.java)
        val adapter = RowAdapter<Award>(listOf(), R.layout.list_item_learn) { row, award ->
            ListItemLearnBinding.bind(row).bindLearnRow(award.imageUrl, award.title, award.description)
            row.setOnClickListener { learnViewModel.showAward(award) }
        }
        binding.rvAwards.adapter = adapter

        // Tied to viewLifecycleOwner so the observer stops with the view and is not doubled when
        // the view is recreated; each emission replaces the whole list and redraws every row.
        learnViewModel.awards.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        learnViewModel.fetchAwards()
    }
}
