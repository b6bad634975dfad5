/*
 * Declares a file-private position offset of minus 500 milliseconds for stream transitions.
 */
package fi.selbenix.audiobooks

private const val STREAM_TRANSITION_POSITION_OFFSET_MILLISECONDS = -500
