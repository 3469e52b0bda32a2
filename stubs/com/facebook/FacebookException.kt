// Stand-in for the Facebook SDK's FacebookException (com.facebook).
package com.facebook

class FacebookException : RuntimeException()
