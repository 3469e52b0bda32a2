/*
 * Realm model wrapping one nullable String so that a string can be stored as a Realm object.
 */
package com.syrovik.components.models

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class RealmString(
        var value: String? = null
) : RealmModel
