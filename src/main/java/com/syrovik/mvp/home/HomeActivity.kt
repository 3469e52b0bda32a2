/*
 * Hosts the main screen: a bottom navigation swaps one container among trail, accommodation and
 * guide fragments, and the trail tab flips between a list and a map fragment through a single
 * flag. onCreate logs a notification-open event, makes toolbar text views return to trails,
 * handles an account-verification link from the intent data, and creates the four fragments once
 * before wiring listeners, because selecting the default tab already swaps in a fragment. Every
 * swap goes through changeFragment, which sets the map toggle's visibility, logs a screen view and
 * commits at once. The public hideMapToggle and showMapToggle slide that toggle out and back.
 */
package com.syrovik.mvp.home

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.databinding.ActivityHomeBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.base.BaseFragment
import com.syrovik.mvp.home.accommodations.AccommodationsFragment
import com.syrovik.mvp.home.guide.GuideFragment
import com.syrovik.mvp.home.trail.TrailFragment
import com.syrovik.mvp.home.trail.TrailMapFragment
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.profile.ProfileActivity
import com.syrovik.mvp.search.SearchActivity
import com.syrovik.utils.accommodationListScreenView
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.guideListScreenVew
import com.syrovik.utils.trailListScreenView
import com.syrovik.utils.trailsMapScreenview
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {

    private lateinit var binding: ActivityHomeBinding
    private var menu: Menu? = null
    /**
     * When true the trail tab shows trailMapFragment instead of trailFragment; getTrailFragment
     * reads it and toggleMapFragment flips it.
     */
    private var showTrailsOnMap = false

    /**
     * Each fragment is built once in initContent and reused, so switching tabs replaces the
     * container content with the same instances.
     */
    private lateinit var trailFragment: TrailFragment
    private lateinit var trailMapFragment: TrailMapFragment
    private lateinit var accommodationFragment: AccommodationsFragment
    private lateinit var guideFragment: GuideFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is compared ignoring case, so "newtrails" also matches; any other value logs
        // nothing.
        if (intent.hasExtra("NotificationChannel") &&
            intent.getStringExtra("NotificationChannel").equals("NewTrails", true)) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("NewTrailsNotificationOpened", Bundle())
        }

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Each toolbar child that is a TextView gets a click listener that shows the current trail
        // fragment and marks the trails item in the bottom navigation.
        binding.toolbar.childCount.also {
            for (i in 0..it) {
                if (binding.toolbar.getChildAt(i) is TextView) {
                    (binding.toolbar.getChildAt(i) as TextView).setOnClickListener {
                        changeFragment(getTrailFragment())
                        binding.bottomNavigation.selectedItemId = (R.id.actionTrails)

                    }
                }
            }

        }
        // Intent data is treated as an account-verification link; the data is then cleared and the
        // intent stored again so later reads of intent no longer see the URI.
        intent.data?.let {
            verifyAccount(it)
            intent.data = null
            setIntent(intent)
        }

        // initContent must run before setListeners, because setListeners selects the trails item
        // and the listener then reads the lateinit fragments.
        initContent()
        setListeners()
        binding.toggleMapView.setOnClickListener {
            toggleMapFragment()
        }

        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        // The review info and error code are read but not used further
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
            } else {
                (task.exception as? ReviewException)?.errorCode
            }
        }

        // The bottom navigation gets bottom padding equal to the system bar inset (a 48 px
        // navigation bar adds 48 px), which keeps its items above the bar.
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary)) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            with(binding.bottomNavigation) {
                updatePadding(bottom = systemInsets.bottom)
            }
        }
    }

    /**
     * Shows a non-cancelable loading dialog, sends the link's last path segment to
     * verifyRegistration, and on success replaces the dialog with an activation message whose
     * button opens login.
     */
    private fun verifyAccount(uri: Uri) {
        val loadingBinding = DialogLoadingBinding.inflate(layoutInflater)
        loadingBinding.loadingText.setText(R.string.verifying_account_title)
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(loadingBinding.root)
            .setCancelable(false)
            .show()
        val uuid = uri.lastPathSegment
        GlobalScope.launch(Dispatchers.Main) {
            val response = try {
                val service = ApiService2.createService()
                val call = service.verifyRegistration(uuid!!)

                val response = call.await()
                // A null response or one whose successful flag is false is handled like a network
                // error: the catch waits 200 ms, closes the loading dialog and ends the coroutine
                // without any message.
                if (response == null || !response.successful) {
                    throw Exception("")
                }
                // The short delay keeps the loading dialog visible briefly even when the call
                // returns at once.
                delay(200)
                response
            } catch (e: Exception) {
                delay(200)
                dialog.dismiss()
                return@launch
            }

            try {
                dialog.dismiss()
                MaterialAlertDialogBuilder(this@HomeActivity)
                    .setTitle(R.string.account_activated)
                    .setMessage(R.string.account_activated_message)
                    .setPositiveButton(R.string.title_login) { _, _ ->
                        LoginActivity.start(this@HomeActivity)
                    }
                    .show()

            } catch (e: Exception) {
                delay(200)
                dialog.dismiss()
            }
        }
    }

    private fun initContent() {
        trailFragment = TrailFragment.newInstance()
        trailMapFragment = TrailMapFragment.newInstance()
        accommodationFragment = AccommodationsFragment.newInstance()
        guideFragment = GuideFragment.newInstance()
    }

    private fun setListeners() {
        // Returning true from changeFragment makes the view mark the item selected; an unknown id
        // returns false and leaves the selection unchanged.
        binding.bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.actionTrails -> {
                    changeFragment(getTrailFragment())
                }
                R.id.actionAccommodations -> {
                    changeFragment(accommodationFragment)
                }
                R.id.actionGuides -> {
                    changeFragment(guideFragment)
                }
                else -> {
                    false
                }
            }
        }
        // Setting the selected item runs the listener above, so the trail screen is shown on
        // start.
        binding.bottomNavigation.selectedItemId = (R.id.actionTrails)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_home, menu)
        if (menu != null) {
            this.menu = menu
        }
        return true
    }

    /**
     * Flips the flag and swaps the button's icon and label to offer the other view; after
     * switching to the map, for example, it reads show_list. It then shows whichever trail
     * fragment the flag now picks.
     */
    fun toggleMapFragment() {
        showTrailsOnMap = !showTrailsOnMap


        if (showTrailsOnMap) {

            with (binding.toggleMapView) {
                setIconResource(R.drawable.ic_view_list_black_24dp)
                setText(R.string.show_list)
            }

        } else {
            with (binding.toggleMapView) {

                setIconResource(R.drawable.ic_map)
                setText(R.string.show_map)
            }

        }

        changeFragment(
            getTrailFragment()
        )
    }

    fun getTrailFragment(): BaseFragment {
        return if (showTrailsOnMap) {
            trailMapFragment
        } else {
            trailFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionProfile -> {
                // The presence of a stored access token alone decides between opening the profile
                // and opening login.
                if (Hawk.contains("HAWK_ACCESS_TOKEN")) {
                    ProfileActivity.start(this)
                } else {
                    LoginActivity.start(this)
                }
                true
            }
            R.id.actionSearch -> {
                SearchActivity.start(this)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * The toggle is visible only for the two trail fragments. Analytics gets one screen-view event
     * per known fragment type, and any other type logs nothing. commitNow applies the replace
     * before returning, so the container already holds the new fragment when the caller continues.
     */
    private fun changeFragment(fragment: BaseFragment): Boolean {
        if (fragment is TrailFragment) binding.toggleMapView.visibility = View.VISIBLE
        else if (fragment is TrailMapFragment) binding.toggleMapView.visibility = View.VISIBLE
        else binding.toggleMapView.visibility = View.GONE

        val analytics = FirebaseAnalytics.getInstance(this)
        if (fragment is TrailFragment) analytics.trailListScreenView()
        else if (fragment is TrailMapFragment) analytics.trailsMapScreenview()
        else if (fragment is GuideFragment) analytics.guideListScreenVew()
        else if (fragment is AccommodationsFragment) analytics.accommodationListScreenView()

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commitNow()
        return true
    }

    override fun onBackPressed() {
        // While the map is showing, Back switches the trail tab to the list instead of leaving the
        // activity.
        if (trailMapFragment.isAdded) {
            toggleMapFragment()
            return
        }
        super.onBackPressed()
    }

    fun hideMapToggle() {
        with (binding.toggleMapView) {
            // Cancels any view Animation attached to the toggle before the property animation
            // starts.
            animation?.cancel()
            // Moves the toggle up by 1.2 times its height plus its top margin; with a height of 48
            // px and a margin of 16 px it travels -76.8 px, which carries it past its margin.
            animate()
                .translationY(
                    -1.2f * (height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                )
                .setInterpolator(AnticipateInterpolator())
                .setDuration(120)
                .start()
        }
    }

    fun showMapToggle() {
        with (binding.toggleMapView) {
            animation?.cancel()
            // Returns the toggle to its resting position after a 200 ms delay, and the overshoot
            // makes it bounce slightly past zero.
            animate()
                .translationY(
                    0f
                )
                .setStartDelay(200)
                .setInterpolator(OvershootInterpolator())
                .setDuration(120)
                .start()
        }
    }
}
