package com.renlenor.mybuilder.features.launch_steps.data.launch_step

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** requestSuccess is null when the request failed. */
class RequestStatus(
    @Expose
    @SerializedName("request_success")
    val requestSuccess: Boolean?
)
