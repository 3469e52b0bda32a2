package com.syrovik.mvp.splash

import android.content.Intent

import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
    }

    @After
    fun tearDown() = server.stop()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Launches the app from its launcher intent; gives the next screen that Splash opens. */
    private fun launchApp(): Pair<SplashActivity, Intent> {
        val splash = AppHarness.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        var next: Intent? = null
        AppHarness.idleUntil { next = AppHarness.nextStartedActivity(); next != null }
        return splash to next!!
    }

    private fun trail101() = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "101").findFirst()!!

    @Test
    fun launchSyncsTheCatalogueThenOpensHome() {
        val (splash, next) = launchApp()

        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(6L, Realm.getDefaultInstance().where(Trail2::class.java).count())
    }

    @Test
    fun aSyncWithinADayOfTheLastIsSkippedUnlessForced() {
        launchApp()
        Realm.getDefaultInstance().executeTransaction { trail101().title = "Renamed here" }

        assertEquals(HomeActivity::class.java.name, launchApp().second.component!!.className)
        assertFalse(DataManager.fetchTrails2(context))
        assertEquals("Renamed here", trail101().title)

        assertTrue(DataManager.fetchTrails2(context, true))
        assertEquals("Garni Gorge to Havuts Tar", trail101().title)
    }
}
