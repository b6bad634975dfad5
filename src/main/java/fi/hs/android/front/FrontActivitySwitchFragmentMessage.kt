/*
 * Builds a debug message describing a page switch from the page id, its runtime class and the
 * force flag.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

class FrontActivitySwitchFragmentMessage(private val selectedPage: RemoteConfig.Page, private val force: Boolean) : Function0<String> {
    /**
     * Uses the concrete subclass name, so different Page types show distinct labels.
     */
    override fun invoke(): String = "switchFragment: id: ${selectedPage.id} TYPE: ${selectedPage::class.simpleName} force: $force"
}
