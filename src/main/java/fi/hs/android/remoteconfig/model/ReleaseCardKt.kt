/*
 * Reads the release card stored as JSON under its config key. When parseJson yields null, it
 * returns a card with all four fields null.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

fun Parser.releaseCard(): RemoteConfig.ReleaseCard = parseJson(Key.RELEASE_CARD, type) ?: run {
  ReleaseCard(
    text = null,
    title = null,
    buttonText = null,
    buttonUrl = null,
  )
}

private val type: Class<ReleaseCard>
  get() = ReleaseCard::class.java
