/*
 * Lets the user write a personal "why", saves it as the profile's display bio, and then completes
 * a launch step. When the view is created, the fragment reads the step id and a congratulations
 * flag from the host activity's intent. It also sets up the save button's enabled look and starts
 * loading the current bio into the editor. A save chains three API calls: edit the user, mark the
 * step, and reload the launch containers. It then closes the activity with result 2. Both requests
 * share one CompositeDisposable, which is disposed with the view.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.databinding.FragmentDefineWhyBinding
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchStep
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class DefineWhyFragment : BaseFragment() {
    private var _binding: FragmentDefineWhyBinding? = null
    private val binding get()= _binding!!
    /**
     * Holds the subscriptions for the bio load and the save chain so that onDestroyView can cancel
     * them together.
     */
    private var mDisposable: CompositeDisposable? = null
    var launchStepId=""
    private var mShowCongratulations = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDefineWhyBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.whySave.setOnClickListener { v: View -> onWhySaveClick(v) }
        mDisposable = CompositeDisposable()
        val intent = requireActivity().intent
        if (intent != null && intent.hasExtra("launch_step_extra")) {
            // If the extra is absent, launchStepId keeps its initial value, and that value is what
            // markLaunchStep receives.
            launchStepId = intent.getParcelableExtra<LaunchStep>("launch_step_extra")!!.id
        }
        // A missing extra counts as true, so congratulations are shown unless the caller passes
        // false. A null intent gives false.
        mShowCongratulations = intent != null && intent.getBooleanExtra("extra_show_congratulations_activities", true)
        binding.whyHeart.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        binding.whyEdittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Any non-empty text makes the button clickable with the accent color. Clearing
                // the text greys it out again.
                if (charSequence.isNotEmpty()) {
                    binding.whySave.apply {
                        isClickable = true
                        setBackgroundColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
                    }
                } else {
                    binding.whySave.apply {
                        isClickable = false
                        setBackgroundColor(Color.GRAY)
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
        // This checks the title view, not the editor, and sets the button's starting state before
        // any text is typed or loaded.
        val title = binding.whyEdittextTitle.text!!
        if (title.isEmpty()) {
            binding.whySave.apply {
                isClickable = false
                setBackgroundColor(Color.GRAY)
            }
        }
        // Runs after the watcher is attached, so a loaded non-empty bio fires onTextChanged and
        // enables the save button.
        initBioText()
        return view
    }

    fun onWhySaveClick(v: View?) {
        // The click is ignored unless the text watcher has marked the button clickable, so empty
        // text is never sent.
        if (binding.whySave.isClickable) {
            mDisposable!!.add(App.apiManager.apiService.editUser(mapOf("display_bio" to binding.whyEdittext.text.toString())).subscribeOn(Schedulers.io()).switchMap { requestStatus: RequestStatus -> if (requestStatus.requestSuccess != null) App.apiManager.apiService.markLaunchStep(launchStepId) else null }.switchMap { requestStatus: RequestStatus -> if (requestStatus.requestSuccess != null) App.apiManager.apiService.launchContainers else null }.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<LaunchContainer>() {
                override fun onNext(launchContainer: LaunchContainer) {
                    // The container is stored only when it holds at least one step container. An
                    // empty or missing list is dropped, but the activity still closes.
                    if (launchContainer.launchStepContainers != null && launchContainer.launchStepContainers!!.size > 0) {
                        App.dataManager.addObject(launchContainer)
                    }
                    // The result code is set before finish so the caller receives 2. finish only
                    // schedules teardown, so binding is still usable in the lines below.
                    activity!!.setResult(2)
                    activity!!.finish()
                    if (mShowCongratulations) {
                        val newIntent = Intent(context, CongratulationsActivity::class.java)
                        // The saved bio text is passed on as the message for the congratulations
                        // screen.
                        newIntent.putExtra("extra_message", binding.whyEdittext.text.toString())
                        startSupportActivity(newIntent)
                    }
                }

                // A failed request, or a step answered without requestSuccess, ends here.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    requireContext().toast(LocalizationManager.translate(getString(R.string.define_why_save_failed)))
                }

                override fun onComplete() {}
            }))
        }
    }

    private fun initBioText() {
        // subscribeOn moves the fetch to the io scheduler wherever it sits in the chain, while
        // observeOn delivers onNext on the main thread for the setText call.
        mDisposable!!.add(App.apiManager.apiService.user
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(object : DisposableObserver<CheckResult>() {
                    override fun onNext(value: CheckResult) {
                        // When the response has no user, the editor is left as it is.
                        if (value.success?.user != null) {
                            binding.whyEdittext.setText(value.success?.user?.displayBio)
                        }
                    }

                    // A failed bio load is only logged. The editor stays empty and the button
                    // stays grey until the user types.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    private fun startSupportActivity(intent: Intent) {
        // Request code 0 with a scene-transition bundle built from the host activity.
        startActivityForResult(intent, 0,
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle())
    }

    override fun onDestroyView() {
        // Disposal comes before _binding is cleared so that no pending callback can reach the
        // binding getter after the view is gone.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
        super.onDestroyView()
        _binding = null
    }

}
