package com.syrovik.mvp.splash

import android.content.Intent

import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.home.HomeActivity

import io.realm.Realm

import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun launchSyncsTheCatalogueThenOpensHome() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val splash = AppHarness.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

        var next: Intent? = null
        AppHarness.idleUntil { next = AppHarness.nextStartedActivity(); next != null }

        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(6L, Realm.getDefaultInstance().where(Trail2::class.java).count())
    }
}
