/*
 * Builds the front page setting from remote config and keeps the parsed value only when it is
 * enabled and its named split test has both the opted-in and the opted-out variant. Every other
 * outcome, including a missing or unparsable entry, yields a disabled setting with empty names.
 */
@file:JvmName("PersonalizedFrontPageSettingKt")

package fi.hs.android.remoteconfig.model

import com.fenravo.android.isNotNull
import com.fenravo.android.orThrowIfDebug

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

/**
 * For example, if both variant names are "A" and the test's variants are A and B, the filter keeps
 * one entry, so the size check fails.
 */
internal fun Parser.personalizedFrontPageSetting(
    splitTestsRaw: List<SplitTestRaw>,
): RemoteConfig.PersonalizedFrontPageSetting {
    return parseJson<PersonalizedFrontPageSetting>(Key.PERSONALIZED_FRONT_PAGE_SETTING, type)
        ?.takeIf { settings ->
            settings.enabled
                && splitTestsRaw
                .firstOrNull { split -> split.name == settings.splitTestName }
                ?.variants
                ?.filter { variant ->
                    variant.name in listOf(
                        settings.optedInVariantName,
                        settings.optedOutVariantName
                    )
                }
                ?.takeIf { enabledVariants -> enabledVariants.size == 2 }
                .orThrowIfDebug(reason = "Invalid personalized front page configuration") {
                    // The block returns null, so after orThrowIfDebug, isNotNull decides whether
                    // the parsed setting is kept.
                    null
                }.isNotNull()
        }
        ?: PersonalizedFrontPageSetting(false)
}

private val type: Class<PersonalizedFrontPageSetting>
    get() = PersonalizedFrontPageSetting::class.java
