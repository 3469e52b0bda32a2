/*
 * Logs analytics events for the app's screens and for trail tracking. Screen views go out as the
 * standard SCREEN_VIEW event with a SCREEN_NAME label, and detail screens add the item's title and
 * id. Each function builds its own ParametersBuilder and passes its bundle to logEvent, so the
 * functions share no state and may be called in any order. Starting and stopping tracking use
 * custom event names instead of SCREEN_VIEW.
 */
package com.syrovik.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2

fun FirebaseAnalytics.trailDetailScreenViewEvent(trail: Trail2) {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Trail Detail")
    // orEmpty sends a null title or id as an empty string, so the parameter is always present.
    bundle.param("title", trail.title.orEmpty())
    bundle.param("id", trail.id.orEmpty())
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.trailTrackingScreenViewEvent(trail: Trail2) {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Trail Tracking Map")
    bundle.param("title", trail.title.orEmpty())
    bundle.param("id", trail.id.orEmpty())
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.accommodationDetailScreenView(accommodation: Accommodation2) {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Accommodation Detail")
    bundle.param("title", accommodation.title.orEmpty())
    bundle.param("id", accommodation.id.orEmpty())
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.guideDetailScreenView(guide: Guide2) {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Guide Detail")
    // The title is the first and last name joined by one space; a string template renders a null
    // part as the text "null".
    bundle.param("title", "${guide.firstName} ${guide.lastName}")
    bundle.param("id", guide.id.orEmpty())
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.guideListScreenVew() {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Guide List")
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.trailListScreenView() {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Trail List")
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.accommodationListScreenView() {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Accommodation List")
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

fun FirebaseAnalytics.trailsMapScreenview() {
    val bundle = ParametersBuilder()
    bundle.param(FirebaseAnalytics.Param.SCREEN_NAME, "Trails Map")
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
}

/**
 * Both numbers are logged as long values under names that state seconds and meters, and nothing
 * here converts them, so callers must pass values in those units.
 */
fun FirebaseAnalytics.stopTrackingTrail(trail: Trail2, duration: Long, distance: Long) {
    val bundle = ParametersBuilder()
    bundle.param("duration_seconds", duration)
    bundle.param("distance_meters", distance)
    bundle.param("title", trail.title.orEmpty())
    bundle.param("id", trail.id.orEmpty())
    logEvent("stopTrackingTrail", bundle.bundle)
}

/**
 * Carries the same title and id parameters as stopTrackingTrail.
 */
fun FirebaseAnalytics.startTrackingTrail(trail: Trail2) {
    val bundle = ParametersBuilder()
    bundle.param("title", trail.title.orEmpty())
    bundle.param("id", trail.id.orEmpty())
    logEvent("startTrackingTrail", bundle.bundle)
}
