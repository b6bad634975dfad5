/*
 * Holds only a private logger, reachable from this file alone.
 */
@file:JvmName("GenericWebViewFragmentKt")

package fi.hs.android.common.webview

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
