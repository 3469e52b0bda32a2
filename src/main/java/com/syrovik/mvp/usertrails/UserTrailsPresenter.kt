/*
 * Fetches the user's recorded trails from the server, mirrors them into Realm, and then renders
 * the list from the local Realm copy, so stored trails still appear when the request fails. Both
 * operations launch in GlobalScope on the main dispatcher and report to the view passed to the
 * constructor. The init block registers this presenter with that view.
 */
package com.syrovik.mvp.usertrails

import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.utils.await
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserTrailsPresenter(val view: UserTrailsContract.UserTrailsView) : UserTrailsContract.UserTrailsPresenter {
    init {
        view.setPresenter(this)
    }

    override fun getUserTrails() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = ApiService2.createService().getRecordedTrail().await()
                try {
                    // Replace the locally stored trails with the server's list
                    if (response?.successful == true) {
                        val realm = Realm.getDefaultInstance()
                        // Deleting and copying share one transaction, so a failure cancels it and
                        // keeps the previous rows; the rethrown error only reaches a catch that
                        // prints it.
                        realm.beginTransaction()
                        try {
                            realm.delete(UserTrail::class.java)
                            realm.copyToRealmOrUpdate(response.data as ArrayList<UserTrail>)
                            realm.commitTransaction()
                        } catch (e: Exception) {
                            realm.cancelTransaction()
                            throw e
                        } finally {
                            realm.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs whether or not the fetch succeeded, so a failed request still shows whatever
            // was stored before.
            val localTrails = Realm.getDefaultInstance().where(UserTrail::class.java).findAll()
            view.showUserTrails(localTrails)
        }
    }

    override fun deleteUserTrail(trail: UserTrail) {
        view.onShowLoading(R.string.deleteing_trail_from_profile)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // trail.id!! throws for a trail without an id; the catch below prints it, and the
                // list is still redrawn and the loading dialog dismissed.
                val response = ApiService2.createService().deleteRecordedTrail(trail.id!!).await()
                // The full list is fetched again after the delete, so the local store can be
                // rebuilt from the server's current state.
                val userTrailsResponse = ApiService2.createService().getRecordedTrail().await()

                // The local rows are replaced only when both calls succeed. If the delete succeeds
                // but the refetch fails, neither branch runs, so no error is shown and the local
                // rows stay unchanged.
                if (response?.successful == true && userTrailsResponse?.successful == true) {
                    val realm = Realm.getDefaultInstance()
                    realm.beginTransaction()
                    try {
                        realm.delete(UserTrail::class.java)
                        realm.copyToRealmOrUpdate(userTrailsResponse.data as ArrayList<UserTrail>)
                        realm.commitTransaction()
                    } catch (e: Exception) {
                        realm.cancelTransaction()
                        throw e
                    } finally {
                        realm.close()
                    }
                } else if (response?.successful != true) {
                    view.onShowError(R.string.failed_to_delete_recorded_trail, R.string.failed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val localTrails = Realm.getDefaultInstance().where(UserTrail::class.java).findAll()
            view.showUserTrails(localTrails)
            // Reached on every path, including caught exceptions, so the dialog opened at the
            // start of this method is always closed after the list is redrawn.
            view.onDismissLoading()
        }
    }
}
