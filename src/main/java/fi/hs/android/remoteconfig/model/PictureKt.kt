/*
 * Reads the picture size list and the default size from remote config and throws when either is
 * absent. Also provides the width selection and placeholder substitution that Picture.getFinalUrl
 * applies.
 */
@file:JvmName("PictureKt")

package fi.hs.android.remoteconfig.model

import com.fenravo.android.isNonNull
import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

import mu.KotlinLogging

/**
 * The braces are escaped so the pattern matches the literal text {width}.
 */
private val URL_WIDTH_PLACEHOLDER = "\\{width\\}".toRegex()

internal val logger = KotlinLogging.logger {}

private val availablePictureSizesType: ParameterizedType
    get() = Types.newParameterizedType(List::class.java, Int::class.javaObjectType)

private fun Parser.getAvailablePictureSizes(): List<Int> =
    parseJson(Key.AVAILABLE_PICTURE_SIZES, availablePictureSizesType)
        ?: throw IllegalArgumentException("Available picture sizes must be defined in remote config")

private fun Parser.getDefaultPictureSize(): Int =
    parseJson(Key.DEFAULT_PICTURE_SIZE, defaultPictureSizeTypes)
        ?: throw IllegalArgumentException("Default picture size must be defined in remote config")

internal fun Parser.picture(): RemoteConfig.Picture {
    return Picture(
        availableSizes = getAvailablePictureSizes(),
        defaultSize = getDefaultPictureSize()
    )
}

internal fun adjustToAvailableSizes(
    targetWidth: Int?,
    availableSizes: List<Int>,
    defaultSize: Int
): Int {

    // A null, zero or negative width falls back to the default size.
    if (targetWidth == null || targetWidth <= 0) {
        return defaultSize
    }

    return availableSizes.geometricallyClosestWidth(targetWidth)
}

/**
 * Scores each size by the ratio of the larger to the smaller of the two widths and returns the
 * lowest. For a target of 300 and sizes 200 and 480, the scores are 1.5 and 1.6, so 200 wins.
 */
private fun List<Int>.geometricallyClosestWidth(width: Int): Int = minByOrNull { side ->
    val ratio = width.toDouble() / side.toDouble()
    if (ratio < 1.0) 1.0 / ratio else ratio
}.isNonNull()

/**
 * Only the first placeholder is replaced; a URL without one comes back unchanged.
 */
internal fun String.fillInWidth(width: Int): String = replaceFirst(URL_WIDTH_PLACEHOLDER, width.toString())

/**
 * Uses the primitive int class when parsing the default size.
 */
private val defaultPictureSizeTypes: Class<Int>
    get() = Int::class.javaPrimitiveType!!
