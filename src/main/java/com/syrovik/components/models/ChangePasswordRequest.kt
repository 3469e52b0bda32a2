/*
 * Gson request body for a password change, sending the email with the new and old passwords under
 * their JSON keys.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, which gives a no-argument constructor, so the object can be built
 * first and filled in later.
 */
class ChangePasswordRequest(
        @SerializedName("UserEmail")
        var userEmail: String? = null,

        @SerializedName("NewPassword")
        var newPassword: String? = null,

        @SerializedName("OldPassword")
        var oldPassword: String? = null)
