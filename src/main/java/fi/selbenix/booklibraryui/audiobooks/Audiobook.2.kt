package fi.selbenix.booklibraryui.audiobooks

/**
 * Intent extra keys. The sender and the receiving screen must use the same strings.
 */
const val KEY_AUDIOBOOK_PLAYER_ACTIVITY_INTENT_GUID = "guid"

const val KEY_AUDIO_START_POSITION = "audio_start_position_key"
