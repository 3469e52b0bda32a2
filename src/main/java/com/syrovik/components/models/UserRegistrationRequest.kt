/*
 * Gathers first and last name, email and password for registration, which Gson maps to the keys
 * FirstName, LastName, Email and Password. Every field defaults to null, so an empty instance can
 * be filled one field at a time.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class UserRegistrationRequest(@SerializedName("FirstName")
                              var firstName: String? = null,

                              @SerializedName("LastName")
                              var lastName: String? = null,

                              @SerializedName("Email")
                              var email: String? = null,

                              @SerializedName("Password")
                              var password: String? = null

)
