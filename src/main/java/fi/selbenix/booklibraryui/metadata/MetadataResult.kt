/*
 * Pairs a possibly null metadata result with the ResultSource it came from.
 */
package fi.selbenix.booklibraryui.metadata

data class MetadataResult(val metadata: Metadata?, val source: ResultSource)
