package com.syrovik.mvp

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk

import java.io.ByteArrayOutputStream
import java.io.PrintStream

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import server.BackendServer

/** A user of the stand-in server, logged in as the login screen leaves it, and the server's API. */
internal object ListsUser {

    private val client = OkHttpClient()

    /** A recorded track near Garni: three points, lng,lat,alt. */
    const val TRACK = """<?xml version="1.0" encoding="UTF-8"?>
<kml xmlns="http://www.opengis.net/kml/2.2"><Document><Placemark><LineString><coordinates>
44.7300,40.1100,1400 44.7400,40.1200,1300 44.7500,40.1150,1200
</coordinates></LineString></Placemark></Document></kml>"""

    /** Registers and activates an account through the server's API, logs in and keeps the tokens in Hawk. */
    fun logIn(server: BackendServer) {
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        try {
            call(server, "POST", "CreateUser", MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("FirstName", "Ani").addFormDataPart("LastName", "Hiker")
                .addFormDataPart("Email", "ani@example.com").addFormDataPart("Password", "secret").build())
        } finally {
            System.setOut(out)
        }
        call(server, "GET", "ActivateUser/" + Regex("activate/(\\w+)").find(log.toString())!!.groupValues[1])
        val tokens = call(server, "POST", "AuthenticateUser",
            """{"UserEmail":"ani@example.com","Password":"secret"}""".toRequestBody("application/json".toMediaType()))
            .getAsJsonObject("_data")
        Hawk.put("HAWK_ACCESS_TOKEN", tokens["AccessToken"].asString)
        Hawk.put("HAWK_REFRESH_TOKEN", tokens["RefreshToken"].asString)
    }

    fun favor(server: BackendServer, key: String, id: String) =
        call(server, "POST", "AddToFavorites", """{"$key":"$id"}""".toRequestBody("application/json".toMediaType()))

    /** The logged-in user's favourite ids of a kind: FavoriteTrails, FavoriteGuides or FavoriteAccomodations. */
    fun favorites(server: BackendServer, kind: String): List<String> =
        call(server, "GET", "TrailRelatedAccomodationsGuidsTransportsFavorites")
            .getAsJsonObject("_data").getAsJsonArray(kind).map { it.asString }

    /** Uploads a recorded track of the trail; gives its id. */
    fun record(server: BackendServer, trailId: String, kml: String = TRACK): String =
        call(server, "POST", "AddRecordedTrail", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Description", "").addFormDataPart("TrailId", trailId)
            .addFormDataPart("UploadedKMLFile", "track.kml", kml.toRequestBody("application/vnd.google-earth.kml+xml".toMediaType()))
            .build())["_data"].asString

    fun deleteRecorded(server: BackendServer, id: String) = call(server, "POST", "DeleteRecordedTrail/$id", "".toRequestBody())

    fun call(server: BackendServer, method: String, route: String, body: RequestBody? = null): JsonObject {
        val request = Request.Builder().url(server.apiUrl + route).method(method, body)
        if (Hawk.contains("HAWK_ACCESS_TOKEN")) request.header("Authorization", "Bearer " + Hawk.get<String>("HAWK_ACCESS_TOKEN"))
        return client.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
