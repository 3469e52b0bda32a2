package com.syrovik.utils

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.AppHarness
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.mvp.home.HomeScreens
import com.syrovik.mvp.home.WithServer

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataManagerTest : WithServer() {

    @Test
    fun aSyncBringingAFewNewTrailsPostsTheNotificationThatOpensHome() {
        val context = HomeScreens.context
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        DataManager.fetchTrails2(context, true)
        assertEquals(0, notifications.allNotifications.size)
        Realm.getDefaultInstance().executeTransaction { realm ->
            val older = realm.copyFromRealm(realm.where(Trail2::class.java).findAll()).take(4)
            realm.delete(Trail2::class.java)
            realm.copyToRealmOrUpdate(older)
        }

        DataManager.fetchTrails2(context, true)

        val notification = notifications.allNotifications.single()
        assertEquals("New trails", notification.extras.getString(Notification.EXTRA_TITLE))
        AppHarness.launch<HomeActivity>(shadowOf(notification.contentIntent).savedIntent)
        assertTrue(FirebaseAnalytics.getInstance(context).loggedEvents.any { it.first == "NewTrailsNotificationOpened" })
    }
}
