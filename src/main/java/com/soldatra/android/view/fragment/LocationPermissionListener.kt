/*
 * Handles Dexter's result for a request of several permissions and logs each granted and denied
 * permission name. If fine or coarse location is among the granted ones, it asks the
 * ExploreFragment for the device location and records the grant on that fragment's view model.
 */
package com.soldatra.android.view.fragment

import android.Manifest
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.soldatra.android.common.logMessage

internal class LocationPermissionListener(private val fragment: ExploreFragment) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        report?.grantedPermissionResponses?.forEach { fragment.logMessage("granted ${it.permissionName}") }
        report?.deniedPermissionResponses?.forEach { fragment.logMessage("denied ${it.permissionName}") }
        val names = report?.grantedPermissionResponses?.map { it.permissionName }
        // Example: if only coarse location is granted, names is non-empty and contains it, so the
        // location is requested. A null report gives null names and nothing happens.
        if (!names.isNullOrEmpty() && (names.contains(Manifest.permission.ACCESS_FINE_LOCATION) || names.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            fragment.requestDeviceLocation()
            fragment.viewModel.isLocationPermissionGranted = true
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        // The request goes on at once, without showing the user any rationale.
        token.continuePermissionRequest()
    }

}
