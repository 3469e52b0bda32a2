/*
 * Runs trail fetching in the background with WorkManager. doWork calls DataManager.fetchTrails2,
 * and only if that returns without throwing does it store INITIAL_DATA_LOADED as true in the
 * default shared preferences. The companion object offers a periodic schedule and a one-off run.
 * Both require a network connection and both use TAG as their unique work name.
 */
package com.syrovik.jobs

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.syrovik.utils.DataManager
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FetchContentJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * The flag is written only after a fetch finishes without an exception, so a true value means
     * at least one fetch has completed.
     */
    private fun setInitialDataLoaded() {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit().putBoolean("INITIAL_DATA_LOADED", true).apply()

    }

    override suspend fun doWork(): Result {
        Log.i(TAG, "Running")

        return try {

            DataManager.fetchTrails2(applicationContext, true)
            setInitialDataLoaded()
            Log.i(TAG, "succes")
            Result.success()

        } catch (e: Exception) {
            Log.i(TAG, "failure")
            // Any exception gives failure instead of retry, so this attempt is not retried with
            // backoff.
            Result.failure()
        }


    }

    companion object {

        val TAG = "FetchContentJob"
        /**
         * CANCEL_AND_REENQUEUE replaces any existing periodic work under TAG, so each call
         * restarts the wait. Because of the initial delay, the first run comes one full interval
         * after scheduling.
         */
        fun scheduleJob(context: Context) {
            // 5 days in milliseconds
            val interval = 432000000L

            // 432000000 ms is 5 × 24 × 3600 × 1000, which the log prints as 5d.
            Log.i(TAG, "Scheduled to run after ${interval.toDuration(DurationUnit.MILLISECONDS)}")

            // Run the job only if the device is connected to the network
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build()

            val workRequest = PeriodicWorkRequestBuilder<FetchContentJob>(interval, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .setInitialDelay(interval, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, workRequest)

        }

        fun runSingleJob(context: Context) {
            // Run the job only if the device is connected to the network
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<FetchContentJob>()
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any pending or running one-off work under TAG and enqueues this
            // request in its place.
            WorkManager.getInstance(context)
                .beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
                .enqueue()


        }

    }
}
