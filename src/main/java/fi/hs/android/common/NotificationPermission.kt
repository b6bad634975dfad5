/*
 * Binds the post-notifications permission to the shared request flow.
 */
package fi.hs.android.common

import android.Manifest

import fi.hs.android.common.ui.SnapActivity

class NotificationPermission(activity: SnapActivity): PermissionImpl(activity, Manifest.permission.POST_NOTIFICATIONS)
