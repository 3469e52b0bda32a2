/*
 * Login reply parsed by Gson into access and refresh tokens, each left null when its key is
 * absent.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class UserLoginResponse(@SerializedName("AccessToken")
                        var accessToken: String? = null,

                        @SerializedName("RefreshToken")
                        var refreshToken: String? = null

)
