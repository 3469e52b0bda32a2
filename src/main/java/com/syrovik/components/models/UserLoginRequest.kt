/*
 * Login request body whose two nullable credentials Gson writes under the JSON keys UserEmail and
 * Password.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class UserLoginRequest(@SerializedName("UserEmail")
                       var userEmail: String? = null,

                       @SerializedName("Password")
                       var password: String? = null

)
