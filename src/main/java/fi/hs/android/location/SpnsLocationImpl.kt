/*
 * Implements SpnsLocation by exposing an enabled flag as a mutable observable that starts as
 * false.
 */
package fi.hs.android.location

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.location.SpnsLocation
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable

internal class SpnsLocationImpl(
    private val unpersistedSettings: UnpersistedSettings
) : SpnsLocation {

    override val enabledObservable: MutableObservable<Boolean> = mutableObservable(false)

    /**
     * Delegated to enabledObservable, so reading or assigning this goes through the observable's
     * value.
     */
    private var enabled by enabledObservable
    private var subscriptionRefs: List<Subscription> = emptyList()
}
