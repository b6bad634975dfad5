/*
 * In-memory app state that lasts only as long as this instance and is never written to storage.
 * Most values are kept in a MutableObservable and also exposed as a var delegated to that
 * observable, so assigning the var notifies the observable's listeners. The plain vars (counters
 * and flags) carry no notification.
 */
package fi.hs.android.common

import androidx.fragment.app.Fragment
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.InForegroundStateHolder
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.Observable

class UnpersistedSettings : InForegroundStateHolder {

    override val inForegroundObservable: MutableObservable<Boolean> = mutableObservable(false)
    val lastInterstitialAdvertTimestampObservable: MutableObservable<Timestamp.RelativeTime?> = mutableObservable(null)
    val frontActivityPausedTimestampObservable: MutableObservable<Timestamp.AbsoluteTime?> = mutableObservable(null)
    /**
     * Reads and writes go straight to inForegroundObservable, so the interface property and the
     * observable always agree.
     */
    override var inForeground by inForegroundObservable
    /**
     * Captured once, when this instance is constructed.
     */
    val startupTimestamp: Timestamp.AbsoluteTime = Timestamp.AbsoluteTime.now()
    var hasReportedStartupAnalytics = false

    var frontActivityPausedTimestamp by frontActivityPausedTimestampObservable
    var numberOfOpenedArticles = 0
    var magazineWasOpened = false
    var softPaywallOpened = false

    /**
     * Unlike its neighbours, this has no delegated Boolean var, so callers read and set the
     * observable itself.
     */
    var limitTtsTextLength: MutableObservable<Boolean> = mutableObservable(false)
    val frontPageBottomNaviVisibilityObservable: MutableObservable<Boolean> = mutableObservable(true)
    var frontPageBottomNaviVisibility by frontPageBottomNaviVisibilityObservable
    val alwaysShowTooltipsObservable: MutableObservable<Boolean> = mutableObservable(false)
    var alwaysShowTooltips by alwaysShowTooltipsObservable

    /**
     * Currently open library fragments; [libraryFragmentVisibilityObservable] is true
     * while this set is not empty.
     */
    val libraryFragmentsObservable: MutableObservable<Set<Fragment>> = mutableObservable(emptySet())
    /**
     * Read-only and recomputed whenever libraryFragments changes; for example, going from one
     * fragment to an empty set turns it false.
     */
    val libraryFragmentVisibilityObservable: Observable<Boolean> = libraryFragmentsObservable.map { it.isNotEmpty() }
    /**
     * Set is read-only here, so a change means assigning a new set, which replaces the value held
     * by libraryFragmentsObservable.
     */
    var libraryFragments by libraryFragmentsObservable
}
