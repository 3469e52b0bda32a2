/*
 * Generic Gson envelope for API replies: a success flag, an optional payload of type T and an
 * optional response id.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

open class ApiResponse<T> {
    /**
     * Defaults to false, so a reply without _successful reads as unsuccessful.
     */
    @SerializedName("_successful")
    var successful: Boolean = false

    @SerializedName("_data")
    var data: T? = null

    @SerializedName("_responseId")
    var responseId: Int? = null
}
