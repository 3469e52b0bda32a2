/*
 * Checks the screen that lists the guides for one trail, using the catalogue server. Opened for
 * trail 102, it must title itself with the trail's name, show two guides, and open guide 204 from
 * the second row.
 */
package com.syrovik.mvp.guide

import android.content.Intent
import android.view.ViewGroup

import com.syrovik.AppHarness
import com.syrovik.WithServer
import com.syrovik.databinding.ActivityGuideBinding
import com.syrovik.mvp.guidedetail.GuideDetailActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest : WithServer(catalogue = true) {

    @Test
    fun listsTheTrailsGuidesAndOpensOne() {
        val activity = AppHarness.launch<GuideActivity>(
            Intent(AppHarness.context, GuideActivity::class.java).putExtra("trail_id_key", "102"))
        // Binds to the first child of the content view to reach the list through the generated
        // binding.
        val list = ActivityGuideBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerLocalGuides
        // The rows arrive asynchronously, so the test waits until both are laid out.
        AppHarness.idleUntil { list.childCount == 2 }
        assertEquals("Dilijan to Parz Lake", activity.supportActionBar!!.title)
        assertTrue(AppHarness.texts(list).containsAll(listOf("Ani Hakobyan", "Nino Beridze")))

        list.getChildAt(1).performClick()
        // The second row must be guide 204.
        AppHarness.assertOpens(GuideDetailActivity::class.java, "guide_id_key", "204")
    }
}
