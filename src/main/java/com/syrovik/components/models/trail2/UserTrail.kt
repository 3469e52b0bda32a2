/*
 * Holds one trail record that Realm stores and Gson reads from JSON with capitalised keys; every
 * field is nullable except the favourite flag, which defaults to false.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class UserTrail : RealmObject() {

    /**
     * Realm keys records by this id, so a second record with the same id replaces the first only
     * through an update-style insert.
     */
    @PrimaryKey
    @SerializedName("Id")
    var id: String? = null

    @SerializedName("TrailId")
    var trailId: String? = null

    @SerializedName("PublicationDate")
    var publicationDate: String? = null

    @SerializedName("Title")
    var title: String? = null

    @SerializedName("Description")
    var description: String? = null

    @SerializedName("UploadedKMLFilePath")
    var uploadedKMLFilePath: String? = null

    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false
}
