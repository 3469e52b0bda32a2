/*
 * Declares the HTTP endpoints for current weather at a coordinate and builds the client that calls
 * them. createService wires together three pieces: a base URL that a system property may override,
 * a Gson converter set up for Realm models, and an OkHttp client that logs its traffic. Callers
 * get Call objects back and decide whether to execute or enqueue them. Each response body is
 * parsed by that Gson into CurrentWeather.
 */
package com.syrovik.api

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.syrovik.components.models.RealmString
import com.syrovik.components.models.weather.CurrentWeather
import io.realm.RealmList
import io.realm.RealmObject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException

interface WeatherApiService {
    /**
     * Both endpoints carry the same fixed app id in the path and differ only in the units value.
     * Retrofit appends lat and lon as further query parameters.
     */
    @GET("weather?appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric")
    fun getCurrentWeather(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Call<CurrentWeather>

    /**
     * Same request with imperial units, so temperatures come back in Fahrenheit rather than
     * Celsius.
     */
    @GET("weather?appid=YOUR_OPENWEATHERMAP_APP_ID&units=imperial")
    fun getCurrentWeatherFahrenheit(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Call<CurrentWeather>

    companion object {
        const val BASE_URL = "https://api.openweathermap.org/data/2.5/"

        // A new Retrofit, Gson and OkHttp client are built on every call, so keep the returned
        // service rather than creating one per request. Setting the syrovik.weather.url system
        // property before this call redirects all requests, for example to a local test server.
        // The value must end in a slash or Retrofit rejects it.
        fun createService(): WeatherApiService {
            val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("syrovik.weather.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .client(getOkHttpClient())
                    .build()
            return retrofit.create(WeatherApiService::class.java)
        }

        private fun getOkHttpClient(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor()
            // BODY level logs headers and full request and response bodies, including the query
            // string that holds the app id.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            return OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build()
        }

        // Skips Realm's internal fields and (de)serializes RealmList<RealmString> as a plain string array
        private fun getGson(): Gson {
            // TypeToken captures the full generic type, so the adapter below applies only to
            // RealmList<RealmString> and not to RealmLists of other element types.
            val realmListType = object : TypeToken<RealmList<RealmString>>() {}.type
            return GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    // Only fields declared directly on RealmObject are skipped; fields declared in
                    // model subclasses are still serialized.
                    return f.declaringClass == RealmObject::class.java
                }

                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            }).registerTypeAdapter(realmListType, object : TypeAdapter<RealmList<RealmString>>() {
                // Writes the list as a JSON array of the wrapped strings; for example, two items
                // holding a and b become ["a","b"].
                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: RealmList<RealmString>) {
                    out.beginArray()
                    for (i in 0 until value.size) {
                        out.value(value[i].value)
                    }
                    out.endArray()
                }

                // A JSON null yields an empty RealmList, never null, so fields of this type need
                // no null check after parsing. Otherwise every element must be a string, because
                // nextString throws on objects, nested arrays or nulls.
                @Throws(IOException::class)
                override fun read(reader: JsonReader): RealmList<RealmString> {
                    val realmList = RealmList<RealmString>()
                    if (reader.peek() === JsonToken.NULL) {
                        reader.nextNull()
                    } else {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            realmList.add(RealmString(reader.nextString()))
                        }
                        reader.endArray()
                    }
                    return realmList
                }
            }).setLenient().create()
        }
    }
}
