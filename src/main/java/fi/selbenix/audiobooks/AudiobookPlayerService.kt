/*
 * Declares timing values, an empty root id and public KEY_ strings. AudiobookPlayerListener reads
 * KEY_STATE_CONTEXT from playback-state extras.
 */
package fi.selbenix.audiobooks

private const val MUSIC_REWIND_SKIP_THRESHOLD_MS = 2000L
private const val EVENT_SEND_INTERVAL_MS = 1000L
private const val EMPTY_MEDIA_ROOT_ID = "audiobooks_empty_root_id"

const val KEY_TOC = "toc"
const val KEY_STATE_CONTEXT = "statecontext"
const val KEY_METADATA = "audiobook"
const val KEY_PLAYBACK_SPEED = "playbackspeed"
const val KEY_START_PLAYBACK = "startplayback"
const val KEY_TRACK_NUMBER = "tracknumber"
const val KEY_TRACK_POSITION = "trackposition"
