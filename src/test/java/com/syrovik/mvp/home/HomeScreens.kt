package com.syrovik.mvp.home

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.syrovik.AppHarness
import com.syrovik.components.models.ContentFilter
import com.syrovik.utils.DataManager

import org.robolectric.Shadows.shadowOf

/** What the tests of Home, its tabs and search share beyond AppHarness. */
internal object HomeScreens {

    /** Syncs the catalogue as the app does, then opens Home on its trail list. */
    fun openHome(): HomeActivity {
        DataManager.fetchTrails2(AppHarness.context, true)
        return AppHarness.launch(HomeActivity::class.java)
    }

    /** The list's rows on screen, each as the texts it shows. */
    fun rows(list: RecyclerView): List<List<String>> = list.children.map { AppHarness.texts(it) }.toList()

    /** Taps the button that opens a filter screen, lets [choose] act on that screen and hands its result back to Home. */
    fun <T : Activity> filter(home: HomeActivity, button: Int, choose: (T) -> Unit) {
        home.findViewById<View>(button).performClick()
        val request = AppHarness.nextStartedActivity()!!
        val screen = AppHarness.launch<T>(request)
        choose(screen)
        check(screen.isFinishing)
        shadowOf(home).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Taps the filter options that show the labels, and the rating option of that many stars. */
    fun tap(screen: Activity, vararg labels: String, stars: Int) {
        val options = arrayListOf<View>()
        labels.forEach { label -> screen.window.decorView.findViewsWithText(options, label, View.FIND_VIEWS_WITH_TEXT) }
        options.distinct().filter { (it as TextView).text in labels }.forEach { it.performClick() }
        screen.window.decorView.findViewWithTag<View>(ContentFilter("$stars.0", "rating", "", "double")).performClick()
    }
}
