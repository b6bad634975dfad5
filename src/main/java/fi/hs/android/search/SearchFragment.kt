package fi.hs.android.search

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
