/*
 * Shows the opened course's banner, title, description and lessons, all read from the
 * activity-scoped LearnViewModel that LearnActivity fills. The view model is fetched in onCreate,
 * and the binding exists only between onCreateView and onDestroyView. The observers use
 * viewLifecycleOwner, so they stop with the view.
 */
package com.renlenor.mybuilder.features.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.databinding.FragmentLessonsListBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.learn.adapters.RowAdapter
import com.renlenor.mybuilder.features.learn.models.Lesson

/** The lessons of LearnViewModel's opened course. */
class LessonsListFragment : BaseFragment() {

    private var _binding: FragmentLessonsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it elsewhere throws.
     */
    private val binding get() = _binding!!
    private lateinit var learnViewModel: LearnViewModel

    companion object {
        fun newInstance(): LessonsListFragment {
            return LessonsListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so it holds the course that openCourse set.
        learnViewModel = ViewModelProviders.of(requireActivity()).get(LearnViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLessonsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment sits on the back
        // stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view)

        // Rows use the platform simple_list_item_1 layout, whose root is a TextView, hence the
        // cast.
        val adapter = RowAdapter<Lesson>(listOf(), android.R.layout.simple_list_item_1) { row, lesson ->
            (row as TextView).text = lesson.title
        }
        binding.rvLessons.adapter = adapter

        learnViewModel.course.observe(viewLifecycleOwner) { course ->
            binding.tvCourseTitle.text = course.title
            binding.tvCourseDescription.text = course.description
            Glide.with(this).load(course.imageUrl).placeholder(R.drawable.learn_placeholder).into(binding.ivCourseBanner)
        }

        // Null while the course's lessons load.
        learnViewModel.lessons.observe(viewLifecycleOwner) { lessons ->
            adapter.items = lessons.orEmpty()
            // The whole list is redrawn on each update.
            adapter.notifyDataSetChanged()
            // While loading (null) the count text is cleared. With 3 lessons, 3 selects the plural
            // form and also fills its number.
            binding.tvCourseLessons.text = lessons?.let { resources.getQuantityString(R.plurals.learn_lessons, it.size, it.size) }
            // The empty view shows only for a loaded, empty list, not while loading.
            if (lessons?.isEmpty() == true) binding.rlEmptyContainer.show() else binding.rlEmptyContainer.gone()
        }
    }
}
