package fi.hs.android.article.segments

/**
 * Sealed, separate from RealBodyPart. Its subclasses must live in this package and module.
 */
sealed class DummyBodyPart: BodyPart()
