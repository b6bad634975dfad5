/*
 * Speech content from a deep link: url may be null, and pageName becomes the base name.
 */
package fi.hs.android.common.api.audio

import fi.hs.android.common.api.network.FinalUrl

data class TtsDeeplink(val url: FinalUrl?, val pageName: String) : TtsContent(pageName)
