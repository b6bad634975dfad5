/*
 * Tears down the given ad provider and detaches it from FrontActivity.
 */
package fi.hs.android.front

import fi.hs.android.common.api.providers.AdProvider

class DestroyAdProviderAction(
    private val adProvider: AdProvider,
    private val activity: FrontActivity
) : () -> Unit {

    override fun invoke() {
        adProvider.destroy()
        // Cleared after destroy so the activity no longer references a destroyed provider.
        activity.adProviderRef = null
    }
}
