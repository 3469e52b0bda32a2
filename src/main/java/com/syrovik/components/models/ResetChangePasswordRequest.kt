/*
 * Carries a reset token and the new password twice, which Gson writes under the keys Token,
 * NewPassword and ConfirmPassword.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class ResetChangePasswordRequest(
        @SerializedName("Token")
        var token: String? = null,

        @SerializedName("NewPassword")
        var newPassword: String? = null,

        @SerializedName("ConfirmPassword")
        var confirmPassword: String? = null)
