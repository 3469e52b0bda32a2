package com.syrovik.mvp.usertrails

import com.syrovik.R
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.utils.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registers itself with the view on construction, so creating it is all the wiring needed.
 */
class MapPresenter(val view: MapContract.MapView):MapContract.MapPresenter {
    init {
        view.setPresenter(this)
    }
    override fun showPaths(userTrail: UserTrail) {
        // Every path below ends by dismissing this dialog.
        this.view.onShowLoading(R.string.loading_trails)
        GlobalScope.launch(Dispatchers.Main) {
            try {

                // A null KML path or trail id throws here, and the catch turns that into the error
                // dialog.
                val userPath = DataManager.fetchKmlPath(userTrail.uploadedKMLFilePath!!).await()

                // The drawing is relaunched on Main so the view is touched on the UI thread,
                // whichever thread runs this callback. A trail path that can't be fetched never
                // calls it, and its failed job goes to the catch below.
                val trailPathJob = DataManager.fetchTrailPath(userTrail.trailId!!) { trailPath ->

                    GlobalScope.launch(Dispatchers.Main) {
                        view.showPaths(userPath, ArrayList(trailPath))
                        view.onDismissLoading()
                    }
                }
                trailPathJob.join()
                if (trailPathJob.isCancelled) throw Exception("unable to get the trail path")

            } catch (e: Exception) {
                e.printStackTrace()

                GlobalScope.launch(Dispatchers.Main) {
                    view.onDismissLoading()
                    view.onShowError(R.string.failed_to_load_trail, R.string.network_error)
                }
            }
        }
    }
}
