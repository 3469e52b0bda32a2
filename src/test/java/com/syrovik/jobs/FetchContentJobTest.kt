/*
 * Checks that FetchContentJob.scheduleJob enqueues one periodic unique work under
 * FetchContentJob.TAG, with a five-day period and initial delay and a connected-network
 * constraint. It also checks that runSingleJob runs a one-time sync which overwrites a local edit
 * with the server's content. The test fills Realm through DataManager.fetchTrails2 and renames
 * trail 101 locally. It then runs the single job and waits until a non-periodic work under the
 * same tag has succeeded.
 */
package com.syrovik.jobs

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.preference.PreferenceManager

import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.syrovik.AppHarness
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class FetchContentJobTest : WithServer() {

    @Test
    fun scheduleJobEnqueuesTheSyncEveryFiveDaysAndASingleRunSyncsAtOnce() {
        val context = AppHarness.context
        val work = WorkManager.getInstance(context)
        // Both the periodic work and the one-time work share this unique name, so infos lists both
        // once runSingleJob has run.
        fun infos() = work.getWorkInfosForUniqueWork(FetchContentJob.TAG).get()

        FetchContentJob.scheduleJob(context)
        val periodic = infos().single()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
        assertEquals(5 * DataManager.one_day, periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(5 * DataManager.one_day, periodic.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, periodic.constraints.requiredNetworkType)

        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The shadowed ConnectivityManager reports a connected Wi-Fi network with validated
        // capabilities, so the work's CONNECTED constraint can be met.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        DataManager.fetchTrails2(context, true)
        // A lambda rather than a value, so each call queries Realm afresh and the later assert
        // sees the title written by the job.
        val trail = { Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "101").findFirst()!! }
        Realm.getDefaultInstance().run {
            beginTransaction()
            trail().title = "Renamed here"
            commitTransaction()
        }
        FetchContentJob.runSingleJob(context)
        // periodicityInfo is null only for one-time work, which picks out the run started by
        // runSingleJob from the periodic entry.
        AppHarness.settle { infos().any { it.periodicityInfo == null && it.state == WorkInfo.State.SUCCEEDED } }
        // The title is back to the server's value, showing that the sync replaced the local
        // rename.
        assertEquals("Garni Gorge to Havuts Tar", trail().title)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("INITIAL_DATA_LOADED", false))
    }
}
