/*
 * Shows the splash screen until trail data is stored locally, then opens Home. onCreate schedules
 * the content job and starts a background coroutine that fetches trails when none are stored, or
 * else waits briefly, then calls success to start Home on the main thread; error also ends in
 * success.
 */
package com.syrovik.mvp.splash

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.syrovik.R
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.jobs.FetchContentJob
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.utils.DataManager
import io.realm.Realm
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

	private var launchJob: Job? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		FetchContentJob.scheduleJob(this)
		launchJob = lifecycleScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, it -> error(it) }) {
			if (!isInitialDataLoaded()) {
				DataManager.fetchTrails2(this@SplashActivity)
				// Reached only if the fetch returns normally; an exception leaves the flag false
				// and goes to error(), which logs it and opens Home all the same, so the next
				// launch fetches again.
				setInitialDataLoaded()
			} else delay(150)
			success()
		}
	}

	/**
	 * Both the flag and at least one stored Trail2 are required, so a set flag with an emptied
	 * database still triggers a fetch; use closes the Realm instance.
	 */
	private fun isInitialDataLoaded() = PreferenceManager.getDefaultSharedPreferences(this)
			.getBoolean("INITIAL_DATA_LOADED", false)
			&& Realm.getDefaultInstance().use { it.where(Trail2::class.java).count() } > 0

	private fun setInitialDataLoaded() {
		// commit writes synchronously on the background dispatcher, so the flag is saved before
		// Home is started.
		PreferenceManager.getDefaultSharedPreferences(this)
				.edit()
				.putBoolean("INITIAL_DATA_LOADED", true)
				.commit()
	}

	fun success() = lifecycleScope.launch(Dispatchers.Main) {
		startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
		finish()
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
	}

	fun error(throwable: Throwable? = null) = lifecycleScope.launch(Dispatchers.Main) {
		throwable?.printStackTrace()
		success()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops a fetch or delay still running when the activity is destroyed.
		launchJob?.cancel()
	}

}
