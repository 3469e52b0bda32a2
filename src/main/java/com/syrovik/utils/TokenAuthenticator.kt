package com.syrovik.utils

import com.syrovik.api.ApiService2
import com.syrovik.components.models.ApiResponse
import com.syrovik.components.models.UserLoginResponse
import com.orhanobut.hawk.Hawk

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Only a 401 triggers a refresh. Any other code, or a refresh that fails, gives null, so
        // OkHttp hands the response to the caller.
        if (response.code == 401) {
            // Create a new API service instance to refresh the token
            val apiService = ApiService2.createService()

            // Perform a synchronous request to refresh the token; without a stored refresh token
            // (no one logged in) there is nothing to refresh
            val responseRefresh = apiService.refreshToken(Hawk.get<String>("HAWK_REFRESH_TOKEN") ?: return null).execute()

            // Check if token refresh was successful based on the API response
            if (responseRefresh.body()?.successful == true) {
                // Update the new access token and refresh token in Hawk storage if refresh was successful
                Hawk.put("HAWK_ACCESS_TOKEN", responseRefresh.body()?.data?.accessToken)
                // New tokens are stored only when the body reports success. The header below reads
                // back whatever Hawk holds.
                Hawk.put("HAWK_REFRESH_TOKEN", responseRefresh.body()?.data?.refreshToken)
            }

            // If the refresh stored new tokens, add the new access token to the original request header
            if (responseRefresh.body()?.successful == true) {
                return response.request.newBuilder()
                    .header("Authorization", "Bearer ${Hawk.get<Any>("HAWK_ACCESS_TOKEN")}")
                    .build()
            }
        }

        // Otherwise resending the stale token would only meet the same 401
        return null
    }
}
