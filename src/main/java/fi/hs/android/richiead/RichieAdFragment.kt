/*
 * Shows one ad per page index, taking its flight from a view model scoped to the activity and
 * shared across fragments. The view is told when it appears or disappears. That happens only when
 * the fragment is resumed and the ad has loaded. The onResume and onPause callbacks set the
 * resumed flag, and the configure callback sets the loaded flag. The listener is subscribed in
 * onAttach and closed in onDetach. Changes only reach a view that exists between onCreateView and
 * onDestroy.
 */
package fi.hs.android.richiead

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.argumentInt
import com.fenravo.android.extensions.ifContext
import com.fenravo.android.identity

import fi.hs.android.common.api.providers.AdFragment
import fi.selbenix.ads.AdView

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable

import kotlin.LazyThreadSafetyMode

import mu.KotlinLogging

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

private val logger = KotlinLogging.logger {}

/**
 * Fragment that shows the Richie ad cached for its page index.
 */
open class RichieAdFragment : AdFragment() {
    var adView: AdView? = null
    private var adVisibleSubscription: Subscription? = null

    private val adCache: RichieAdCacheViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The activity is the owner, so every page fragment reads the same cache, and the first
        // read must happen while attached.
        getViewModel<RichieAdCacheViewModel>(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
    }

    private val resumedObservable: MutableObservable<Boolean> = mutableObservable(false)
    private val loadedObservable: MutableObservable<Boolean> = mutableObservable(false)

    // The ad is visible only while the fragment is resumed and the ad has loaded
    private val adVisibleObservable: Observable<Boolean> =
        join(listOf(resumedObservable, loadedObservable)) { it.all(identity()) }

    var resumed by resumedObservable
    var loaded by loadedObservable

    override var pageIndex: Int by argumentInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fires on each change of the joined value: resumed true with loaded false gives false,
        // then loaded turning true flips it and calls didAppear.
        adVisibleSubscription = adVisibleObservable.onChange { adVisible ->
            adView?.apply {
                logger.debug { "AdView did appear: $adVisible - $this" }
                if (adVisible) didAppear() else didDisappear()
            }
        }
    }

    override fun onDetach() {
        FenravoUtils.close(adVisibleSubscription)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ifContext {
            try {
                // The view is stored before loading so the visibility listener can reach it once
                // the configure callback sets loaded.
                AdView(it).also {
                    adView = it
                    loadAd(it, pageIndex)
                }
            } catch (e: Exception) {
                logger.error(e) { "Cannot configure/load AD !" }
                null
            }
        }
    }

    override fun onDestroy() {
        try {
            adView?.dispose()
        } catch (e: Exception) {
            logger.error(e) { "Ad view dispose failed" }
        }
        // Clearing the reference stops later pause or resume changes from reaching a disposed
        // view.
        adView = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    fun loadAd(adView: AdView, pageIndex: Int) {
        logger.debug { "loading ad for '$pageIndex'" }
        // With no cached flight for this index, the view stays unconfigured and loaded stays
        // false, so didAppear is never called.
        adCache[pageIndex]?.let { flight ->
            logger.debug { "got ad for '$pageIndex': $flight" }
            adView.configure(flight) { ad ->
                logger.info { "ad ready: $ad" }
                loaded = true
            }
        }
    }

    companion object {
        fun createFragment(pageIndex: Int): RichieAdFragment {
            // The page index is set right after construction, before any lifecycle callback reads
            // it.
            return RichieAdFragment().apply { this.pageIndex = pageIndex }
        }
    }
}
