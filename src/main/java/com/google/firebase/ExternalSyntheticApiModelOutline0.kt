/*
 * Each static helper wraps one platform call: building an audio focus request, fetching a typed
 * system service from a location tracking service, creating a file system exception, starting a
 * navigation notification service in the foreground with a service type, and testing for a refused
 * foreground start. Two helpers have empty bodies.
 */
package com.google.firebase

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.media.AudioFocusRequest
import com.syrovik.components.services.LocationTrackingService
import com.mapbox.navigation.core.trip.service.NavigationNotificationService
import java.nio.file.FileSystemException

object `Timestamp$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(focusGain: Int): AudioFocusRequest.Builder {
        return AudioFocusRequest.Builder(focusGain)
    }

    @JvmStatic
    fun <T> m(locationTrackingService: LocationTrackingService, cls: Class<T>): Any? {
        return locationTrackingService.getSystemService(cls)
    }

    @JvmStatic
    fun m(file: String?): FileSystemException {
        return FileSystemException(file)
    }

    @JvmStatic
    fun m(navigationNotificationService: NavigationNotificationService, id: Int, notification: Notification, foregroundServiceType: Int) {
        // The foreground service type is passed through unchanged alongside the notification id.
        navigationNotificationService.startForeground(id, notification, foregroundServiceType)
    }

    @JvmStatic
    fun m(obj: Any?): Boolean {
        // A null argument yields false, as does any other exception type.
        return obj is ForegroundServiceStartNotAllowedException
    }

    @JvmStatic
    fun `m$1`() {
    }
}
