package com.syrovik.mvp

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.AppHarness
import com.syrovik.R

import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.Assert.assertEquals

import server.BackendServer

/** What the tests of the user's lists (favourites, offline and recorded trails) share beyond AppHarness. */
internal object ListsUser {

    fun favor(server: BackendServer, key: String, id: String) = AppHarness.call(server, "AddToFavorites", AppHarness.json("""{"$key":"$id"}"""))

    fun deleteRecorded(server: BackendServer, id: String) = AppHarness.call(server, "DeleteRecordedTrail/$id", "".toRequestBody())

    /** The only row of the screen's list, waiting for it. */
    fun firstRow(activity: Activity): View {
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rv.adapter!!.itemCount)
        return rv.findViewHolderForAdapterPosition(0)!!.itemView
    }
}
