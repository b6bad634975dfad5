/*
 * Sealed base for pager position markers; SectionPosition marks a section by its lane id.
 */
package fi.hs.android.edition

sealed class PositionMarker
