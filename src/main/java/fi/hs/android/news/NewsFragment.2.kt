package fi.hs.android.news

import mu.KotlinLogging

/**
 * Logger named from this file by KotlinLogging; shared by code in this file.
 */
private val logger = KotlinLogging.logger {}
