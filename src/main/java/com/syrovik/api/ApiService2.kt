/*
 * Declares the Retrofit calls for the trails backend and builds the client behind them.
 * createService pairs a Gson with an OkHttp client. The Gson skips RealmObject's own fields and
 * reads RealmList<RealmString> as plain string arrays. The client's first interceptor adds the
 * stored bearer token and a culture header, its second inspects each response body for responseId
 * 3, and its authenticator answers a 401 by refreshing. Both refresh routes go through
 * refreshToken, which is synchronized, shares the refreshCallInProgress flag and writes new tokens
 * to Hawk, where the interceptor and authenticator then read them.
 */
package com.syrovik.api

import android.content.res.Resources
import android.util.Log
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.syrovik.AppConstants
import com.syrovik.AppConstants.HAWK_ACCESS_TOKEN
import com.syrovik.AppConstants.HAWK_REFRESH_TOKEN
import com.syrovik.components.models.AllFavoritesResponse
import com.syrovik.components.models.ApiResponse
import com.syrovik.components.models.ChangePasswordRequest
import com.syrovik.components.models.CreateReviewRequest
import com.syrovik.components.models.FacebookUserRegistrationRequest
import com.syrovik.components.models.RealmString
import com.syrovik.components.models.ResetChangePasswordRequest
import com.syrovik.components.models.ReviewsWrapper
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.User
import com.syrovik.components.models.UserLoginRequest
import com.syrovik.components.models.UserLoginResponse
import com.syrovik.components.models.UserRegistrationRequest
import com.syrovik.components.models.UserRegistrationResponse
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.UserTrail
import com.orhanobut.hawk.Hawk
import io.realm.RealmList
import io.realm.RealmObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Route
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method returns an unstarted Call, so nothing is sent until the caller runs execute or
 * enqueue; all responses come wrapped in ApiResponse and are parsed by the Gson built below.
 */
interface ApiService2 {
    @GET("TrailRelatedAccomodationsGuidsTransports")
    fun getAllTrails(): Call<ApiResponse<ArrayList<Trail2>>>

    @GET("TrailRelatedAccomodationsGuidsTransportsFavorites")
    fun getAllFavorites(): Call<ApiResponse<AllFavoritesResponse>>

    @POST("AuthenticateUser")
    fun loginUser(@Body userRegistration: UserLoginRequest): Call<ApiResponse<UserLoginResponse>>

    @POST("CreateUser")
    fun registerUser(@Body userRegistration: UserRegistrationRequest): Call<ApiResponse<UserRegistrationResponse>>

    /**
     * Each RequestBody becomes a separate multipart form part named by its annotation, instead of
     * the single JSON body registerUser sends to the same path.
     */
    @Multipart
    @POST("CreateUser")
    fun registerUser2(@Part("FirstName") fname: RequestBody, @Part("LastName") lname: RequestBody, @Part("Email") email: RequestBody,
                      @Part("Password") passw: RequestBody): Call<ApiResponse<UserRegistrationResponse>>

    @POST("CreateFacebookUser")
    fun registerFacebookUser(@Body userRegistration: FacebookUserRegistrationRequest): Call<ApiResponse<UserRegistrationResponse>>

    @GET("ActivateUser/{verificationCode}")
    fun verifyRegistration(@Path("verificationCode") verificationCode: String): Call<ApiResponse<String>>

    @POST("AddToFavorites")
    fun addToFavorites(@Body addToFavoriteRequest: ToggleFavoriteRequest): Call<ApiResponse<String>>

    @POST("DeleteFromFavorites")
    fun deleteFromFavorites(@Body deleteToFavoriteRequest: ToggleFavoriteRequest): Call<ApiResponse<String>>

    /**
     * The refresh token travels in the URL path; the companion refreshToken is this call's only
     * shown caller, and it stores the returned tokens.
     */
    @GET("RequestToken/{refreshToken}")
    fun refreshToken(@Path("refreshToken") refreshToken: String): Call<ApiResponse<UserLoginResponse>>

    @GET("ResetPassword/{email}")
    fun resetPassword(@Path("email") email: String): Call<ApiResponse<String>>

    /**
     * Overloads the GET above: this one posts a request body to a different path rather than
     * putting an email in the URL.
     */
    @POST("ResetChangePassword")
    fun resetPassword(@Body request: ResetChangePasswordRequest): Call<ApiResponse<String>>

    @POST("ChangePassword")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Call<ApiResponse<String>>

    @GET("UserProfile")
    fun userProfile(): Call<ApiResponse<User>>

    @Multipart
    @POST("EditUserProfile")
    fun editUserProfile(@Part("FirstName") fname: RequestBody, @Part("LastName") lname: RequestBody, @Part("Email") email: RequestBody): Call<ApiResponse<User>>

    /**
     * The image part carries no name in its annotation, as Retrofit requires for
     * MultipartBody.Part; its form name and file name come from how the caller built the part.
     */
    @Multipart
    @POST("EditUserProfile")
    fun editUserProfile(@Part("FirstName") fname: RequestBody, @Part("LastName") lname: RequestBody, @Part("Email") email: RequestBody
                        , @Part image: MultipartBody.Part): Call<ApiResponse<User>>

    @Multipart
    @POST("AddRecordedTrail")
    fun addRecordedTrail(@Part("Description") description: RequestBody, @Part("TrailId") userTrailId: RequestBody, @Part file: MultipartBody.Part): Call<ApiResponse<String>>

    @GET("GetRecordedTrail")
    fun getRecordedTrail(): Call<ApiResponse<ArrayList<UserTrail>>>

    @POST("DeleteRecordedTrail/{recordedTrailId}")
    fun deleteRecordedTrail(@Path("recordedTrailId") recordedTrailId: String): Call<ApiResponse<ArrayList<String>>>

    @GET("AccomodationReviews/{accommodationId}")
    fun getAccommodationReviews(@Path("accommodationId") accommodationId: String): Call<ApiResponse<ReviewsWrapper>>

    @GET("TrailReviews/{trailId}")
    fun getTrailReviews(@Path("trailId") trailId: String): Call<ApiResponse<ReviewsWrapper>>

    @GET("GuideReviews/{guideId}")
    fun getGuideReviews(@Path("guideId") guideId: String): Call<ApiResponse<ReviewsWrapper>>

    @POST("AccomodationWriteReview")
    fun accomodationWriteReview(@Body trailReview: CreateReviewRequest): Call<ApiResponse<String>>

    @POST("TrailWriteReview")
    fun trailWriteReview(@Body trailReview: CreateReviewRequest): Call<ApiResponse<String>>

    @POST("GuideWriteReview")
    fun guideWriteReview(@Body trailReview: CreateReviewRequest): Call<ApiResponse<String>>

    /**
     * The dollar signs are escaped so the query names are literally $skip and $expand. Called as
     * trails(20), this sends $skip=20 with $expand=CoverImage,Images from the default.
     */
    @GET("trails")
    fun trails(@Query("\$skip") skip :Int,  @Query("\$expand") expand:String = "CoverImage,Images"): Call<ApiResponse<ArrayList<Trail2>>>

    companion object {

        // Prevents the refresh request, should it meet a 401 itself, from starting a second refresh
        private val refreshCallInProgress = AtomicBoolean(false)

        // A custom getter, so every read builds a new Gson; createService reads it once per
        // service, and the response interceptor reads it once per response.
        val gson: Gson
            get() {
                // The anonymous TypeToken keeps the generic type, so the adapter below applies to
                // RealmList<RealmString> exactly and not to other RealmLists.
                val type = object : TypeToken<RealmList<RealmString>>() {

                }.type
                return GsonBuilder()
                    .setExclusionStrategies(object : ExclusionStrategy {
                        override fun shouldSkipField(f: FieldAttributes): Boolean {
                            // Skips only fields declared on RealmObject itself; fields of its
                            // subclasses are still read and written.
                            return f.declaringClass == RealmObject::class.java
                        }

                        override fun shouldSkipClass(clazz: Class<*>): Boolean {
                            return false
                        }
                    })
                    .registerTypeAdapter(type, object : TypeAdapter<RealmList<RealmString>>() {
                        @Throws(IOException::class)
                        override fun write(writer: JsonWriter, value: RealmList<RealmString>) {
                            writer.beginArray()
                            for (index in 0 until value.size) {
                                writer.value(value[index]!!.value)
                            }
                            writer.endArray()
                        }

                        @Throws(IOException::class)
                        override fun read(reader: JsonReader): RealmList<RealmString> {
                            val list = RealmList<RealmString>()
                            // A JSON null becomes an empty list, never null. Any other non-array
                            // token makes beginArray throw.
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                                return list
                            }
                            reader.beginArray()
                            while (reader.hasNext()) {
                                list.add(RealmString(reader.nextString()))
                            }
                            reader.endArray()
                            return list
                        }
                    })
                    .setLenient()
                    .create()
            }

        // Each call builds a new Retrofit and OkHttp client. refreshToken calls this too, so the
        // refresh request passes through the same interceptors and authenticator as any other
        // call.
        fun createService(): ApiService2 {
            val retrofit = retrofit2.Retrofit.Builder()
                .baseUrl(System.getProperty("syrovik.api.url", AppConstants.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getOkHttpClient())
                .build()

            return retrofit.create(ApiService2::class.java)
        }

        private fun getOkHttpClient(): OkHttpClient {
            val logging = okhttp3.logging.HttpLoggingInterceptor()
            // HEADERS logs request and response lines and headers but no bodies, and the
            // Authorization value is masked in that output.
            logging.level = okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
            logging.redactHeader("Authorization")

            val builder = okhttp3.OkHttpClient.Builder()



            builder.authenticator(object: Authenticator{
                override fun authenticate(route: Route?, response: okhttp3.Response): okhttp3.Request?{
                    // The refresh runs synchronously on OkHttp's thread. When it fails, null hands
                    // the 401 to the caller instead of resending the call with the stale token.
                    return if (response.code == 401 && refreshToken(response.request.header("Authorization"))){
                        // header replaces the Authorization value the first interceptor added.
                        // OkHttp sends this follow-up from inside its retry handling, so the
                        // application interceptors do not run again for it.
                        response.request.newBuilder()
                            .header("Authorization", "Bearer ${Hawk.get<String>(AppConstants.HAWK_ACCESS_TOKEN)}")
                            .build()
                    } else {
                        null
                    }
                }
            })


            // Runs first on every call. It adds the bearer header only when a token is stored, so
            // calls made before login go out without Authorization.
            builder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    var originalRequest = chain.request()
                    originalRequest = if (Hawk.contains(AppConstants.HAWK_ACCESS_TOKEN)) {
                        val builder = originalRequest.newBuilder().addHeader("Authorization",
                            "Bearer " + Hawk.get<String>(AppConstants.HAWK_ACCESS_TOKEN))
                        Log.i("AUTHENTICATOR", "INTERCEPTOR ADDED AUTH BEARER")
                        builder.build()
                    } else {
                        originalRequest
                    }

                    //Read locale from device
                    val deviceLocale = Resources.getSystem().configuration.locale.language

                    //If it's english or russian or armenian, let app show that
                    //Otherwise show english by default. (Ignore other languages)
                    val cultureLanguage = if (arrayOf("ru", "hy").contains(deviceLocale)) {
                        deviceLocale
                    } else {
                        "en"
                    }

                    val request = originalRequest.newBuilder()
                            .addHeader("culture", cultureLanguage)
                            .build()

                    return chain.proceed(request)
                }

            })

            builder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    // The call proceeds first; the response is inspected afterwards and always
                    // returned unchanged. Its body is peeked, so the caller still reads it whole.
                    val response = chain.proceed(chain.request())

                    Log.i("AUTHENTICATOR", "intercepted status code ${response.code}")
                    // Any parse or refresh failure is swallowed here, so the response still
                    // reaches the caller unchanged.
                    try {
                        // The body is parsed as a raw ApiResponse only to read responseId;
                        // peekBody with Long.MAX_VALUE copies the whole body into memory.
                        val apiResponse = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), ApiResponse::class.java)
                        apiResponse?.let { apr ->
                            if (apr.responseId == 3 && Hawk.get<String>(HAWK_REFRESH_TOKEN, null) != null){
                                // The refresh stores new tokens for later calls only; this
                                // response is still returned as it came. Passing the sent
                                // Authorization lets refreshToken return at once when another call
                                // has already replaced the token.
                                refreshToken(response.request.header("Authorization"))
                            }
                        }
                    } catch (e: Exception){
                        e.stackTrace
                    }
                    return response
                }
            })

            // The same value serves both timeouts: 1000 seconds, about 16.7 minutes.
            val interval: Long = 1000
            builder.readTimeout(interval, TimeUnit.SECONDS)
                .connectTimeout(interval, TimeUnit.SECONDS)
                .addInterceptor(logging)

            return builder.build()
        }

        // Synchronized, so a call that meets an expired token while another call refreshes waits
        // for that refresh instead of spending the same refresh token at once.
        @Synchronized
         internal fun refreshToken(sentAuthorization: String? = null): Boolean{
            // Only the refresh request itself, meeting a 401 on this thread, finds one running; it
            // gets false at once.
            if (refreshCallInProgress.get()) return false
            // A token that another call has replaced since this request went out needs no refresh:
            // the retry takes the stored one.
            if (sentAuthorization != null && sentAuthorization != "Bearer ${Hawk.get<String>(HAWK_ACCESS_TOKEN)}") return true
            // This request goes out with the current, stale bearer token. If it meets a 401, the
            // authenticator calls back into this method on the same thread, where the reentrant
            // lock lets it in and the flag turns it away.
            val apiService = ApiService2.createService()
             // Without a stored refresh token (no one logged in) there is nothing to refresh.
             val refreshToken = Hawk.get<String>(AppConstants.HAWK_REFRESH_TOKEN) ?: return false
            val call = apiService.refreshToken(refreshToken)
             // The flag is set just before execute, so only the refresh request's own nested
             // attempt sees it. finally clears it even when execute throws, and that IOException
             // then passes to the caller.
             refreshCallInProgress.set(true)
            try {
                val response = call.execute()
                // Both tokens are taken from the same body, and nothing is stored when the body is
                // missing or reports failure.
                if (response.body()?.successful == true){
                    Hawk.put(HAWK_ACCESS_TOKEN, response.body()?.data?.accessToken)
                    Hawk.put(HAWK_REFRESH_TOKEN, response.body()?.data?.refreshToken)
                }

                // True only when the body reported success and the new tokens are stored.
                return response.body()?.successful == true
            } finally {
                refreshCallInProgress.set(false)
            }
        }
    }
}
