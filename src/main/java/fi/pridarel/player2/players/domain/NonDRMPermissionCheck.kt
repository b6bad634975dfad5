/*
 * Permission result for non-DRM content, pairing the validity flag with a MediaXml.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.core.gatling.data.MediaXml

data class NonDRMPermissionCheck(override val validPermission: Boolean, val tokenUrlMediaXml: MediaXml) : PermissionCheck
