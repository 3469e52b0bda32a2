/*
 * Gson request body for registering with a Facebook access token, plus Width and Height values
 * that both default to 740.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class FacebookUserRegistrationRequest(
        @SerializedName("AccessToken")
        var accessToken: String = "",

        @SerializedName("Width")
        var width: Int = 740,
        @SerializedName("Height")
        var height: Int = 740)
