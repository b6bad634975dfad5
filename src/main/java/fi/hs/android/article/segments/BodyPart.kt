/*
 * Sealed root of all body part types, so its subclasses must live in this package and module.
 */
package fi.hs.android.article.segments

sealed class BodyPart
