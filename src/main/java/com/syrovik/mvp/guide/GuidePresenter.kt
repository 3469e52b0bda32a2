/*
 * Answers the guide screen from the default Realm. The constructor opens that realm and registers
 * itself with the view, so creating it is all the view needs. The guide load then closes the
 * realm.
 */
package com.syrovik.mvp.guide

import com.syrovik.components.models.trail2.Trail2
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GuidePresenter(private val view: GuideContract.GuideView,
                     private val activity: GuideActivity
) : GuideContract.GuidePresenter {

    private val realm: Realm

    init {
        realm = Realm.getDefaultInstance()
        view.setPresenter(this@GuidePresenter)
    }

    override fun getTrailFromRealm(trailID: String?): Trail2? {
        return realm.where(Trail2::class.java).equalTo("id", trailID).findFirst()
    }

    override suspend fun getGuidesFromRealm(trailID: String?): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val trail = realm.where(Trail2::class.java).equalTo("id", trailID).findFirst()
            // Unmanaged copies, so the list the view keeps stays readable after the close below.
            val guidesList = realm.copyFromRealm(trail?.relatedGuides)
            view.onUpdateUI(guidesList)
            // The screen reads nothing more through this realm, so it is given back.
            realm.close()
        }
    }
}
