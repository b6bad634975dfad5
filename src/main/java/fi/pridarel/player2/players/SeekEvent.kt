/*
 * Seek state change; previousMs and nextMs default to 0 when not given.
 */
package fi.pridarel.player2.players

data class SeekEvent(val seeking: Boolean, val previousMs: Long = 0, val nextMs: Long = 0)
