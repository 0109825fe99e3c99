package com.renlenor.mybuilder.features.launch_steps.data.launch_step

import com.google.gson.annotations.SerializedName

class LaunchContainer(@SerializedName("launch_step_containers") var launchStepContainers: ArrayList<LaunchStepContainer>?)

class LaunchStepContainer(val id: String, val title: String?, @SerializedName("launch_steps") val launchSteps: ArrayList<LaunchStep>?)
