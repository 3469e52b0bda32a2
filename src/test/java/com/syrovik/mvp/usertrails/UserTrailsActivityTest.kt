package com.syrovik.mvp.usertrails

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.mvp.ListsUser
import com.syrovik.utils.DataManager

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class UserTrailsActivityTest {

    private lateinit var server: BackendServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
        ListsUser.logIn(server)
        DataManager.fetchTrails2(context, true)
    }

    @After
    fun tearDown() = server.stop()

    private fun recorded() = ListsUser.call(server, "GET", "GetRecordedTrail").getAsJsonArray("_data").map { it.asJsonObject }

    private fun deleteFirstRowConfirmed(rv: RecyclerView) {
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listsRecordedTrailsWithTitleAndDateAndDeletesAfterConfirming() {
        ListsUser.record(server, "101")
        ListsUser.record(server, "104")
        val activity = AppHarness.launch<UserTrailsActivity>(Intent(context, UserTrailsActivity::class.java))
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Garni Gorge to Havuts Tar", recorded()[0]["PublicationDate"].asString),
            AppHarness.texts(rv.findViewHolderForAdapterPosition(0)!!.itemView))

        deleteFirstRowConfirmed(rv)

        AppHarness.idleUntil { rv.childCount == 1 }
        assertEquals(listOf("104"), recorded().map { it["TrailId"].asString })
        assertTrue(AppHarness.texts(rv).contains("Tatev to the Devil's Bridge"))
    }

    @Test
    fun aFailedDeleteShowsWhatFailed() {
        val id = ListsUser.record(server, "101")
        val activity = AppHarness.launch<UserTrailsActivity>(Intent(context, UserTrailsActivity::class.java))
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        ListsUser.deleteRecorded(server, id)

        deleteFirstRowConfirmed(rv)

        AppHarness.idleUntil {
            AppHarness.texts(activity.window.decorView).contains(context.getString(R.string.failed_to_delete_recorded_trail))
        }
    }
}
