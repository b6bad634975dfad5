package fi.hs.android.news.segment

import mu.KotlinLogging

/**
 * One counter for the whole file, shared by every ListSegment instance.
 */
private var idCounter = 0

private val logger = KotlinLogging.logger {}
