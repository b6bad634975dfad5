/*
 * Adds a switch with no description, bound to limitTtsTextLength from UnpersistedSettings rather
 * than from the persisted Settings.
 */
package fi.hs.android.settings

import fi.hs.android.common.UnpersistedSettings

object LimitTtsTextLengthSettingBuilder : SegmentTransactionModifier<UnpersistedSettings> by containsSegments({ unpersistedSettings ->
    addSwitch(
        label = R.string.settings_limit_tts_text_length,
        description = null,
        value = unpersistedSettings.limitTtsTextLength,
    )
})
