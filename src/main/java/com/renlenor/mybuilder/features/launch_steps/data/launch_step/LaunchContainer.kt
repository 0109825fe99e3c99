/*
 * Gson models for the launch steps answer: the steps come grouped in containers, and either list
 * is null when absent from the JSON.
 */
package com.renlenor.mybuilder.features.launch_steps.data.launch_step

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LaunchContainer(
    @Expose
    @SerializedName("launch_step_containers")
    var launchStepContainers: ArrayList<LaunchStepContainer>?
)

class LaunchStepContainer(
    @Expose
    @SerializedName("launch_steps")
    val launchSteps: ArrayList<LaunchStep>?
)
