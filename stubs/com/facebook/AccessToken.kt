// Stand-in for the Facebook SDK's AccessToken (com.facebook): the token of a signed-in account.
package com.facebook

class AccessToken(val token: String)
