/*
 * Singleton PositionMarker with no members of its own.
 */
package fi.hs.android.edition

object ZeroPosition : PositionMarker()
