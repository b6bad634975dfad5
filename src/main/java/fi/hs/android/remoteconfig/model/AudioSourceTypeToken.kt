/*
 * Gson type token that holds the base audio source type for adapter matching.
 */
package fi.hs.android.remoteconfig.model

import com.google.gson.reflect.TypeToken

import fi.hs.android.common.api.config.RemoteConfig

internal class AudioSourceTypeToken : TypeToken<RemoteConfig.Audio.Source>()
