/*
 * Loads one accommodation, and optionally its trail, from the local Realm store as detached copies
 * and sends them to the view, then fetches the trail path and the reviews in the background and
 * reports both on the main thread. The Realm instance opened in the constructor is closed at the
 * end of getAccommodationFromRealm, while loadReviews uses only the network service.
 */
package com.syrovik.mvp.accommodationdetail

import com.syrovik.api.ApiService2
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.utils.DataManager
import com.syrovik.utils.await
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccommodationDetailPresenter(internal val view: AccommodationDetailContract.AccommodationDetailView,
                                   private val activity: AccommodationDetailActivity) : AccommodationDetailContract.AccommodationDetailPresenter {

   private var trail: Trail2? = null
   internal var accommodation: Accommodation2? = null
   private val realm: Realm

   init {
      this.realm = Realm.getDefaultInstance()
      view.setPresenter(this)
   }

   override fun getAccommodationFromRealm(accommodationID: String?, trailID: String?) {
      // If a transaction is already open on this instance, nothing is read and the view gets no
      // update.
      if (!realm.isInTransaction) {
         val realmResult = realm.where(Accommodation2::class.java).equalTo("id", accommodationID).findFirst()
         realm.beginTransaction()
         if (realmResult != null) {
            accommodation = realm.copyFromRealm(realmResult)
         }
         if (trailID != null) {
            val realmTrailResult = realm.where(Trail2::class.java).equalTo("id", trailID).findFirst()
            if (realmTrailResult != null) {
               trail = realm.copyFromRealm(realmTrailResult)
            }
         }
         realm.commitTransaction()

         // This runs even when no record matched, so the view then receives null; trail stays null
         // when trailID is null or unmatched, and no map update follows.
         view.onUpdateUI(accommodation)

         trail?.let { trail ->
            DataManager.fetchTrailPath(trail.id!!) { trailPath ->
               GlobalScope.launch(Dispatchers.Main) {
                  // The path callback moves to the main thread before it touches the view, and the
                  // path is copied into the ArrayList the view expects.
                  view.updateMap(ArrayList(trailPath), accommodation)
               }
            }
         }


      }
      // Only detached copies are kept, so the instance opened with the presenter is given back.
      realm.close()
   }

   override fun loadReviews(accommodationID: String?) {
      GlobalScope.launch(Dispatchers.Default) {
         try {

            val response =
                    ApiService2.createService()
                       .getAccommodationReviews(accommodationID ?: "")
                       .await()

            val reviews = response?.data?.reviews

            // Any reviews returned are shown. Null reviews, whether or not the response is marked
            // successful, report failure.
            if (reviews != null) {
               withContext(Dispatchers.Main) {
                  view.reviewsLoaded(reviews)
               }
            } else {
               withContext(Dispatchers.Main) {
                  view.failedToLoadReviews()
               }
            }
         } catch (e: Exception) {
            // Any exception from building the service or awaiting the call is logged here and then
            // reported as a failure on the main thread.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
               view.failedToLoadReviews()
            }
         }
      }

   }


}
