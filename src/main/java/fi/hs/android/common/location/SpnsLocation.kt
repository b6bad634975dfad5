package fi.hs.android.common.location

import info.ljungqvist.yaol.MutableObservable

// exposes the enabled state of the SPNS location
interface SpnsLocation {

	/**
	 * Mutable so callers can both observe and change the enabled state.
	 */
	val enabledObservable: MutableObservable<Boolean>

}
