/*
 * Holds one program's details as an immutable MccResponse, and every constructor parameter has a
 * default (empty, zero, false, UNKNOWN or null), so a partly filled response still builds. equals,
 * hashCode and toString are written by hand over the same seventeen properties, so two instances
 * with equal field values compare equal, hash alike and print alike. Adding or removing a property
 * needs matching edits in all three methods.
 */
package fi.pridarel.core.mcc

/**
 * Content response with the program information.
 */
class RichieContent(

    val programName: String = "",

    val description: String = "",

    val imagePath: String = "",

    val duration: Long = 0,

    val type: MediaType = MediaType.UNKNOWN,

    val isUserEntitledToContent: Boolean = false,

    val audioBookId: String = "",

    val audioBookPlaylist: List<Pair<String, Long>> = emptyList(),

    val audioBookSamplePlaylist: List<Pair<String, Long>> = emptyList(),

    val playlistUrl: String = "",

    val podcastEpisodeId: String = "",

    val podcastEpisodeAudio: Pair<String, Long> = Pair("", 0),

    val podcastEpisodeSampleAudio: Pair<String, Long>? = Pair("", 0),

    val freewheelAdTags: AdTags? = null,

    val passthroughVariables: Map<String, String> = emptyMap(),

    val audioBookChapterStartTimes: List<Long> = emptyList(),

    val isFreeContent: Boolean = false

) : MccResponse() {

    /**
     * Checks the properties in declaration order and returns false at the first mismatch; the
     * lists and the map compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            // This smart-casts other to RichieContent, so the later branches can read its
            // properties.
            other !is RichieContent -> return false
            programName != other.programName -> return false
            description != other.description -> return false
            imagePath != other.imagePath -> return false
            duration != other.duration -> return false
            type != other.type -> return false
            isUserEntitledToContent != other.isUserEntitledToContent -> return false
            audioBookId != other.audioBookId -> return false
            audioBookPlaylist != other.audioBookPlaylist -> return false
            audioBookSamplePlaylist != other.audioBookSamplePlaylist -> return false
            playlistUrl != other.playlistUrl -> return false
            podcastEpisodeId != other.podcastEpisodeId -> return false
            podcastEpisodeAudio != other.podcastEpisodeAudio -> return false
            // This field is nullable, and != handles null, so a null value and Pair("", 0) are
            // unequal here.
            podcastEpisodeSampleAudio != other.podcastEpisodeSampleAudio -> return false
            freewheelAdTags != other.freewheelAdTags -> return false
            passthroughVariables != other.passthroughVariables -> return false
            audioBookChapterStartTimes != other.audioBookChapterStartTimes -> return false
            isFreeContent != other.isFreeContent -> return false
        }

        return true
    }

    /**
     * Folds each property in with the multiplier 31, in the same order that equals checks them, so
     * equal objects get equal hashes; Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = programName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + type.hashCode()
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isUserEntitledToContent) 1 else 0)
        result = 31 * result + audioBookId.hashCode()
        result = 31 * result + audioBookPlaylist.hashCode()
        result = 31 * result + audioBookSamplePlaylist.hashCode()
        result = 31 * result + playlistUrl.hashCode()
        result = 31 * result + podcastEpisodeId.hashCode()
        result = 31 * result + podcastEpisodeAudio.hashCode()
        // A null adds 0, and so does Pair("", 0), since its hash is 0*31+0 = 0; the two collide
        // here, but equals still tells them apart.
        result = 31 * result + (podcastEpisodeSampleAudio?.hashCode() ?: 0)
        result = 31 * result + (freewheelAdTags?.hashCode() ?: 0)
        result = 31 * result + passthroughVariables.hashCode()
        result = 31 * result + audioBookChapterStartTimes.hashCode()
        result = 31 * result + (if (isFreeContent) 1 else 0)
        return result
    }

    /**
     * Prints each property with its name, and the lists and the map print through their own
     * toString.
     */
    override fun toString(): String {
        return "RichieContent(programName=$programName, description=$description, imagePath=$imagePath, duration=$duration, type=$type, isUserEntitledToContent=$isUserEntitledToContent, audioBookId=$audioBookId, audioBookPlaylist=$audioBookPlaylist, audioBookSamplePlaylist=$audioBookSamplePlaylist, playlistUrl=$playlistUrl, podcastEpisodeId=$podcastEpisodeId, podcastEpisodeAudio=$podcastEpisodeAudio, podcastEpisodeSampleAudio=$podcastEpisodeSampleAudio, freewheelAdTags=$freewheelAdTags, passthroughVariables=$passthroughVariables, audioBookChapterStartTimes=$audioBookChapterStartTimes, isFreeContent=$isFreeContent)"
    }
}
