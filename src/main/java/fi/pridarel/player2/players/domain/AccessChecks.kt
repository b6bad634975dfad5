/*
 * Bundles the geo-block, permission-check and ads-loaded outcomes into one value object.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.core.gatling.data.GeoBlock

data class AccessChecks(val geoBlockResult: GeoBlock, val permissionCheck: PermissionCheck, val adsLoadedResult: Boolean)
