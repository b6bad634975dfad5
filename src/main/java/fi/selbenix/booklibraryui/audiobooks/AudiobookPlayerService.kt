package fi.selbenix.booklibraryui.audiobooks

private const val MUSIC_REWIND_SKIP_THRESHOLD_MS: Long = 2000

private const val EVENT_SEND_INTERVAL_MS: Long = 1000

private const val EMPTY_MEDIA_ROOT_ID = "audiobooks_empty_root_id"

/**
 * Event and key names are plain strings, so sender and receiver must use the same values.
 */
internal const val EVENT_CONNECTION_UPDATE = "connectionupdate"

internal const val KEY_CONNECTION_AVAILABLE = "connectionavailable"
internal const val KEY_CONNECTION_ERROR_REASON = "connectionerrorreason"

internal const val EVENT_PERMANENT_PLAYER_ERROR = "drmerror"
internal const val KEY_EXCEPTION_MESSAGE = "exceptionmessage"
internal const val KEY_EXCEPTION_CLASS_NAME = "exceptionclassname"
internal const val KEY_ERROR_SOURCE = "errorsource"

const val KEY_TRACK_NUMBER = "tracknumber"
const val KEY_EXTRA_CONTEXT = "extracontext"
const val KEY_SHOULD_START_PLAYBACK = "shouldstartplayback"
const val KEY_START_PLAYBACK = "startplayback"
const val KEY_GUID = "guid"
const val KEY_TRACK_POSITION = "trackposition"
const val KEY_PLAYBACK_SPEED = "playbackspeed"
/**
 * Extras key for the AudiobookPlayerStateContext that AudiobookPlayerListener reads from
 * PlaybackStateCompat.
 */
const val KEY_STATE_CONTEXT = "statecontext"
