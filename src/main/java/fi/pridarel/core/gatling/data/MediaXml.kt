/*
 * Turns an XML player-data response into one immutable bundle of playback, metadata, ad and DRM
 * settings, plus a few derived flags used to decide how to play it. The companion parse method
 * reads the Playerdata root with Jsoup's XML parser. It then walks the Clip, PlayBack, Metadata
 * and freewheel_ad_tags elements, and parseBreaks and parseMediaType handle two of the fields.
 * Error elements and stream-preview windows end parsing early with an exception instead of
 * producing a result. After parsing, addVideoToken can attach a tokenised playlist URL. NOT_FOUND
 * is a shared sentinel that isValidContent recognises by its mediaId.
 */
package fi.pridarel.core.gatling.data

import fi.pridarel.core.base.utils.ParsingException
import fi.pridarel.core.base.utils.StreamPreviewException
import fi.pridarel.core.base.utils.helpers.DateUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import org.joda.time.DateTime
import org.jsoup.Jsoup
import org.jsoup.internal.StringUtil
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.jsoup.select.Elements

/**
 * Equality, hashing and toString cover all 24 constructor values. The only mutable state is
 * playlistUrlWithVideoToken.
 */
class MediaXml(val mediaId: Int,
               val programName: String,
               private val episodeName: String,
               val description: String,
               val duration: Int,
               val endCreditsSeconds: Int,
               val dimensions: String,
               val type: MediaType,
               private val googleCastSupported: Boolean,
               private val channel: Int,
               private val notification: String,
               private val adErrorText: String,
               val freeWheelServerUrl: String,
               val freeWheelNetworkId: Int,
               val freeWheelProfiles: HashMap<String, String>,
               val freeWheelVideoAsset: String,
               val freeWheelSponsoredIds: ArrayList<String>,
               val midrollTimings: List<Int>,
               val passthroughVariables: HashMap<String, String>,
               val geoblockCheckUrl: String,
               val imagePath: String,
               val playlistUrl: String,
               val drmCheckUrl: String,
               val drmAssetId: String) : Serializable {

    /**
     * Stays null until addVideoToken is called. Equals, hashCode and toString leave it out, so two
     * instances that differ only by token compare equal.
     */
    var playlistUrlWithVideoToken: String? = null
        private set

    /**
     * parseMediaType maps XML text to these constants by literal string rather than by valueOf, so
     * a new constant also needs a branch there.
     */
    enum class MediaType { audio_podcast, audio_webradio, video_live, video_episode, video_clip }

    /**
     * Mutates this instance instead of building a copy, and returns it so the call can be chained
     * after parse.
     */
    fun addVideoToken(playlistUrlWithToken: String): MediaXml {
        this.playlistUrlWithVideoToken = playlistUrlWithToken
        return this
    }

    val isAudio: Boolean get() = type == MediaType.audio_podcast || type == MediaType.audio_webradio

    /**
     * A whitespace-only check URL counts as no DRM, which is the same test parse uses for hasDrm.
     */
    val isDrmProtected: Boolean
        get() = !drmCheckUrl.isBlank()

    /**
     * Every video type counts as HLS. Audio counts only when the playlist URL contains "m3u8", so
     * a podcast URL ending in ".mp3" gives false.
     */
    val isHls: Boolean
        get() = !isAudio || playlistUrl.contains("m3u8")

    /**
     * Web radio counts as live alongside live video, while podcasts and episodes do not.
     */
    val isLive: Boolean get() = type == MediaType.video_live || type == MediaType.audio_webradio

    /**
     * Compares only mediaId with the sentinel's -1, so any parsed item whose nid is -1 is also
     * treated as invalid.
     */
    val isValidContent: Boolean get() = mediaId != NOT_FOUND.mediaId

    /**
     * Web radio is the only type that skips authentication.
     */
    fun needsAuth(): Boolean = type != MediaType.audio_webradio

    /**
     * Collections are compared by content, and the 24 fields follow the same order as hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaXml) return false
        return mediaId == other.mediaId && programName == other.programName
            && episodeName == other.episodeName && description == other.description && duration == other.duration
            && endCreditsSeconds == other.endCreditsSeconds && dimensions == other.dimensions && type == other.type
            && googleCastSupported == other.googleCastSupported && channel == other.channel && notification == other.notification
            && adErrorText == other.adErrorText && freeWheelServerUrl == other.freeWheelServerUrl && freeWheelNetworkId == other.freeWheelNetworkId && freeWheelProfiles == other.freeWheelProfiles
            && freeWheelVideoAsset == other.freeWheelVideoAsset && freeWheelSponsoredIds == other.freeWheelSponsoredIds
            && midrollTimings == other.midrollTimings && passthroughVariables == other.passthroughVariables
            && geoblockCheckUrl == other.geoblockCheckUrl && imagePath == other.imagePath && playlistUrl == other.playlistUrl
            && drmCheckUrl == other.drmCheckUrl && drmAssetId == other.drmAssetId
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields that equals compares. Int overflow
     * simply wraps.
     */
    override fun hashCode(): Int {
        var result = mediaId
        result = 31 * result + programName.hashCode()
        result = 31 * result + episodeName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + duration
        result = 31 * result + endCreditsSeconds
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (googleCastSupported) 1 else 0)
        result = 31 * result + channel
        result = 31 * result + notification.hashCode()
        result = 31 * result + adErrorText.hashCode()
        result = 31 * result + freeWheelServerUrl.hashCode()
        result = 31 * result + freeWheelNetworkId
        result = 31 * result + freeWheelProfiles.hashCode()
        result = 31 * result + freeWheelVideoAsset.hashCode()
        result = 31 * result + freeWheelSponsoredIds.hashCode()
        result = 31 * result + midrollTimings.hashCode()
        result = 31 * result + passthroughVariables.hashCode()
        result = 31 * result + geoblockCheckUrl.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + playlistUrl.hashCode()
        result = 31 * result + drmCheckUrl.hashCode()
        result = 31 * result + drmAssetId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaXml(mediaId=$mediaId, programName=$programName, episodeName=$episodeName, " +
            "description=$description, duration=$duration, endCreditsSeconds=$endCreditsSeconds, " +
            "dimensions=$dimensions, type=$type, googleCastSupported=$googleCastSupported, channel=$channel, " +
            "notification=$notification, adErrorText=$adErrorText, freeWheelServerUrl=$freeWheelServerUrl, " +
            "freeWheelNetworkId=$freeWheelNetworkId, freeWheelProfiles=$freeWheelProfiles, " +
            "freeWheelVideoAsset=$freeWheelVideoAsset, freeWheelSponsoredIds=$freeWheelSponsoredIds, " +
            "midrollTimings=$midrollTimings, passthroughVariables=$passthroughVariables, " +
            "geoblockCheckUrl=$geoblockCheckUrl, imagePath=$imagePath, playlistUrl=$playlistUrl, " +
            "drmCheckUrl=$drmCheckUrl, drmAssetId=$drmAssetId)"
    }

    companion object {

        /**
         * A shared sentinel exposed to Java as a static field. mediaId -1 is the only value
         * isValidContent checks.
         */
        @JvmField
        val NOT_FOUND: MediaXml = MediaXml(-1, "", "", "", 500_000, 1, "", MediaType.video_clip,
                    false, 12, "", "", "", 1, HashMap(),
                    "", ArrayList(), ArrayList(),
                    hashMapOf(), "", "",
                    "", "", "")

        /**
         * Each failure comes out as a ParsingException. One raised inside is rethrown unchanged,
         * while anything else, including StreamPreviewException unless it extends
         * ParsingException, becomes the cause of a generic one.
         */
        @JvmStatic
        fun parse(response: String): MediaXml {
            try {
                // Without a Playerdata element, first() is null and the next select throws, which
                // ends in the generic ParsingException.
                val root = Jsoup.parse(response, "", Parser.xmlParser()).select("Playerdata").first()

                val errorElements = root.select("Error")
                // An Error element anywhere under the root aborts parsing, using the combined text
                // of all Error elements as the message.
                if (errorElements.size > 0) throw ParsingException(errorElements.text(), null)

                // Stream preview
                val preview = root.select("StreamPreview").first()
                if (preview != null) {
                    // Unparseable dates are treated as missing
                    val streamStart: DateTime? = try {
                        // An empty or malformed StreamStart makes parseDateTime throw
                        // IllegalArgumentException, which becomes null here.
                        DateUtils.API_DATE_TIME_FORMATTER.parseDateTime(preview.select("StreamStart").text())
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    val streamEnd: DateTime? = try {
                        DateUtils.API_DATE_TIME_FORMATTER.parseDateTime(preview.select("StreamEnd").text())
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    val streamStartMsg = preview.select("Messages NotStartedYet").text()
                    val streamEndMsg = preview.select("Messages AlreadyEnded").text()

                    // A future start with a non-blank message throws, but only if streamEnd also
                    // parsed. If the start is tomorrow and the end is missing, the !! fails and
                    // the caller gets the generic ParsingException instead.
                    if (streamStart != null && streamStart.isAfterNow && !StringUtil.isBlank(streamStartMsg)) {
                        throw StreamPreviewException(streamStartMsg, streamStart, streamEnd!!, streamStartMsg, streamEndMsg)
                    }
                    // Only reached when the start check did not throw. It needs a parsed start for
                    // the same reason.
                    if (streamEnd != null && streamEnd.isBeforeNow && !StringUtil.isBlank(streamEndMsg)) {
                        throw StreamPreviewException(streamEndMsg, streamStart!!, streamEnd, streamStartMsg, streamEndMsg)
                    }
                }

                // Clip, PlayBack and Metadata are required, and a missing one fails on the next
                // select. freewheel_ad_tags is optional and is read through safe calls.
                val clipEl = root.select("Clip").first()
                val playback = clipEl.select("PlayBack").first()
                val metadata = clipEl.select("Metadata").first()
                val freewheel = root.select("freewheel_ad_tags").first()

                val adErrorText = playback.select("AdErrorText").text()
                val freeWheelServerUrl = freewheel?.select("server_url")?.text() ?: ""
                // Without a freewheel block the id is 0. With the block but no network_id, text()
                // is empty, toInt throws, and parsing fails.
                val freeWheelNetworkId = (freewheel?.select("network_id")?.text() ?: "0").toInt()
                val freeWheelProfiles = hashMapOf<String, String>()
                val freeWheelVideoAssetId = freewheel?.select("video_asset_custom_id")?.text() ?: ""
                val freeWheelSponsoredIds = ArrayList<String>()

                // Add android freewheel profiles to hashmap
                freewheel?.select("profiles")?.first()?.children()?.let { profiles ->
                    profiles.forEach { profile ->
                        val name = profile.tagName()
                        // Only profile tags whose name contains "android" are kept, keyed by tag
                        // name.
                        if (name.contains("android")) {
                            freeWheelProfiles[name] = profile.text()
                        }
                    }
                }

                // Split sponsored ids to array
                val sponsoredIds = freewheel?.select("sponsored_ids")?.text() ?: ""
                // Blank pieces are dropped but kept ones are not trimmed, so "a,,b" gives [a, b]
                // and "a, b" gives "a" and " b".
                sponsoredIds.split(",".toRegex()).forEach { id ->
                    if (!StringUtil.isBlank(id)) freeWheelSponsoredIds.add(id)
                }

                val passthroughVariables = hashMapOf<String, String>()
                val pvElements = clipEl.select("PassthroughVariables variable")

                // A repeated name keeps the last value, and a missing attribute is stored as an
                // empty string.
                for (pv in pvElements) {
                    val name = pv.attr("name")
                    val value = pv.attr("value")
                    passthroughVariables[name] = value
                }

                // nid and channel are mandatory passthrough variables. A missing one fails the !!
                // and a non-numeric one fails toInt, and both end in ParsingException.
                val nid = passthroughVariables["nid"]!!.toInt()
                val mediaType = parseMediaType(playback.select("MediaType").text())
                // The "0" prefix turns empty text into 0, so "120" becomes "0120", which is 120. A
                // negative "-5" becomes "0-5" and throws.
                val duration = ("0" + playback.select("Duration").text()).toInt()
                val programName = metadata.select("ProgramName").text()
                val episodeName = metadata.select("EpisodeName").text()
                val description = metadata.select("Description").text()
                val channel = passthroughVariables["channel"]!!.toInt()

                // Prefer Android tagged source URL
                val streams = playback.select("Media StreamURLs Android").text()
                val audioStreams = playback.select("Media StreamURLs Audio").text()
                val audioSourceFile = playback.select("Media AudioSourceFile").text()
                // The Android stream wins, then the Audio stream, then AudioSourceFile. When all
                // are blank the playlist URL is "".
                var streamUrl = when {
                    streams.isBlank() -> if (audioStreams.isNotBlank()) audioStreams else audioSourceFile
                    else -> streams
                }

                // Parse midroll timings
                val breaks = parseBreaks(playback.select("Breaks"))

                val geoblockEl = playback.select("Geoblock")
                // Geoblocking applies only when the text is exactly "1". The URL comes from the
                // first Geoblock element carrying check_url, otherwise it is "".
                val geoblockCheckUrl = when (geoblockEl.text().trim { it <= ' ' }) {
                    "1" -> geoblockEl.firstOrNull { e -> e.hasAttr("check_url") }?.attr("check_url") ?: ""
                    else -> ""
                }

                val endCreditsSeconds = ("0" + playback.select("EndCreditsSeconds").text().trim { it <= ' ' }).toInt()
                val notification = playback.select("Notification").first()?.text() ?: ""

                // DRM
                val drmElement = playback.select("DRM").first()
                // attr returns "" when the attribute is absent, so a DRM element without check_url
                // counts as unprotected.
                val drmCheckUrl = drmElement?.attr("check_url") ?: ""
                val drmAssetId = drmElement?.attr("asset_id") ?: ""

                // Cast
                val hasDrm = !drmCheckUrl.isBlank()
                val hasLiveMedia = mediaType == MediaType.video_live
                // If drm is available, disable chromecast for live content
                // otherwise use the existence of a cast stream url
                val isCastSupported = if (hasDrm)
                    !hasLiveMedia
                else
                    playback.select("Media StreamURLs Cast").any { it.hasText() }

                // Image path
                val imagePath = playback.select("Media Images Image").first()?.attr("url") ?: ""

                // dimensions is fixed at "0x0". mediaId comes from the nid passthrough variable,
                // not from an element of its own.
                return MediaXml(nid, programName, episodeName, description, duration, endCreditsSeconds, "0x0", mediaType,
                    isCastSupported, channel, notification, adErrorText, freeWheelServerUrl, freeWheelNetworkId, freeWheelProfiles,
                    freeWheelVideoAssetId, freeWheelSponsoredIds, breaks, passthroughVariables,
                    geoblockCheckUrl, imagePath, streamUrl, drmCheckUrl, drmAssetId)

            } catch (ex: Exception) {
                // Rethrowing as is keeps the server's Error text or the unknown-type message
                // instead of the generic one.
                if (ex is ParsingException) throw ex
                throw ParsingException("Could not parse mediaxml", ex)
            }
        }

        @JvmStatic
        fun parseBreaks(breakElements: Elements): List<Int> {
            val timings = ArrayList<Int>()

            for (breaks in breakElements) {
                val midroll = breaks.text()
                val points = midroll.split(",".toRegex())

                for (point in points) {
                    try {
                        val timing = point.trim { it <= ' ' }.toInt()
                        timings.add(timing)
                    } catch (ignored: Exception) {
                        // Ignore invalid times
                    }

                }
            }

            return timings
        }

        @JvmStatic
        fun parseMediaType(name: String): MediaType {
            // Matching is exact and case-sensitive. The ParsingException for an unknown name
            // passes through parse unchanged.
            when (name) {
                "video_clip" -> return MediaType.video_clip
                "video_live" -> return MediaType.video_live
                "audio_podcast" -> return MediaType.audio_podcast
                "video_episode" -> return MediaType.video_episode
                "audio_webradio" -> return MediaType.audio_webradio
                else -> throw ParsingException("Could not parse media type: $name", null)
            }
        }
    }
}
