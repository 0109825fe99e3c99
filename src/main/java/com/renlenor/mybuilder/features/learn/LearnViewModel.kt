/*
 * Holds the Learn and Awards state for an activity's fragments and loads it from the API. Every
 * request goes through load, which runs it on the io scheduler, delivers the result on the main
 * thread into a LiveData, and keeps the subscription until the view model is cleared. Failures are
 * only printed, so the matching LiveData keeps its previous value.
 */
package com.renlenor.mybuilder.features.learn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.learn.models.*
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Learn and awards state, shared by an activity's fragments; everything comes from the API. */
class LearnViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * One LiveData per path uuid, created on first use so getCourses and fetchCourses share it in
     * either order.
     */
    private val courses = HashMap<String, MutableLiveData<List<Course>>>()
    private val banners = MutableLiveData<List<Banner>>()

    /** One-shot events: each value reaches the observers active when it is set, then is cleared. */
    val award = MutableLiveData<Award?>()
    val openedCourse = MutableLiveData<Course?>()

    val selectedPath = MutableLiveData<LearnPath>()
    val paths = MutableLiveData<List<LearnPath>>()
    val awards = MutableLiveData<List<Award>>()
    val course = MutableLiveData<Course>()
    /**
     * Null while no lessons are loaded, including right after resetLessons.
     */
    val lessons = MutableLiveData<List<Lesson>?>()

    fun getCourses(pathUuid: String): LiveData<List<Course>> = courses.getOrPut(pathUuid) { MutableLiveData() }

    fun fetchCourses(pathUuid: String) = load(App.apiManager.apiService.getCourses(pathUuid)) {
        courses.getOrPut(pathUuid) { MutableLiveData() }.value = it
    }

    fun getBanners(): LiveData<List<Banner>> {
        // While no banners have arrived, each call starts a request. After a failure the next call
        // retries; after a success the stored list is returned.
        if (banners.value == null) load(App.apiManager.apiService.learnBanners) { banners.value = it }
        return banners
    }

    fun fetchPaths() = load(App.apiManager.apiService.learnPaths) { paths.value = it }

    fun fetchAwards() = load(App.apiManager.apiService.awards) { awards.value = it }

    fun showAward(item: Award) = emit(award, item)

    fun resetLessons() {
        lessons.value = null
    }

    /**
     * For example, opening A and then B leaves course at B, so A's late answer fails the check
     * below.
     */
    fun openCourse(item: Course) {
        course.value = item
        // An answer for a course opened earlier is dropped.
        load(App.apiManager.apiService.getLessons(item.uuid)) { if (course.value == item) lessons.value = it }
        emit(openedCourse, item)
    }

    private fun <T> emit(event: MutableLiveData<T?>, value: T) {
        // Each setValue dispatches straight to active observers, so they see the value before it
        // is cleared, and observers that attach later get only null.
        event.value = value
        event.value = null
    }

    private fun <T> load(call: Observable<T>, onResult: (T) -> Unit) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it) }, { it.printStackTrace() }))
    }

    override fun onCleared() {
        // Disposing every pending request keeps callbacks from writing LiveData after the view
        // model is gone.
        disposables.clear()
    }
}
