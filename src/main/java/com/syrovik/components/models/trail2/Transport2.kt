/*
 * Holds one transport option, read by Gson from JSON and stored by Realm within a trail's
 * transport list, with no primary key of its own.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Transport2 : RealmModel {
    @SerializedName("Description")
    var description: String? = ""

    @SerializedName("IsActive")
    var isActive: Boolean? = false

    @SerializedName("Title")
    var title: String? = ""

    @SerializedName("Transport")
    var transport: String? = ""
}
