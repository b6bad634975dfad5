/*
 * Wire strings for MediaType, used by MediaTypeSerialization in both directions.
 */
@file:JvmName("MediaTypeSerializationKt")

package fi.selbenix.booklibraryui.position

internal const val KEY_AUDIO = "audio"
internal const val KEY_EPUB = "epub"
