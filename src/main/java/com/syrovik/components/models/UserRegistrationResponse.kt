/*
 * Registration reply with the same token fields and JSON keys as the login reply, each left null
 * when its key is absent.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class UserRegistrationResponse(@SerializedName("AccessToken")
                               var accessToken: String? = null,

                               @SerializedName("RefreshToken")
                               var refreshToken: String? = null

)
