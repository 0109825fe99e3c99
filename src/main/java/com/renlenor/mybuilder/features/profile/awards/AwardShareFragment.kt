/*
 * Shows a single award passed in its arguments and lets the user share it as plain text through
 * the system chooser. newInstance puts the award into the arguments and onViewCreated reads it
 * back from the same key, so the fragment has to be built through newInstance.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentAwardShareBinding
import com.renlenor.mybuilder.features.learn.adapters.bindLearnRow
import com.renlenor.mybuilder.features.learn.models.Award

/** One award, with Share sending its title, description and image link. */
class AwardShareFragment : BaseFragment() {

    companion object {
        private const val EXTRA_AWARD = "extra:award"

        fun newInstance(award: Award): AwardShareFragment {
            // Award has to be Parcelable for putParcelable; the arguments Bundle is kept across
            // recreation, so the award is still there afterwards.
            return AwardShareFragment().apply { arguments = Bundle().apply { putParcelable(EXTRA_AWARD, award) } }
        }
    }

    private var _binding: FragmentAwardShareBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAwardShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One translated string serves as both the menu title and the chooser title.
        val share = LocalizationManager.translate(getString(R.string.award_share))
        updateMenu(view, share)

        val award = requireArguments().getParcelable<Award>(EXTRA_AWARD)!!
        binding.learnRow.bindLearnRow(award.imageUrl, award.title, award.description)
        binding.btnShare.setOnClickListener {
            // Null fields are dropped before joining, so a title "Gold", no description and an
            // image link "u" give the text "Gold\nu" with no blank line.
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, award.title)
                .putExtra(Intent.EXTRA_TEXT, listOfNotNull(award.title, award.description, award.imageUrl).joinToString("\n"))
            startActivity(Intent.createChooser(send, share))
        }
    }
}
