package com.soldatra.android.view.fragment

import android.Manifest
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.soldatra.android.common.logMessage

class CameraPermissionListener(private val fragment: QRFragment) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        report?.grantedPermissionResponses?.forEach { fragment.logMessage("granted ${it.permissionName}") }
        report?.deniedPermissionResponses?.forEach { fragment.logMessage("denied ${it.permissionName}") }
        val permissionsGranted = report?.grantedPermissionResponses?.map { it.permissionName }
        if (!permissionsGranted.isNullOrEmpty() && permissionsGranted.contains(Manifest.permission.CAMERA)) {
            fragment.startCamera()
            fragment.visibleToUser = true
            fragment.firstLoad = false
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
