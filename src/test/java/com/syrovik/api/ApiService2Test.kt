/*
 * Checks the API client from ApiService2.createService against either a BackendServer started by
 * AppHarness or a TinyServer whose handler maps a request path to a status and a JSON body. Each
 * test stores tokens in Hawk and points the client at a server through the "syrovik.api.url"
 * system property. It then reads the headers sent, the answer returned and the tokens left in
 * Hawk. Token refresh is checked both through the service's own calls and through a
 * TokenAuthenticator attached to a plain OkHttpClient.
 */
package com.syrovik.api

import com.orhanobut.hawk.Hawk
import com.syrovik.AppConstants.HAWK_ACCESS_TOKEN
import com.syrovik.AppConstants.HAWK_REFRESH_TOKEN
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.components.models.ApiException
import com.syrovik.utils.TinyServer
import com.syrovik.utils.TokenAuthenticator
import com.syrovik.utils.await

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ApiService2Test {

    /**
     * Only loginWithExpiredAccessToken sets this. Tests that use a TinyServer leave it null and
     * close their server through use instead.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Cleared after every test so that a later test which does not set the property is not
        // sent to this test's address.
        System.clearProperty("syrovik.api.url")
    }

    /** Registers an account on the stand-in server and stores its refresh token with an access token it no longer knows. */
    private fun loginWithExpiredAccessToken(email: String): String {
        server = AppHarness.startServer()
        // The first element of the pair returned by register holds the JSON with the account's
        // RefreshToken. The access token is then overwritten with "expired", so the first
        // authorised call has to go through a refresh.
        val refreshToken = AppHarness.register(server!!, email).first["RefreshToken"].asString
        Hawk.put(HAWK_ACCESS_TOKEN, "expired")
        Hawk.put(HAWK_REFRESH_TOKEN, refreshToken)
        return refreshToken
    }

    @Test
    fun interceptorSendsTheBearerOnlyWhenStoredAndTheCultureOfTheDevice() {
        // The handler ignores the path and always answers 200 with a successful body, so every
        // call succeeds and only the recorded headers matter.
        TinyServer { 200 to """{"_successful":true}""" }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            fun sent(): Pair<String?, String?> {
                ApiService2.createService().userProfile().execute()
                // lastHeaders holds the headers of the latest request, so sent reads exactly what
                // the call it just made carried.
                return tiny.lastHeaders!!.getFirst("Authorization") to tiny.lastHeaders!!.getFirst("culture")
            }

            // With no access token stored, no Authorization header is sent at all, and the culture
            // is "en" under the default locale.
            assertEquals(null to "en", sent())
            Hawk.put(HAWK_ACCESS_TOKEN, "token-1")
            assertEquals("Bearer token-1" to "en", sent())
            // Setting Robolectric's qualifiers changes the device locale mid-test. Per the three
            // asserts, ru and hy are sent as their own culture, while de falls back to en.
            RuntimeEnvironment.setQualifiers("ru")
            assertEquals("ru", sent().second)
            RuntimeEnvironment.setQualifiers("hy")
            assertEquals("hy", sent().second)
            RuntimeEnvironment.setQualifiers("de")
            assertEquals("en", sent().second)
        }
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun unauthorisedCallRefreshesTheTokensThroughRequestTokenAndRetries() {
        val oldRefreshToken = loginWithExpiredAccessToken("ani@example.am")

        var email: String? = null
        // Unconfined runs the coroutine on this thread until its first suspension. idleUntil then
        // drives the looper until the email arrives, which here happens only after a refresh and
        // the retried call.
        GlobalScope.launch(Dispatchers.Unconfined) { email = ApiService2.createService().userProfile().await().data!!.email }
        AppHarness.idleUntil { email != null }

        assertEquals("ani@example.am", email)
        // Both stored tokens must differ from the ones put before the call, so the refresh
        // replaced the whole pair, not just the access token.
        assertNotEquals("expired", Hawk.get<String>(HAWK_ACCESS_TOKEN))
        assertNotEquals(oldRefreshToken, Hawk.get<String>(HAWK_REFRESH_TOKEN))
    }

    @Test
    fun tokenAuthenticatorRefreshesAndRetriesForItsCallers() {
        val oldRefreshToken = loginWithExpiredAccessToken("aram@example.am")
        // The authenticator sits on a plain client with no interceptor. The Bearer header is
        // therefore set by hand, and any later change to it comes from the authenticator.
        val client = OkHttpClient.Builder().authenticator(TokenAuthenticator()).build()

        val response = client.newCall(Request.Builder().url(server!!.apiUrl + "UserProfile")
            .header("Authorization", "Bearer expired").build()).execute()

        assertEquals(200, response.code)
        // response.request is the request that produced the final answer, so its header shows that
        // the retry used the newly stored access token.
        assertEquals("Bearer ${Hawk.get<String>(HAWK_ACCESS_TOKEN)}", response.request.header("Authorization"))
        assertNotEquals(oldRefreshToken, Hawk.get<String>(HAWK_REFRESH_TOKEN))
    }

    @Test
    fun aRefreshThatCannotHelpHandsTheUnauthorisedAnswerToTheCaller() {
        loginWithExpiredAccessToken("vahe@example.am")
        // A refresh token the server no longer knows, then none at all (no one logged in)
        for (refreshToken in listOf("spent", null)) {
            // Deleting both keys leaves nothing to refresh with. Putting "spent" keeps the expired
            // access token stored by the login helper.
            if (refreshToken == null) listOf(HAWK_ACCESS_TOKEN, HAWK_REFRESH_TOKEN).forEach { Hawk.delete(it) }
            else Hawk.put(HAWK_REFRESH_TOKEN, refreshToken)

            val error = AppHarness.awaited { ApiService2.createService().userProfile().await() }.exceptionOrNull()
            // The service call ends in an ApiException carrying the not-authorised string id. The
            // plain client, by contrast, receives the bare 401 response.
            assertTrue("$error", error is ApiException && error.translatedErrorId == R.string.api_exception_notauthorizeduser)
            val client = OkHttpClient.Builder().authenticator(TokenAuthenticator()).build()
            assertEquals(401, client.newCall(Request.Builder().url(server!!.apiUrl + "UserProfile")
                .header("Authorization", "Bearer expired").build()).execute().code)
        }
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun callsMeetingAnExpiredTokenTogetherShareOneRefresh() {
        // refreshes counts requests to RequestToken. refreshed flips once the first refresh has
        // been answered, and from then on profile requests succeed instead of getting 401.
        val refreshes = AtomicInteger()
        val refreshed = AtomicBoolean()
        // The refresh takes a while; the profile is given once a refresh has been answered
        TinyServer { path ->
            when {
                path.contains("RequestToken/") -> {
                    refreshes.incrementAndGet()
                    // The 500 ms sleep keeps the first refresh in flight while the second call
                    // also meets its 401. Without sharing, both calls would then reach
                    // RequestToken.
                    Thread.sleep(500)
                    refreshed.set(true)
                    200 to """{"_successful":true,"_data":{"AccessToken":"new","RefreshToken":"r2"}}"""
                }
                refreshed.get() -> 200 to """{"_successful":true,"_data":{"Email":"ani@example.am"}}"""
                else -> 401 to """{"message":"Not authorised","responseId":3}"""
            }
        }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            Hawk.put(HAWK_ACCESS_TOKEN, "old")
            Hawk.put(HAWK_REFRESH_TOKEN, "r1")

            // One slot per call. runCatching stores failures too, so idleUntil still ends and
            // getOrThrow rethrows any failure inside the assert.
            val emails = arrayOfNulls<Result<String?>>(2)
            for (i in 0..1) {
                GlobalScope.launch(Dispatchers.Unconfined) { emails[i] = runCatching { ApiService2.createService().userProfile().await().data!!.email } }
            }
            AppHarness.idleUntil { emails.all { it != null } }

            assertEquals(listOf("ani@example.am", "ani@example.am"), emails.map { it!!.getOrThrow() })
            // Exactly one RequestToken request for two refused calls is the sharing under test.
            assertEquals(1, refreshes.get())
            assertEquals("new", Hawk.get<String>(HAWK_ACCESS_TOKEN))
        }
    }

    @Test
    fun anAnswerReportingAnUnauthorisedUserRefreshesTheTokensAndStillReachesTheCaller() {
        // Every path other than RequestToken/r1 answers HTTP 200 with _successful false and
        // _responseId 3. Any refresh here is therefore prompted by the body, not by a 401 status.
        TinyServer { path ->
            if (path.contains("RequestToken/r1")) 200 to """{"_successful":true,"_data":{"AccessToken":"new","RefreshToken":"r2"}}"""
            else 200 to """{"_successful":false,"_responseId":3}"""
        }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            Hawk.put(HAWK_ACCESS_TOKEN, "old")
            Hawk.put(HAWK_REFRESH_TOKEN, "r1")

            // The call does not throw. The caller receives the unsuccessful answer itself, while
            // the asserts below show the tokens were refreshed to new and r2.
            val answer = AppHarness.awaited { ApiService2.createService().userProfile().await() }.getOrThrow()

            assertEquals(false to 3, answer.successful to answer.responseId)
            assertEquals("new" to "r2", Hawk.get<String>(HAWK_ACCESS_TOKEN) to Hawk.get<String>(HAWK_REFRESH_TOKEN))
        }
    }
}
