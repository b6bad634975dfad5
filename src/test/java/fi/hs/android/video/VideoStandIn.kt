package fi.hs.android.video

import fi.pridarel.core.base.utils.BackendProfileFactory
import fi.pridarel.player2.players.content.MpegAudioDecoder

/** Points the app's video player at the video backend stand-in (`backend.VideoBackend`), for the start. */
object VideoStandIn {
    /** The stand-in's default port. */
    const val PORT = 8766

    /**
     * Sets the player SDK's hosts setting to [baseUrl] (the media configuration, access, catalogue and
     * analytics hosts the video module reads) and registers the decoder the stand-in's stream needs.
     */
    fun use(baseUrl: String) {
        BackendProfileFactory.productionProfile = BackendProfileFactory.getProductionProfile().copy(
            mccApiUrl = baseUrl,
            gatlingApiUrl = baseUrl,
            opalApiUrl = baseUrl,
            videoAnalyticsConfigUrl = baseUrl
        )
        MpegAudioDecoder.register()
    }
}
