@file:JvmName("MediaGalleryActivityKt")

package fi.hs.android.mediagallery

import mu.KotlinLogging

/**
 * Shared by every file in this package and kept internal to the module.
 */
private val logger = KotlinLogging.logger { }
