/*
 * Callbacks for pausing a section and for playing its TtsContent.
 */
package fi.hs.android.audio.sections

import android.view.View
import fi.hs.android.common.api.audio.TtsContent

interface SectionBindingHandler {
    fun onPause(view: View)

    fun onPlay(view: View, ttsContent: TtsContent)
}
