/*
 * Pairs a section title with its list of metadata entries.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.metadata.Metadata

data class RecommendationsWithMetadata(
    val title: String,
    val items: List<Metadata>,
)
