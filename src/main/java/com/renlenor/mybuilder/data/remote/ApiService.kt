/*
 * Declares the app's REST calls for Retrofit, which ApiManager turns into an implementation bound
 * to its base url. Every call returns an RxJava stream, and callers choose the threads, as
 * LearnViewModel and LocalizationManager subscribe on the io scheduler. Relative paths resolve
 * against the base url, while the two upload calls take their url per call. Bodies and answers go
 * through the Gson converter.
 */
package com.renlenor.mybuilder.data.remote

import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.features.add_video.models.MetadataJson
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.learn.models.*
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @get:GET("translations")
    val translations: Observable<Map<String, String>>

    // Pulse
    @get:GET("pulse/buckets")
    val buckets: Observable<List<Bucket>>

    /**
     * {id} is filled from taskId, and the map is sent as a JSON object whose keys become field
     * names. The answer is parsed as a BucketItem, as it is for followupLater and messageSent.
     */
    @POST("pulse/tasks/{id}/complete")
    fun completeTask(@Path("id") taskId: String, @Body body: Map<String, Boolean>): Observable<BucketItem>

    @POST("pulse/tasks/{id}/followup")
    fun followupLater(@Path("id") taskId: String, @Body body: Map<String, String>): Observable<BucketItem>

    /**
     * Sends no body, only the task id in the path.
     */
    @POST("pulse/tasks/{id}/message")
    fun messageSent(@Path("id") taskId: String): Observable<BucketItem>

    // Learn and awards
    @get:GET("learn/paths")
    val learnPaths: Observable<List<LearnPath>>

    /**
     * getCourses and getLessons take the uuid of the parent path or course, respectively.
     */
    @GET("learn/paths/{uuid}/courses")
    fun getCourses(@Path("uuid") pathUuid: String): Observable<List<Course>>

    @get:GET("learn/banners")
    val learnBanners: Observable<List<Banner>>

    @GET("learn/courses/{uuid}/lessons")
    fun getLessons(@Path("uuid") courseUuid: String): Observable<List<Lesson>>

    @get:GET("awards")
    val awards: Observable<List<Award>>

    // Launch steps
    @get:GET("user")
    val user: Observable<CheckResult>

    /**
     * The map's keys become the JSON field names of the user update.
     */
    @PUT("user")
    fun editUser(@Body user: Map<String, String>): Observable<RequestStatus>

    @POST("launch_steps/{id}/done")
    fun markLaunchStep(@Path("id") id: String): Observable<RequestStatus>

    @get:GET("launch_steps")
    val launchContainers: Observable<LaunchContainer>

    // Video upload
    @PUT
    fun putFile(@Url url: String, @Body body: RequestBody): Single<ResponseBody>

    /**
     * Sends the given headers, such as the Authorization header from
     * VideoAuthenticationManager.buildHeaders, to the url passed in. The answer is parsed into an
     * untyped value.
     */
    @POST
    fun saveMetadata(@HeaderMap headers: Map<String, String>, @Url url: String, @Body metadata: MetadataJson): Single<Any>
}
