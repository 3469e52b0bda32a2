package com.syrovik.mvp.guide

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.databinding.ActivityGuideBinding
import com.syrovik.mvp.guidedetail.GuideDetailActivity
import com.syrovik.utils.DataManager

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
        DataManager.fetchTrails2(ApplicationProvider.getApplicationContext(), true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheTrailsGuidesAndOpensOne() {
        val activity = AppHarness.launch<GuideActivity>(
            Intent(ApplicationProvider.getApplicationContext<Context>(), GuideActivity::class.java).putExtra("trail_id_key", "102"))
        val list = ActivityGuideBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerLocalGuides
        AppHarness.idleUntil { list.childCount == 2 }
        assertEquals("Dilijan to Parz Lake", activity.supportActionBar!!.title)
        assertTrue(AppHarness.texts(list).containsAll(listOf("Ani Hakobyan", "Nino Beridze")))

        list.getChildAt(1).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(GuideDetailActivity::class.java.name, it.component!!.className)
            assertEquals("204", it.getStringExtra("guide_id_key"))
        }
    }
}
