package fi.hs.android.common

import android.content.pm.PackageManager
import fi.hs.android.common.ui.SnapActivity

/**
 * Built on the camera feature constant, with null as the last argument.
 */
class VideoPermission(activity: SnapActivity) : PermissionImpl(
            activity,
    PackageManager.FEATURE_CAMERA,
    null)
