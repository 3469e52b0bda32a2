// Stand-in for the Mapbox Maps SDK v11's viewport plugin (com.mapbox.maps.plugin.viewport): keeps the
// state it was last sent to (the camera does not follow a puck: there is no puck position).
package com.mapbox.maps.plugin.viewport

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions

class FollowPuckViewportState internal constructor(val options: FollowPuckViewportStateOptions)

class ImmediateViewportTransition internal constructor()

class ViewportPlugin internal constructor() {
    var state: FollowPuckViewportState? = null
        private set

    fun makeFollowPuckViewportState(options: FollowPuckViewportStateOptions) = FollowPuckViewportState(options)

    fun makeImmediateViewportTransition() = ImmediateViewportTransition()

    /** Immediate: the state is the viewport's at once. */
    fun transitionTo(targetState: FollowPuckViewportState, transition: ImmediateViewportTransition) {
        state = targetState
    }
}

val MapView.viewport: ViewportPlugin
    get() = plugin(ViewportPlugin::class.java) { ViewportPlugin() }
