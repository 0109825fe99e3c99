/*
 * Shows the courses of the learning path currently selected in an activity-wide LearnViewModel, in
 * a grid with one column on phones and two on tablets. The list's adapter starts empty and is
 * refilled whenever the path's course data emits. The same adapter also receives banner data.
 * Tapping a course resets the lessons in the view model and then opens that course. Courses are
 * requested again on every resume.
 */
package com.renlenor.mybuilder.features.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentCourseListBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.drips_campaign.BaseFragment
import com.renlenor.mybuilder.features.learn.adapters.CoursesAdapter
import com.renlenor.mybuilder.interfaces.BannerAdapter

class CourseListFragment : BaseFragment() {

    private var _binding: FragmentCourseListBinding? = null
    private val binding get()=_binding!!
    private lateinit var learnViewModel: LearnViewModel

    companion object {
        fun newInstance(): CourseListFragment {
            return CourseListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping the view model to the activity lets this fragment share selectedPath and course
        // state with other fragments in the same activity.
        learnViewModel = ViewModelProviders.of(requireActivity()).get(LearnViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCourseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvCourses.run {
            // Starts with no items. The courses observer below fills the list once data arrives.
            adapter = CoursesAdapter(listOf(), learnViewModel.selectedPath.value)

            val spanCount: Int = if (resources.getBoolean(R.bool.isTablet)) 2 else 1
            layoutManager = GridLayoutManager(activity, spanCount)

            (this.adapter as CoursesAdapter).course
                .subscribe { course ->
                    learnViewModel.resetLessons()
                    // Lessons are reset before openCourse is called for each tapped course.
                    learnViewModel.openCourse(course)
                }
        }

        // If no path is selected, no course observer is registered and the list stays empty.
        learnViewModel.selectedPath.value?.let { currentPath ->
            learnViewModel.getCourses(currentPath.uuid).observe(this.viewLifecycleOwner, Observer { courses ->
                courses?.let {
                    // A null emission is skipped by let. An empty list shows the empty-state
                    // container instead of leaving a blank grid.
                    if (it.isEmpty()) {
                        binding.rlEmptyContainer.show()
                    } else {
                        binding.rlEmptyContainer.gone()
                    }

                    binding.rvCourses.run {
                        if (adapter != null) {
                            (adapter as CoursesAdapter).setItems(it)
                            (adapter as CoursesAdapter).setPath(currentPath)
                            // Both items and path are replaced before one full refresh, so every
                            // row is rebound with the new path.
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }

        // The adapter is the CoursesAdapter set above, so this cast works only while
        // CoursesAdapter implements BannerAdapter.
        learnViewModel.getBanners().observe(this.viewLifecycleOwner, Observer { it ->
            it?.let {
                (binding.rvCourses.adapter as BannerAdapter).setLearnBanners(it)
            }
        })

        val title = LocalizationManager.translate(getString(R.string.learn_path))
        updateMenu(view, title)
    }

    override fun onResume() {
        super.onResume()

        // Unlike onViewCreated, this requires a selected path. With none selected, the !! throws
        // here.
        val currentPath = learnViewModel.selectedPath.value!!

        learnViewModel.fetchCourses(currentPath.uuid)
    }
}
