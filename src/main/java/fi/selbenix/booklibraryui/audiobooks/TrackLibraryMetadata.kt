/*
 * Pairs the lookup maps of tracks and albums, each keyed by Guid.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid

data class TrackLibraryMetadata(val tracks: Map<Guid, Track>, val albums: Map<Guid, Album>)
