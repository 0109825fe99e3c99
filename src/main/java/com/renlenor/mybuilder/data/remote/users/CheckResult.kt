package com.renlenor.mybuilder.data.remote.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The signed-in user, as the API's user call answers it. */
class CheckResult(
    @Expose
    @SerializedName("success")
    val success: Success?
) {
    class Success(
        @Expose
        @SerializedName("user")
        val user: User?
    )

    class User(
        @Expose
        @SerializedName("display_bio")
        val displayBio: String?
    )
}
