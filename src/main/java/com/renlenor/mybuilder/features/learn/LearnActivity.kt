/*
 * Drives the Learn screens through the activity-scoped LearnViewModel that its fragments share. On
 * a fresh start it fetches paths; once they arrive, it selects the first and shows
 * CourseListFragment. Each opened course pushes LessonsListFragment onto the back stack. The
 * selected path and course go into the instance state, so after process death the new view model
 * is refilled before the restored fragments read it.
 */
package com.renlenor.mybuilder.features.learn

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityLearnBinding
import com.renlenor.mybuilder.features.learn.models.Course
import com.renlenor.mybuilder.features.learn.models.LearnPath

/** Hosts the course list of the user's first path and, when a course is opened, its lessons. */
class LearnActivity : BaseActivity() {

    private lateinit var learnViewModel: LearnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLearnBinding.inflate(layoutInflater)
        setContentView(binding.root)

        learnViewModel = ViewModelProviders.of(this).get(LearnViewModel::class.java)

        // Restored with a new view model: put back what the restored fragments read.
        if (savedInstanceState != null && learnViewModel.selectedPath.value == null) {
            // openCourse here sets course and refetches its lessons. Its openedCourse event fires
            // before the observer below exists, so no second lessons fragment is pushed over the
            // restored one.
            learnViewModel.selectedPath.value = savedInstanceState.getSerializable("state:path") as LearnPath?
            (savedInstanceState.getSerializable("state:course") as Course?)?.let { learnViewModel.openCourse(it) }
        }

        // The course list needs a selected path before it is shown.
        learnViewModel.paths.observe(this) { paths ->
            val path = paths.firstOrNull()
            // Once a path is chosen, a later paths update does not replace the screen. An empty
            // list shows nothing.
            if (path != null && learnViewModel.selectedPath.value == null) {
                learnViewModel.selectedPath.value = path
                supportFragmentManager.beginTransaction().replace(R.id.container, CourseListFragment.newInstance()).commit()
            }
        }
        // After rotation the view model still holds the selected path, so paths are not fetched
        // again.
        if (learnViewModel.selectedPath.value == null) learnViewModel.fetchPaths()

        // openedCourse is set and cleared in one step, so after a rotation this observer receives
        // only null and pushes nothing.
        learnViewModel.openedCourse.observe(this) { course: Course? ->
            if (course != null) {
                supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(R.id.container, LessonsListFragment.newInstance())
                        .commit()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null path or course is saved too and is read back as null.
        outState.putSerializable("state:path", learnViewModel.selectedPath.value)
        outState.putSerializable("state:course", learnViewModel.course.value)
    }
}
