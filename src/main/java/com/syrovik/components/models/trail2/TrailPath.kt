/*
 * Keeps one path string per trail because trailId is the Realm primary key, and both fields
 * default to empty, not null.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TrailPath: RealmModel {

    @SerializedName("path")
    var path: String = ""

    @PrimaryKey
    @SerializedName("trailId")
    var trailId: String = ""
}
