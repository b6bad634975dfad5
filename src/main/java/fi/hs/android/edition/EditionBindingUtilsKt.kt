/*
 * Declares the module-internal logger that EditionBindingUtils uses for its warnings.
 */
@file:JvmName("EditionBindingUtilsKt")

package fi.hs.android.edition

import mu.KotlinLogging

internal val logger = KotlinLogging.logger {}
