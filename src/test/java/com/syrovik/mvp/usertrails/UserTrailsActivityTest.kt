/*
 * Drives UserTrailsActivity against the test server, with setUp logging in and syncing trails
 * before each test. Recordings made through AppHarness.record show up as rows. A row's delete
 * button followed by confirming the dialog removes that recording on the server, which the tests
 * check through GetRecordedTrail. The cases covered are a normal list, a row whose trail is
 * missing from the local store, and a delete the server rejects.
 */
package com.syrovik.mvp.usertrails

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.ListsUser
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTrailsActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        AppHarness.logIn(server)
        DataManager.fetchTrails2(context, true)
    }

    /**
     * Reads the server's current recordings from the `_data` array; the deletes are checked
     * against this list, not only against the rows.
     */
    private fun recorded() = AppHarness.call(server, "GetRecordedTrail").getAsJsonArray("_data").map { it.asJsonObject }

    /**
     * Row 0 must already be bound; the click opens the confirmation that confirmDialog accepts.
     */
    private fun deleteFirstRowConfirmed(rv: RecyclerView) {
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete).performClick()
        AppHarness.confirmDialog()
    }

    @Test
    fun listsRecordedTrailsWithTitleAndDateAndDeletesAfterConfirming() {
        AppHarness.record(server, "101")
        AppHarness.record(server, "104")
        val activity = AppHarness.launch(UserTrailsActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // Waits for the second row so that both recordings have been bound before any assertion.
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(1) != null }
        // Row 0 shows the title of trail 101 and then the PublicationDate exactly as the server
        // sent it for the first recording it lists.
        assertEquals(listOf("Garni Gorge to Havuts Tar", recorded()[0]["PublicationDate"].asString),
            AppHarness.texts(rv.findViewHolderForAdapterPosition(0)!!.itemView))

        deleteFirstRowConfirmed(rv)

        AppHarness.idleUntil { rv.childCount == 1 }
        // After the delete, the server lists only the recording of trail 104.
        assertEquals(listOf("104"), recorded().map { it["TrailId"].asString })
        // The remaining row shows the title of trail 104.
        assertTrue(AppHarness.texts(rv).contains("Tatev to the Devil's Bridge"))
    }

    @Test
    fun aRowWhoseTrailIsNotStoredShowsNoOtherTitleAndDeletesItsOwnTrail() {
        AppHarness.record(server, "101")
        AppHarness.record(server, "104")
        Realm.getDefaultInstance().run {
            beginTransaction()
            // copyFromRealm detaches the trails so they outlive the delete and can be written
            // back; every trail except 104 is kept.
            val kept = copyFromRealm(where(Trail2::class.java).findAll()).filter { it.id != "104" }
            delete(Trail2::class.java)
            copyToRealmOrUpdate(kept)
            commitTransaction()
        }
        val activity = AppHarness.launch(UserTrailsActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(1) != null }
        deleteFirstRowConfirmed(rv)
        // Waits for both the list and the server to drop to one entry, since the row and the
        // request finish separately.
        AppHarness.idleUntil { rv.childCount == 1 && recorded().size == 1 }

        // The row of 104, whose trail is no longer stored, shows only its date and does not borrow
        // a title from another trail.
        assertEquals(listOf(recorded()[0]["PublicationDate"].asString), AppHarness.texts(rv.findViewHolderForAdapterPosition(0)!!.itemView))
        // Its own delete must still work, which is shown by the server list becoming empty.
        deleteFirstRowConfirmed(rv)
        AppHarness.idleUntil { recorded().isEmpty() }
    }

    @Test
    fun aFailedDeleteShowsWhatFailed() {
        val id = AppHarness.record(server, "101")
        val activity = AppHarness.launch(UserTrailsActivity::class.java)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        // Deletes the recording on the server while its row is still shown, so the row's later
        // delete request fails.
        ListsUser.deleteRecorded(server, id)

        deleteFirstRowConfirmed(rv)

        AppHarness.idleUntil {
            // The failure text is searched for anywhere in the window's views, not only in the
            // list.
            AppHarness.texts(activity.window.decorView).contains(context.getString(R.string.failed_to_delete_recorded_trail))
        }
    }
}
