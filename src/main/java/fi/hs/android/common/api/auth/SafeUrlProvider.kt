/*
 * Maps a SafeViewType to the FinalUrl for that view.
 */
package fi.hs.android.common.api.auth

import fi.hs.android.common.api.network.FinalUrl

interface SafeUrlProvider {
    fun getSafeUrl(viewType: SafeViewType): FinalUrl
}
