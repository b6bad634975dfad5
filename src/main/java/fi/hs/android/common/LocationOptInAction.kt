package fi.hs.android.common

import fi.fenravo.kit.sanomakit_analytics_base.Engine

class LocationOptInAction(private val enabled: Boolean) : () -> Unit {
    /**
     * Run through runInUi by LocationOptInGuard with the value it returns.
     */
    override fun invoke() {
        Engine.optInOrOut(Engine.OptOption.OPT_LOCATION, enabled)
    }
}
