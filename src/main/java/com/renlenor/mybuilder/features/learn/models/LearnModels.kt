/*
 * Gson-mapped data classes for the learn feature. Every field carries @Expose, so all of them are
 * kept even when Gson is built to skip unexposed fields. LearnPath and Course are Serializable and
 * can go into a Bundle as such; Banner and Lesson are not.
 */
package com.renlenor.mybuilder.features.learn.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LearnPath(
    @Expose
    @SerializedName("uuid")
    val uuid: String,
    @Expose
    @SerializedName("title")
    val title: String?
) : Serializable

data class Course(
    @Expose
    @SerializedName("uuid")
    val uuid: String,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("imageUrl")
    val imageUrl: String? = null
) : Serializable

data class Banner(
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)

data class Lesson(
    @Expose
    @SerializedName("title")
    val title: String?
)
