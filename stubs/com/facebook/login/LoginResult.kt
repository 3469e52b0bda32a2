// Stand-in for the Facebook SDK's LoginResult (com.facebook.login): the token of a successful login.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
