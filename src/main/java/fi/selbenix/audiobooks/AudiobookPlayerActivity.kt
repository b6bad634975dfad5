/*
 * Declares a public string constant used as an audio start position key.
 */
package fi.selbenix.audiobooks

const val KEY_AUDIO_START_POSITION = "audio_start_position_key"
