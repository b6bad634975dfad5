/*
 * Parses the ICONS value as a JSON map from string to Icon and wraps it in Icons, using an empty
 * map when parsing yields null.
 */
@file:JvmName("IconsKt")

package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser
import java.lang.reflect.ParameterizedType

/**
 * Builds a new parameterized type on every access.
 */
private val type: ParameterizedType
    get() = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Icon::class.java
    )

fun Parser.icons(): RemoteConfig.Icons {
    return Icons(
        icons = parseJson(Key.ICONS,type) as Map<String, RemoteConfig.Icon>? ?: mapOf()
    )
}
