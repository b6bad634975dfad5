/*
 * Reads the sticky card list from remote config and exposes it as RemoteConfig.StickyCards. That
 * type is also a List whose members are delegated to the parsed cards, and a null parse result
 * yields an empty list.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

private val type: ParameterizedType
    get() = Types.newParameterizedType(List::class.java, StickyCard::class.java)

internal fun Parser.stickyCards(): RemoteConfig.StickyCards = StickyCards(
    cards = parseJson<List<StickyCard>>(Key.STICKY_CARDS, type) ?: emptyList()
)

private data class StickyCards(private val cards: List<StickyCard>) : RemoteConfig.StickyCards,
    List<RemoteConfig.StickyCard> by cards
