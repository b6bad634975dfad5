@file:JvmName("FragmentHandlerKt")

package fi.hs.android.common.ui

import mu.KotlinLogging

/**
 * Package-wide logger, used for FragmentHandler's debug output.
 */
private val logger = KotlinLogging.logger { }
