/*
 * Language entry with a code and an image string, read by Gson and passed between Android
 * components through Parcelize.
 */
package com.syrovik.components.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class Language(
        @SerializedName("lang_code")
        @Expose
        var langCode: String?,

        @SerializedName("lang_img")
        @Expose
        var langImg: String?) : Parcelable
