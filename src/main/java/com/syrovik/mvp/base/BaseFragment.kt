/*
 * Gives each fragment subclass its host activity, cast to BaseActivity once in onCreate; a host of
 * any other type makes that cast throw.
 */
package com.syrovik.mvp.base

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    protected lateinit var baseActivity: BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseActivity = getActivity() as BaseActivity
    }
}
