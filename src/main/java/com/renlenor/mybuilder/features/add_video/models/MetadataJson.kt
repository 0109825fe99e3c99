/*
 * Carries a video's title, description and part urls, both as the JSON body of saveMetadata and as
 * a Parcelable Intent extra for UploadService.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The video's metadata as the video service takes it; the urls are where its parts were uploaded. */
class MetadataJson(
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("video_url")
    val videoUrl: String?,
    @Expose
    @SerializedName("image_url")
    val imageUrl: String?,
    @Expose
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?
) : Parcelable {

    /**
     * Writes the five strings in constructor order. createFromParcel reads them back in that same
     * order, so reordering either side would shift the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(title, description, videoUrl, imageUrl, thumbnailUrl).forEach { dest.writeString(it) }
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so Android finds the Parcelable creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<MetadataJson> {
        override fun createFromParcel(source: Parcel) =
            MetadataJson(source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<MetadataJson>(size)
    }
}
