package com.syrovik.mvp.login

import android.app.Activity

import com.syrovik.AppHarness

/** What the account tests share beyond AppHarness. */
internal object TestAccounts {

    /** Waits, letting the main looper's clock run on (some screens delay on it), until a dialog shows the message. */
    fun shows(screen: Activity, message: Int) = AppHarness.settle { screen.getString(message) in AppHarness.dialogTexts() }
}
