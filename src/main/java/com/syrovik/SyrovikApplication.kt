package com.syrovik

import android.app.Application

import com.orhanobut.hawk.Hawk

import io.realm.Realm

/**
 * Initialises the local store and the key-value storage before any screen uses them.
 */
class SyrovikApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        Hawk.init(this).build()
    }
}
