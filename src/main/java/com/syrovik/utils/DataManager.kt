/*
 * Keeps a local Realm copy of trails, guides and accommodations in step with the remote API, and
 * turns KML route files into lists of points. fetchTrails2 blocks its caller, runs at most once a
 * day unless forced, replaces the Guide2, Accommodation2, Trail2 and TrailPath tables with the
 * server's trails, and flags favorites. When a sync adds a few trails it posts a notification
 * through sendNotification. fetchTrailPath serves a trail's path from the TrailPath cache, and on
 * a miss downloads and parses the trail's KML and stores the flattened coordinate string; since
 * fetchTrails2 deletes TrailPath, every sync empties that cache. fetchKmlPath downloads and parses
 * any KML URL the same way, with no caching.
 */
package com.syrovik.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.mvp.home.HomeActivity
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Node
import org.xml.sax.InputSource

class DataManager {
    companion object {
        /**
         * 60 * 60 * 24 * 1000 = 86,400,000 ms, which fits in an Int before the conversion to Long.
         */
        val one_day = (60 * 60 * 24 * 1000).toLong()
        private const val newTrailsChannelID = "New Trails"

        /**
         * Blocks the calling thread until both API calls and the Realm write finish, and returns
         * true only when data was written. With a null context there is no stored timestamp, so it
         * always fetches, never saves the time and never notifies.
         */
        fun fetchTrails2(context: Context? = null, forceRefresh: Boolean = false): Boolean = runBlocking {
            val preferences = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }

            val lastFetchLong = preferences?.getLong("FETCH_TRAILS2", 0L) ?: 0L
            val timeDiff = System.currentTimeMillis() - lastFetchLong

            // skip when fetched within the last day, unless forced
            if ((timeDiff > 0 && timeDiff < one_day) && !forceRefresh) {
                // Example: a fetch 3 hours ago gives 10,800,000 < 86,400,000 and skips. If the
                // stored time lies in the future, timeDiff is negative and the fetch runs anyway.
                return@runBlocking false
            } else {
                // runBlocking resumes on this thread after each await, so the instance is closed
                // on the thread that opened it.
                val realmClient = Realm.getDefaultInstance()
                try {
                    val token = Hawk.get("HAWK_ACCESS_TOKEN", "")

                    val service = ApiService2.createService()

                    val resp = service.getAllTrails().await()
                    // A null response or data throws here, before the transaction begins, so the
                    // catch below returns false and leaves the tables untouched.
                    val trails = resp!!.data!!

                    val resp2 = service.getAllFavorites().await()
                    val favorites = resp2!!.data!!

                    // Counted before the wipe so the number of new trails can be derived after the
                    // commit.
                    val localTrails = realmClient.where(Trail2::class.java).count().toInt()

                    realmClient.beginTransaction()

                    // All four tables are cleared before inserting, so local rows missing from the
                    // server response disappear. Clearing TrailPath forces fetchTrailPath to
                    // download paths again.
                    realmClient.delete(Guide2::class.java)
                    realmClient.delete(Accommodation2::class.java)
                    realmClient.delete(Trail2::class.java)
                    realmClient.delete(TrailPath::class.java)
                    realmClient.copyToRealmOrUpdate(trails)

                    // Favorite flags are set inside the same transaction. A failure here is only
                    // recorded, so the trails still commit, without favorite flags.
                    try {
                        realmClient.where(Guide2::class.java)
                            .`in`("id", favorites.favoriteguides)
                            .findAll().setBoolean("isFavorite", true)

                        realmClient.where(Trail2::class.java)
                            .`in`("id", favorites.favoritetrails)
                            .findAll().setBoolean("isFavorite", true)

                        realmClient.where(Accommodation2::class.java)
                            .`in`("id", favorites.favoriteaccomodations)
                            .findAll().setBoolean("isFavorite", true)
                    } catch (ex: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }

                    realmClient.commitTransaction()

                    // Only totals are compared, so a sync that removes two trails and adds two
                    // gives 0 new trails.
                    val newLocalTrails = realmClient.where(Trail2::class.java).count().toInt()
                    // The timestamp is written only after a successful commit, so a failed sync is
                    // retried on the next call.
                    preferences?.edit()?.putLong("FETCH_TRAILS2", System.currentTimeMillis())?.apply()

                    // Example: 4 trails before and 6 after gives 2 new trails, which notifies; a
                    // sync bringing 5 or more new trails (such as the first one) does not.
                    val newTrailsCount = newLocalTrails - localTrails
                    if (newTrailsCount>0 && newTrailsCount < 5) {
                        context?.let {
                            sendNotification(it, newTrailsCount)
                        }
                    }

                    return@runBlocking true
                } catch (e: Exception) {
                    // A failure between begin and commit rolls back the wiped tables.
                    if (realmClient.isInTransaction) realmClient.cancelTransaction()
                    e.printStackTrace()
                    return@runBlocking false
                } finally {
                    // Runs on every path out of the try, including the early returns.
                    realmClient.close()
                }
            }
        }

        /**
         * The channel is created before the permission check, so without POST_NOTIFICATIONS the
         * method returns with the channel in place but posts nothing and logs no analytics event.
         */
        private fun sendNotification(context: Context, count: Int) {
            val notificationBuilder = NotificationCompat.Builder(context, newTrailsChannelID)
                .setContentTitle(context.getString(R.string.notification_new_trails_available))

            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("NotificationChannel", "NewTrails")

            // The chain ends by assigning priority on the builder that the setters return, which
            // is the same notificationBuilder.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 90210, intent, PendingIntent.FLAG_IMMUTABLE))
                .setContentText(context.getString(R.string.notification_new_trails_available_body, count.toString()))
                .setSmallIcon(R.drawable.image_logo)
                .priority = NotificationCompat.PRIORITY_DEFAULT


            val notificationManager = NotificationManagerCompat.from(context)
            // The channel ID is also used as the channel's visible name, and the channel is
            // created only when the lookup finds none.
            val notificationChannel = notificationManager.getNotificationChannel(newTrailsChannelID)
            if (notificationChannel == null) {
                val newNotificationChannel = NotificationChannelCompat.Builder(
                    newTrailsChannelID,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                    .setName(newTrailsChannelID)
                    .build()

                notificationManager.createNotificationChannel(newNotificationChannel)
            }

            if (ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // time-based id so notifications don't replace each other
            notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
            FirebaseAnalytics.getInstance(context).logEvent("NewTrailsNotificationSent", Bundle())
        }

        /**
         * Runs on Dispatchers.Default in GlobalScope, and the returned Job lets the caller cancel
         * or join it. Any failure (unknown trail, network, XML or number parsing) goes to the
         * handler, which prints it, and block is then never called.
         */
        fun fetchTrailPath(trailId: String, block: (ArrayList<LatLng>) -> Unit): Job {
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
            return GlobalScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
                var pathString = ""

                // The body has no suspension point, so the Realm instance is opened and closed on
                // the same worker thread.
                val realmClient = Realm.getDefaultInstance()
                try {
                    val trail = realmClient.where(Trail2::class.java).equalTo("id", trailId).findFirst()

                    if (trail == null || trail.kMLFilePath == null) {
                        throw Exception("unable to get KMLFile from trail")
                    }
                    // Cache lookup. A hit skips the network entirely.
                    var existingPath = realmClient.where(TrailPath::class.java).equalTo("trailId", trail.id).findFirst()
                    if (existingPath == null) {
                        val url = URL(trail.kMLFilePath)
                        val urlConnection = url.openConnection() as HttpURLConnection
                        urlConnection.requestMethod = "GET"
                        urlConnection.doInput = true
                        // Read timeout of 10 s and connect timeout of 15 s, in milliseconds.
                        urlConnection.readTimeout = 10000
                        urlConnection.connectTimeout = 15000

                        Log.v("Start Query", "Stream")
                        urlConnection.connect()
                        Log.v("End Query", "Stream")

                        val reader = BufferedReader(InputStreamReader(urlConnection.inputStream))

                        var kml = ""
                        var line = reader.readLine()
                        while (line != null) {
                            // Drops every character outside printable ASCII 0x20–0x7E, such as a
                            // byte-order mark. The newline is added back because readLine strips
                            // line terminators.
                            line = line.replace("[^\\x20-\\x7e]".toRegex(), "")
                            kml += line + "\n"
                            line = reader.readLine()
                        }

                        val docBuilderFactory = DocumentBuilderFactory.newInstance()
                        val docBuilder = docBuilderFactory.newDocumentBuilder()
                        // never resolve external entities from downloaded files
                        docBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
                        val xmlDom = docBuilder.parse(InputSource(StringReader(kml)))

                        // Every LineString is scanned, but pathString is overwritten each time, so
                        // the last coordinates element found wins.
                        val lineString = xmlDom.getElementsByTagName("LineString")
                        for (i in 0 until lineString.length) {
                            val lineStringChildProperties = lineString.item(i).childNodes
                            for (j in 0..lineStringChildProperties.length) {
                                val childProperty: Node? = lineStringChildProperties.item(j)
                                if (childProperty?.nodeName?.lowercase() == "coordinates") {
                                    pathString = childProperty.childNodes.item(0).nodeValue
                                    // Collapses whitespace so that tokens are single-space
                                    // separated. Example: "10.1,45.2,300\n\t10.2,45.3,310" becomes
                                    // "10.1,45.2,300 10.2,45.3,310".
                                    pathString = pathString.replace("\n", " ").replace("\t", " ")
                                    pathString = pathString.replace("[\\s]+".toRegex(), " ")
                                }
                            }
                        }

                        // The string is stored even when it is empty, in which case later calls
                        // hit the cache and yield an empty list.
                        realmClient.beginTransaction()

                        existingPath = TrailPath()
                        existingPath.trailId = trail.id!!
                        existingPath.path = pathString

                        realmClient.copyToRealmOrUpdate(existingPath)
                        realmClient.commitTransaction()
                        Log.i("fetchTrailPath", "returned from server")
                    } else {
                        pathString = existingPath.path!!
                    }

                    val pathArray = pathString.split(" ")
                    val points = ArrayList<LatLng>()

                    for (data in pathArray) {
                        // A leading or trailing space produces empty tokens, which are skipped
                        // here.
                        if (data.trim().isEmpty()) {
                            continue
                        }

                        val coordinates = data.split(",")
                        val altitude = if (coordinates.size >= 3) {
                            coordinates[2].toDouble()
                        } else {
                            0.0
                        }
                        // KML orders each tuple as longitude, latitude, altitude, hence the swap.
                        // Example: "10.1,45.2,300" gives LatLng(45.2, 10.1, 300.0), and
                        // "10.1,45.2" gives altitude 0.0.
                        points.add(LatLng(coordinates[1].toDouble(), coordinates[0].toDouble(), altitude))
                    }

                    // Invoked on the background thread, before the Realm instance is closed.
                    block(points)
                } finally {
                    realmClient.close()
                }
            }
        }

        /**
         * Same download and parse as fetchTrailPath, but nothing is read from or written to Realm.
         * With async, a failure is kept in the Deferred and rethrown by await rather than passed
         * to the handler.
         */
        fun fetchKmlPath(kmlUrl: String): Deferred<ArrayList<LatLng>> {
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
            return GlobalScope.async(Dispatchers.Default + coroutineExceptionHandler) {
                var pathString = ""

                val url = URL(kmlUrl)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                urlConnection.doInput = true
                urlConnection.readTimeout = 10000
                urlConnection.connectTimeout = 15000

                Log.v("Start Query", "Stream")
                urlConnection.connect()
                Log.v("End Query", "Stream")

                val reader = BufferedReader(InputStreamReader(urlConnection.inputStream))

                // Lines are kept as read here, with no character filtering.
                var kml = ""
                var line = reader.readLine()
                while (line != null) {
                    kml += line + "\n"
                    line = reader.readLine()
                }

                val docBuilderFactory = DocumentBuilderFactory.newInstance()
                val docBuilder = docBuilderFactory.newDocumentBuilder()
                // never resolve external entities from downloaded files
                docBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
                val xmlDom = docBuilder.parse(InputSource(StringReader(kml)))

                // Only the first LineString is read. If the document has none, item(0) returns
                // null and the next line throws, which reaches the caller through await.
                val lineString = xmlDom.getElementsByTagName("LineString").item(0)
                val lineStringChildProperties = lineString.childNodes
                for (i in 0..lineStringChildProperties.length) {
                    val childProperty: Node? = lineStringChildProperties.item(i)
                    if (childProperty?.nodeName?.lowercase() == "coordinates") {
                        pathString = childProperty.childNodes.item(0).nodeValue
                        pathString = pathString.replace("\n", " ").replace("\t", " ")
                        pathString = pathString.replace("[\\s]+".toRegex(), " ")
                    }
                }
                Log.i("fetchTrailPath", "returned from server")

                val pathArray = pathString.split(" ")
                val points = ArrayList<LatLng>()

                for (data in pathArray) {
                    if (data.trim().isEmpty()) {
                        continue
                    }

                    val coordinates = data.split(",")
                    val altitude = if (coordinates.size >= 3) {
                        coordinates[2].toDouble()
                    } else {
                        0.0
                    }
                    // Same longitude/latitude swap and altitude default of 0.0 as in
                    // fetchTrailPath.
                    points.add(LatLng(coordinates[1].toDouble(), coordinates[0].toDouble(), altitude))
                }

                return@async points
            }
        }
    }
}
