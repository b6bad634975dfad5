/*
 * Picks the token request for a media item by its DRM flag and converts the repository reply into
 * a PermissionCheck.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.MediaXml
import fi.pridarel.player2.players.domain.PermissionCheck
import io.reactivex.Observable
import io.reactivex.functions.Function

class CheckAccessMapper(private val player: AbstractPridarelPlayer, private val mediaXml: MediaXml)
    : Function<Boolean, Observable<PermissionCheck>> {

    /**
     * Each branch maps its repository Observable to PermissionCheck, so downstream gets one result
     * type whichever token kind is requested.
     */
    override fun apply(drmProtected: Boolean): Observable<PermissionCheck> {
        return if (drmProtected) {
            player.env.gatlingRepository.getDrmToken(mediaXml)
                .map(DrmAccessMapper(this))
        } else {
            player.env.gatlingRepository.getPlaylistToken(mediaXml)
                .map(NonDrmAccessMapper(this))
        }
    }
}
