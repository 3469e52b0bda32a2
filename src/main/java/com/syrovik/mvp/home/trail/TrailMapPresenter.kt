/*
 * Reads all stored trails from the default Realm and hands the live results to its view. Building
 * it also registers it with that view.
 */
package com.syrovik.mvp.home.trail

import com.syrovik.components.models.trail2.Trail2

import io.realm.Realm

class TrailMapPresenter(private val view: TrailMapContract.TrailMapView) : TrailMapContract.TrailMapPresenter {

    private var realm: Realm? = null

    init {
        this.view.setPresenter(this)
        realm = Realm.getDefaultInstance()
    }

    override fun loadTrails() {
        val trails = realm?.where(Trail2::class.java)?.findAll()
        if (trails != null) {
            this.view.showTrails(trails)
        }
    }
}
