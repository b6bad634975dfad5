/*
 * Declares one shared string constant whose value is the key "guid".
 */
package fi.selbenix.audiobooks

const val KEY_AUDIOBOOK_PLAYER_ACTIVITY_INTENT_GUID: String = "guid"
