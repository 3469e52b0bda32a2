/*
 * Parcelable description of one content filter, so it can be passed in a Bundle or Intent.
 */
package com.syrovik.components.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * As a data class, two filters with equal properties compare equal.
 */
@Parcelize
data class ContentFilter(val value: String,
                         val field: String,
                         val label: String,
                         val valueType: String) : Parcelable
