/*
 * Holds one audio section row and derives two bindable values from the audio service: whether this
 * section's content is the one currently loaded, and which subtitle to show.
 */
package fi.hs.android.audio.sections

import androidx.databinding.ObservableField
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.TtsContent
import fi.hs.android.common.api.providers.ComponentProvider
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField

class SectionData(
    val title: String,
    private val _subtitle: String?,
    private val preparingSubtitle: String?,
    val disabled: Boolean,
    val ttsContent: TtsContent,
    val statusService: AudioServiceStatus,
    val componentProvider: ComponentProvider,
    val analytics: Analytics,
    val finishOnUserSelection: Boolean,
) {
    /**
     * Compares the service's current content with this section's ttsContent by equality.
     */
    private val isActiveObservable: Observable<Boolean> = statusService.contentObservable.map { content ->
        content == ttsContent
    }

    val isActive: ObservableField<Boolean> = isActiveObservable.observableField()

    /**
     * Only the active section, while the status is PREPARING, shows preparingSubtitle. An inactive
     * section, or the active one in any other status, shows _subtitle.
     */
    val subtitle = statusService.statusObservable.join(isActiveObservable) { status, isActive ->
        when {
            isActive -> {
                when (status) {
                    Status.PREPARING -> preparingSubtitle
                    else -> _subtitle
                }
            }

            else -> _subtitle
        }
    }.observableField()
}
