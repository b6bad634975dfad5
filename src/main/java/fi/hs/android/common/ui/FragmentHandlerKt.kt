@file:JvmName("FragmentHandlerKt")

package fi.hs.android.common.ui

import mu.KotlinLogging

/**
 * Package-wide logger, used for FragmentHandler's debug output.
 */
internal val logger = KotlinLogging.logger { }
