/*
 * Immutable value bundling the playable's ads, the ad type, the midroll trigger point and the
 * current content position for an ad request.
 */
package fi.pridarel.player2.players.ad.video

import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdsForPlayable

data class AdRequestContext(
        val adsForPlayable: AdsForPlayable,
        val type: Ad.AdType,
        val midrollTriggerPoint: Long,
        val currentContentPosition: Long
) {
}
