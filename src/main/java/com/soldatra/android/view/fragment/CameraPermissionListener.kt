/*
 * Reacts to the outcome of the camera permission request on behalf of a QRFragment.
 */
package com.soldatra.android.view.fragment

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.soldatra.android.common.logMessage

class CameraPermissionListener(private val fragment: QRFragment) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        fragment.logMessage("granted ${response.permissionName}")
        // On grant, starts the camera, marks the fragment visible and ends its first-load state,
        // in that order.
        fragment.startCamera()
        fragment.setVisibleToUser(true)
        fragment.setFirstLoad(false)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        fragment.logMessage("denied ${response.permissionName}")
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        // Continues the request without showing a rationale, so the system prompt appears straight
        // away.
        token.continuePermissionRequest()
    }
}
