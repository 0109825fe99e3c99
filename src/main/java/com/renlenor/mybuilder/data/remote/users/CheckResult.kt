package com.renlenor.mybuilder.data.remote.users

import com.google.gson.annotations.SerializedName

/** The signed-in user, as the API's user call answers it. */
class CheckResult(val success: Success?) {
    class Success(val user: User?)

    class User(@SerializedName("display_bio") val displayBio: String?)
}
