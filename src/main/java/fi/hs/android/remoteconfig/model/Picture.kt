/*
 * Rewrites a picture URL's width placeholder with the configured size closest to the requested
 * width, or with the default size when no usable width is given.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.extensions.logd

import fi.hs.android.common.api.config.RemoteConfig

internal data class Picture(
    private val availableSizes: List<Int>,
    override val defaultSize: Int
) : RemoteConfig.Picture {
    /**
     * Construction fails when the size list is empty.
     */
    private val maxSize: Int = availableSizes.maxOrNull()
        ?: throw IllegalArgumentException("PictureConfig sizes cannot be empty")

    override fun getFinalUrl(url: String, targetWidth: Int?): String {

        val finalUrl = url
            .fillInWidth(adjustToAvailableSizes(targetWidth, availableSizes, defaultSize))
            .logd(logger) { "picture $url target: $targetWidth -> $it" }

        return finalUrl
    }
}
