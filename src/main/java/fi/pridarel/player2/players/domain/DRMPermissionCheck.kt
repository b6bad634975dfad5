/*
 * Permission result for DRM content, pairing the validity flag with its DrmToken.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.core.gatling.data.DrmToken

data class DRMPermissionCheck(override val validPermission: Boolean, val drmToken: DrmToken) : PermissionCheck
