/*
 * Opens TrailDetailActivity for trails already in Realm and checks what the screen shows and what
 * it opens. That covers the trail's details, the downloaded path on the map with its elevation
 * profile in either unit, the weather in either scale, reviews and guide favourites. It also
 * covers offline map regions in the Mapbox TileStore, and how the screen handles insets that
 * arrive again and recreation. setUp first removes every stored tile region, so each offline test
 * starts from an empty store. The helpers open a trail by id, tell when the path has arrived and
 * the screen's own coroutines are done, and read the TileStore's regions, whose callbacks arrive
 * later.
 */
package com.syrovik.mvp.traildetail

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.orhanobut.hawk.Hawk
import com.syrovik.AppConstants
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.addReview
import com.syrovik.mvp.guide.GuideActivity
import com.syrovik.mvp.rate
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.mvp.string
import com.syrovik.utils.TinyServer

import io.realm.Realm

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.job

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrailDetailActivityTest : WithServer(catalogue = true) {

    @Before
    fun setUp() {
        // Removal is asynchronous, so the wait below repeats regions() until the store reports
        // none; the empty callback ignores each removal's result.
        regions().keys.forEach { id -> TileStore.create().removeTileRegion(id) {} }
        AppHarness.idleUntil { regions().isEmpty() }
    }

    /**
     * Starts the screen for one trail through the trail_id_key extra.
     */
    private fun open(trailId: String): TrailDetailActivity = AppHarness.launch(
        Intent(AppHarness.context, TrailDetailActivity::class.java).putExtra("trail_id_key", trailId))

    /** The path has arrived and the screen's own check of the stored tiles is over. */
    private fun settled(activity: TrailDetailActivity) =
        activity.presenter.getMapBounds() != null && activity.lifecycleScope.coroutineContext.job.children.none()

    /** The TileStore's regions: id to metadata. */
    private fun regions(): Map<String, String> {
        val store = TileStore.create()
        var ids: List<String>? = null
        // The callback may run later, so ids stays null until the store answers; the !! fails the
        // test on an error result.
        store.getAllTileRegions { result -> ids = result.value!!.map { it.id } }
        AppHarness.idleUntil { ids != null }
        val regions = HashMap<String, String>()
        // Metadata arrives per id through its own callback. Each value is turned into a string, so
        // later asserts compare plain text, such as 101 for region 101.
        ids!!.forEach { id -> store.getTileRegionMetadata(id) { regions[id] = "${it.value}" } }
        // Finishes once every id has reported its metadata.
        AppHarness.idleUntil { regions.size == ids!!.size }
        return regions
    }

    /**
     * Returns the five profile texts in this order: distance, minimum height, maximum height, gain
     * and loss.
     */
    private fun profileTexts(activity: TrailDetailActivity) = with(activity.binding) {
        listOf(textTrailDistance, textMinHeight, textMaxHeight, textGain, textLoss).map { it.text.toString() }
    }

    @Test
    fun showsTheTrailAndOpensItsParts() {
        // Adds guides 202 and 203 to trail 101 in a write transaction before the screen opens; the
        // local guides list is then expected to hold two items.
        Realm.getDefaultInstance().run {
            beginTransaction()
            where(Trail2::class.java).equalTo("id", "101").findFirst()!!.relatedGuides!!
                .addAll(listOf("202", "203").map { where(Guide2::class.java).equalTo("id", it).findFirst()!! })
            commitTransaction()
        }
        val activity = open("101")
        // Waits for the things-to-see rows; the other parts are asserted right after.
        AppHarness.idleUntil { activity.binding.recyclerThingsToSee.childCount > 0 }
        val b = activity.binding
        assertEquals("Garni Gorge to Havuts Tar", activity.supportActionBar!!.title)
        assertEquals(3, b.recyclerTrailImages.adapter!!.itemCount)
        // The images list pages with the line indicator as its first decoration.
        assertTrue(b.recyclerTrailImages.getItemDecorationAt(0) is com.syrovik.utils.LinePagerIndicatorDecoration)
        assertEquals(4.5f, b.ratingBar.rating)
        assertEquals(listOf("Medium", "Marked"), listOf(b.textTrailDifficulty.text.toString(), b.textTrailMarked.text.toString()))

        assertTrue(b.informationBody.text.startsWith("From the temple of Garni"))
        // Tapping More switches the information text to its next part.
        b.informationMore.performClick()
        assertTrue(b.informationBody.text.startsWith("The descent into the gorge"))

        assertEquals(3, b.howToGetThereButtons.childCount)
        assertTrue(b.howToGetThereDescription.text.startsWith("Minibus 266"))
        // The second of the three buttons replaces the description with its own text.
        b.howToGetThereButtons.getChildAt(1).performClick()
        assertTrue(b.howToGetThereDescription.text.startsWith("About 6,000 AMD"))

        assertEquals(2, b.recyclerLocalGuides.adapter!!.itemCount)
        b.textSeeMore.performClick()
        AppHarness.assertOpens(GuideActivity::class.java, "trail_id_key", "101")

        // An accommodation row passes its own id together with the trail's id.
        b.recyclerAccommodation.getChildAt(0).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(AccommodationDetailActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("301", "101"), listOf(it.getStringExtra("accommodation_id_key"), it.getStringExtra("trail_id_key")))
        }

        b.recyclerThingsToSee.getChildAt(0).performClick()
        // The gallery opens as the poiGallery fragment; its pager adapter may be set after the
        // click, hence the wait.
        AppHarness.idleUntil { activity.supportFragmentManager.findFragmentByTag("poiGallery")?.view?.findViewById<ViewPager2>(R.id.viewpager)?.adapter != null }
        val gallery = activity.supportFragmentManager.findFragmentByTag("poiGallery")!!.requireView()
        assertEquals(3, gallery.findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)
        // While the gallery is open, the map button is expected to be gone.
        assertEquals(View.GONE, b.fabMapAction.visibility)
    }

    @Test
    fun drawsThePathOnceDownloadedAndItsProfileInMetric() {
        val activity = open("101")
        // The chart gets data only once the path has been downloaded.
        AppHarness.idleUntil { activity.binding.lineChart.data != null }
        // The path is cached in Realm under the trail's id.
        assertNotNull(Realm.getDefaultInstance().where(TrailPath::class.java).equalTo("trailId", "101").findFirst())
        val managers = activity.binding.mapView.annotations.annotationManagers
        // A single point manager holds two points, built with longitude first by fromLngLat.
        assertEquals(listOf(Point.fromLngLat(44.766, 40.1217), Point.fromLngLat(44.7305, 40.1122)),
            managers.filterIsInstance<PointAnnotationManager>().single().annotations.map { it.point })
        // A single polyline of 48 points draws the path.
        assertEquals(48, managers.filterIsInstance<PolylineAnnotationManager>().single().annotations.single().points.size)
        assertEquals(listOf("4.25 km", "1256 m", "1620 m", "379 m", "149 m"), profileTexts(activity))
        assertTrue(activity.binding.lineChart.data!!.dataSets.single().entries.isNotEmpty())
        // The x axis formats metres as kilometres: 1500 gives 1.5 km.
        assertEquals("1.5 km", activity.binding.lineChart.xAxis.valueFormatter!!.getFormattedValue(1500f, null))

        // Points trail 101's KML at files/kml/none.kml on the test server. The reopened screen is
        // still expected to show the same profile, while the TrailPath stored by the first open
        // remains in Realm.
        Realm.getDefaultInstance().run {
            beginTransaction()
            where(Trail2::class.java).equalTo("id", "101").findFirst()!!.kMLFilePath = server.apiUrl.replace("api/mobile/", "files/kml/none.kml")
            commitTransaction()
        }
        val again = open("101")
        AppHarness.idleUntil { again.binding.lineChart.data != null }
        assertEquals(listOf("4.25 km", "1256 m", "1620 m", "379 m", "149 m"), profileTexts(again))
    }

    @Test
    fun profileInImperialUnits() {
        // Set before the screen opens, so the first render uses imperial units.
        Hawk.put(AppConstants.HAWK_UNITS, AppConstants.unit_imperial)
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.lineChart.data != null }
        // 2.64 mi is 4.25 km divided by 1.609344, rounded to two places. The feet are not
        // conversions of the rounded metre texts: 1256 m times 3.28084 is about 4121 ft, yet 4123
        // ft is expected.
        assertEquals(listOf("2.64 mi", "4123 ft", "5314 ft", "1243 ft", "489 ft"), profileTexts(activity))
        // The left axis converts metres to feet with one decimal: 1000 times 3.28084 gives 3280.8
        // ft.
        assertEquals("3280.8 ft", activity.binding.lineChart.axisLeft.valueFormatter!!.getFormattedValue(1000f, null))
    }

    @Test
    fun trailWithoutAltitudesHidesTheProfile() {
        val activity = open("105")
        // For trail 105, the profile wrapper is hidden, and so are the individual height and gain
        // texts.
        AppHarness.idleUntil { activity.binding.elevationProfileWrapper.visibility == View.GONE }
        assertEquals(View.GONE, activity.binding.textMinHeight.visibility)
        assertEquals(View.GONE, activity.binding.textGain.visibility)
    }

    @Test
    fun showsTheWeatherAtTheStartInCelsius() {
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.weatherWrapper.visibility == View.VISIBLE }
        // The condition and the Celsius temperature share one text, split by a newline; the icon
        // comes from weather_02d.
        assertEquals("few clouds\n21.0 °C", activity.binding.weatherCondition.text.toString())
        assertEquals(R.drawable.weather_02d, shadowOf(activity.binding.weatherIcon.drawable).createdFromResId)

        // A trail west of Greenwich and south of the equator has its weather too.
        Realm.getDefaultInstance().run {
            beginTransaction()
            where(Trail2::class.java).equalTo("id", "102").findFirst()!!.apply { latitudeStart = -41.13; longitudeStart = -71.31 }
            commitTransaction()
        }
        val south = open("102")
        AppHarness.idleUntil { south.binding.weatherWrapper.visibility == View.VISIBLE }
    }

    @Test
    fun showsTheWeatherInFahrenheitBySetting() {
        Hawk.put(AppConstants.HAWK_TEMPRATURE_SCALE, AppConstants.temprature_farenheit)
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.weatherWrapper.visibility == View.VISIBLE }
        // 21.0 °C times 9/5 plus 32 gives the 69.8 ℉ expected here for the same trail.
        assertEquals("few clouds\n69.8 ℉", activity.binding.weatherCondition.text.toString())
    }

    @Test
    fun showsTwoReviewsAndMoreOpensThemAll() {
        val activity = open("101")
        val reviews = activity.binding.reviews
        // The screen shows only two reviews, plus a link to the full list.
        AppHarness.idleUntil { reviews.recyclerReviews.childCount == 2 }
        assertEquals(View.VISIBLE, reviews.textMoreTrailTips.visibility)
        reviews.textMoreTrailTips.performClick()
        AppHarness.assertOpens(ReviewActivity::class.java, "trail_id_key", "101")

        // Trail 103 has no reviews: the message shows and the link is hidden.
        val none = open("103").binding.reviews
        AppHarness.idleUntil { none.reviewsMessage.visibility == View.VISIBLE }
        assertEquals(string(R.string.no_trail_reviews_yet), none.reviewsMessage.text.toString())
        assertEquals(View.GONE, none.textMoreTrailTips.visibility)
    }

    @Test
    fun aSuccessfulAnswerWithoutReviewsSaysThereAreNone() {
        // A local server answers every request with success and no data. Setting syrovik.api.url
        // sends the screen's requests there.
        TinyServer { 200 to """{"_successful":true}""" }.use { api ->
            System.setProperty("syrovik.api.url", api.url)
            val reviews = open("101").binding.reviews
            AppHarness.idleUntil { reviews.reviewsMessage.visibility == View.VISIBLE }
            assertEquals(string(R.string.no_trail_reviews_yet), reviews.reviewsMessage.text.toString())
        }
    }

    @Test
    fun addingAReviewAsksForLoginThenStoresIt() {
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.reviews.recyclerReviews.childCount > 0 }
        // The shared helper drives the add button and checks the outcome against the server's
        // TrailReviews/101.
        addReview(activity, activity.binding.reviews.fabAddReview, server, "TrailReviews/101")
    }

    @Test
    fun reviewRejectedByTheServerShowsItsMessage() {
        AppHarness.logIn(server)
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.reviews.recyclerReviews.childCount > 0 }
        activity.binding.reviews.fabAddReview.performClick()
        // Sends a rating of 0 with the text No stars; the error dialog's title and its second
        // text, the server's message, are checked.
        rate(activity, 0f, "No stars")
        AppHarness.idleUntil { AppHarness.dialogTexts().firstOrNull() == string(R.string.generic_error_title) }
        assertEquals(string(R.string.api_exception_invaliddatasubmitted), AppHarness.dialogTexts()[1])
    }

    @Test
    fun offlineSwitchStoresEachTrailsRegionDeletesItAndShowsAStoredOneOnWhenThePathComesLate() {
        val first = open("101")
        // Waits for settled, so the screen's own tile check is over before the switch is used.
        AppHarness.idleUntil { settled(first) }
        first.binding.switcherOfflineUse.performClick()
        // The download stores a region under the trail's id.
        AppHarness.idleUntil { regions().containsKey("101") }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(string(R.string.offline_map_downloading_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // The progress dialog closes when the download ends.
        AppHarness.idleUntil { !dialog.isShowing }

        val second = open("102")
        AppHarness.idleUntil { settled(second) }
        second.binding.switcherOfflineUse.performClick()
        AppHarness.idleUntil { regions().size == 2 }
        // Both regions are kept, and each one's metadata is its trail id.
        assertEquals(mapOf("101" to "101", "102" to "102"), regions())

        // Switching off deletes only this trail's region and reports region_deleted in the
        // coordinator.
        second.binding.switcherOfflineUse.performClick()
        AppHarness.idleUntil { AppHarness.texts(second.binding.coordinator).contains(string(R.string.region_deleted)) }
        assertEquals(mapOf("101" to "101"), regions())

        // As after a sync, the path is not cached, and (held back here) it arrives after the tile check.
        val tileCheckOver = CountDownLatch(1)
        // Serves the track only after the latch opens, or after at most 10 seconds. The cached
        // TrailPath rows are deleted, so the screen must download the path.
        TinyServer { tileCheckOver.await(10, TimeUnit.SECONDS); 200 to AppHarness.TRACK }.use { kml ->
            Realm.getDefaultInstance().run {
                beginTransaction()
                delete(TrailPath::class.java)
                where(Trail2::class.java).equalTo("id", "101").findFirst()!!.kMLFilePath = kml.url + "path.kml"
                commitTransaction()
            }
            val reopened = open("101")
            // The screen's coroutines finish while the path request is still held, so this wait
            // relies on that download not being a child of lifecycleScope.
            AppHarness.idleUntil { reopened.lifecycleScope.coroutineContext.job.children.none() }
            // Releases the path; with region 101 already stored, the switch must turn on once the
            // path arrives.
            tileCheckOver.countDown()
            AppHarness.idleUntil { settled(reopened) && reopened.binding.switcherOfflineUse.isChecked }
        }
    }

    @Test
    fun cancellingADownloadKeepsNoTilesAndTurnsTheSwitchOff() {
        val activity = open("101")
        AppHarness.idleUntil { settled(activity) }
        activity.binding.switcherOfflineUse.performClick()
        // One task at a time, so that cancel is tapped as soon as the download dialog shows.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Cancelling must leave no region stored, report region_deleted and turn the switch off.
        AppHarness.idleUntil { AppHarness.texts(activity.binding.coordinator).contains(string(R.string.region_deleted)) }
        assertTrue(regions().isEmpty())
        assertFalse(activity.binding.switcherOfflineUse.isChecked)
    }

    @Test
    fun offlineSwitchGoesBackWhileThePathIsMissing() {
        // Sets trail 106's KML URL to files/kml/none.kml on the test server, so the screen has no
        // path to use when the switch is tapped.
        Realm.getDefaultInstance().run {
            beginTransaction()
            where(Trail2::class.java).equalTo("id", "106").findFirst()!!.kMLFilePath = server.apiUrl.replace("api/mobile/", "files/kml/none.kml")
            commitTransaction()
        }
        val activity = open("106")
        activity.binding.switcherOfflineUse.performClick()
        // Once the screen's coroutines end, the switch must be off again and no region stored.
        AppHarness.idleUntil { activity.lifecycleScope.coroutineContext.job.children.none() }
        assertFalse(activity.binding.switcherOfflineUse.isChecked)
        assertTrue(regions().isEmpty())
    }

    @Test
    fun guideHeartAsksForLoginThenFavoritesTheGuide() {
        val activity = open("101")
        AppHarness.idleUntil { activity.binding.recyclerLocalGuides.childCount > 0 }
        val heart = activity.binding.recyclerLocalGuides.getChildAt(0).findViewById<View>(R.id.imageFavorite)
        heart.performClick()
        // While logged out, the heart opens a dialog whose second text asks the user to log in.
        AppHarness.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(string(R.string.log_in_to_add_trails_to_your_favorites), AppHarness.dialogTexts()[1])

        AppHarness.logIn(server)
        heart.performClick()
        // After logIn, the same heart adds guide 201 to the server's FavoriteGuides, and the guide
        // is flagged in Realm too.
        AppHarness.idleUntil { AppHarness.serverFavourites(server, "FavoriteGuides") == listOf("201") }
        assertTrue(Realm.getDefaultInstance().where(Guide2::class.java).equalTo("id", "201").findFirst()!!.isFavorite!!)
    }

    @Test
    fun insetsDispatchedAgainLeaveTheMapButtonAndContentWhereTheFirstPut() {
        val activity = open("101")
        // System bars of 24 px at the top and 48 px at the bottom, given as left, top, right,
        // bottom.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        // Dispatches the insets, then reads the map button's bottom margin and the scroll
        // content's bottom padding.
        val placed = {
            ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, insets)
            (activity.binding.fabMapAction.layoutParams as FrameLayout.LayoutParams).bottomMargin to
                activity.binding.scrollView.getChildAt(0).paddingBottom
        }
        // Equal pairs mean that a second dispatch does not add the insets on top of the first.
        assertEquals(placed(), placed())
    }

    @Test
    fun sharesTheTrailsLink() {
        val activity = open("101")
        // The shared text is trail 101's web link.
        assertEquals("https://trailsite.example/trails/garni-havuts-tar", AppHarness.sharedText(activity))
    }

    @Test
    fun poiGalleryKeepsItsPageWhenInsetsComeAgainAndItsItemsWhenRecreated() {
        // Built through Robolectric's activity controller, so the test can recreate the activity
        // later.
        val screen = Robolectric.buildActivity(TrailDetailActivity::class.java,
            Intent(AppHarness.context, TrailDetailActivity::class.java).putExtra("trail_id_key", "101")).setup()
        // Looks the pager up again on each call, because recreation gives the activity a new
        // fragment view.
        fun pager() = screen.get().supportFragmentManager.findFragmentByTag("poiGallery")?.view?.findViewById<ViewPager2>(R.id.viewpager)
        AppHarness.idleUntil { screen.get().binding.recyclerThingsToSee.childCount > 0 }
        screen.get().binding.recyclerThingsToSee.getChildAt(0).performClick()
        AppHarness.idleUntil { pager()?.adapter != null }

        val pager = pager()!!
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(screen.get().window.decorView, insets)
        val padding = pager.paddingBottom
        // Moves to the third page without animation before the insets are dispatched a second
        // time.
        pager.setCurrentItem(2, false)
        ViewCompat.dispatchApplyWindowInsets(screen.get().window.decorView, insets)
        // The padding, the page and the single decoration must all be unchanged by the second
        // dispatch.
        assertEquals(listOf(padding, 2, 1), listOf(pager.paddingBottom, pager.currentItem, pager.itemDecorationCount))

        screen.recreate()
        AppHarness.idleUntil { pager()?.adapter != null }
        // After recreation the gallery shows the same three items.
        assertEquals(3, pager()!!.adapter!!.itemCount)
    }
}
