package fi.hs.android.common

import android.Manifest
import fi.hs.android.common.ui.SnapActivity

/**
 * The camera permission, which video in web pages needs.
 */
class VideoPermission(activity: SnapActivity) : PermissionImpl(
            activity,
    Manifest.permission.CAMERA)
