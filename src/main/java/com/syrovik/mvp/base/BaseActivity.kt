package com.syrovik.mvp.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    /**
     * The Up arrow goes back on screens that don't handle android.R.id.home themselves.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
