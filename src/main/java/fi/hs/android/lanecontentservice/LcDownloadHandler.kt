package fi.hs.android.lanecontentservice

import fi.hs.android.common.api.model.Issue

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
/**
 * Maps are keyed by issue id; these operators let callers pass an Issue directly.
 */
operator fun Map<String, LcDownloader>.get(issue: Issue): LcDownloader? = get(issue.id)
operator fun Map<String, LcDownloader>.plus(pair: Pair<Issue, LcDownloader>): Map<String, LcDownloader> = plus(pair.first.id to pair.second)
operator fun Map<String, LcDownloader>.minus(issue: Issue): Map<String, LcDownloader> = minus(issue.id)
