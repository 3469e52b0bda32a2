/*
 * Holds a user's first and last name, email and image URL, mapped by Gson to FirstName, LastName,
 * Email and ImageUrl; absent keys stay null.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class User(@SerializedName("FirstName")
           var firstName: String? = null,

           @SerializedName("LastName")
           var lastName: String? = null,

           @SerializedName("Email")
           var email: String? = null,

           @SerializedName("ImageUrl")
           var imageUrl: String? = null

)
