package fi.hs.android.common.api

/**
 * Id of a digital edition.
 */
data class EditionId(override val value: String) : Id()
