// Stand-in for the Mapbox Maps SDK v11's camera animations (com.mapbox.maps.plugin.animation): the
// camera goes straight to the end of the animation.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun MapboxMap.easeTo(cameraOptions: CameraOptions) = setCamera(cameraOptions)

fun MapboxMap.flyTo(cameraOptions: CameraOptions) = setCamera(cameraOptions)
