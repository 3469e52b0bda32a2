/*
 * Starts the app from its launcher intent and checks that Splash opens Home and finishes, with six
 * trails synced into Realm. A second launch soon after does not sync again, so a local rename
 * survives. Calling fetchTrails2 with the force flag set reloads the server's title.
 */
package com.syrovik.mvp.splash

import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Launches the app from its launcher intent and checks that Splash opens Home. */
    private fun launchApp(): SplashActivity {
        // The launcher intent is launched as SplashActivity; the !! fails the test if the package
        // has no launcher intent.
        val splash = AppHarness.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        AppHarness.assertOpens(HomeActivity::class.java)
        return splash
    }

    /**
     * Reads trail 101 fresh from Realm on each call, so it sees both the local rename and the
     * later sync.
     */
    private fun trail101() = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "101").findFirst()!!

    @Test
    fun launchSyncsTheCatalogueThenOpensHome() {
        assertTrue(launchApp().isFinishing)
        assertEquals(6L, Realm.getDefaultInstance().where(Trail2::class.java).count())
    }

    @Test
    fun aSyncWithinADayOfTheLastIsSkippedUnlessForced() {
        launchApp()
        Realm.getDefaultInstance().run {
            beginTransaction()
            trail101().title = "Renamed here"
            commitTransaction()
        }

        launchApp()
        // Unforced, fetchTrails2 returns false and leaves the rename in place.
        assertFalse(DataManager.fetchTrails2(context))
        assertEquals("Renamed here", trail101().title)

        // Forced, it returns true and the server's title replaces the rename.
        assertTrue(DataManager.fetchTrails2(context, true))
        assertEquals("Garni Gorge to Havuts Tar", trail101().title)
    }
}
