/*
 * Declares AdPosition as a singleton object deriving from DummyBodyPart, with no members of its
 * own.
 */
package fi.hs.android.article.segments

internal object AdPosition : DummyBodyPart()
