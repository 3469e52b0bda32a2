/*
 * Gson maps the JSON keys message and responseId onto these nullable fields; a missing key leaves
 * null.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class ApiExceptionResponse(@SerializedName("message")
                           var message: String? = null,

                           @SerializedName("responseId")
                           var responseId: Int? = null

)
