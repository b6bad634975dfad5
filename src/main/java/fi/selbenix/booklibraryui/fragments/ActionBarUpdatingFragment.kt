/*
 * Base fragment that shows or hides a custom action bar in its view and, when shown, asks the book
 * library controller's action bar provider to build it from the subclass's id and title. When the
 * built bar includes a miniplayer, a MiniplayerController is fed from the audio player's state
 * stream. The bar is built once the view exists and again on every actionBarUpdated emission while
 * the view lives. Rx subscriptions share one bag that is cleared with the view and disposed with
 * the fragment.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import fi.selbenix.booklibraryui.MiniplayerController
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding
import fi.selbenix.common.Optional
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.rx.valueOrThrow
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class ActionBarUpdatingFragment : BookLibraryListeningFragment() {

    /**
     * Kept as the Single itself and resolved at each use, so the action bar chain and the playback
     * state stream both start from it.
     */
    private val bookLibraryController = Provider.bookLibraryController.single
    val actionBarProvider = Provider.bookLibraryController.single.map { it.actionBarProvider }
    private val disposeBag = CompositeDisposable()
    open val isActionBarHidden = false
    private var miniplayerController: MiniplayerController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the bar right away; the collection below only reacts to later updates.
        updateActionBar(view)

        // Collected in the view lifecycle scope, so rebuilds stop once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWithOuterScope {
            bookLibraryController.valueOrThrow().actionBarUpdated
                .onEach {
                    updateActionBar()
                }
                .launchIn(this)
        }
    }

    override fun onDestroyView() {
        miniplayerController?.stopUpdating()
        miniplayerController = null
        // Clearing rather than disposing leaves the bag usable if the view is created again;
        // onDestroy disposes it for good.
        disposeBag.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposeBag.dispose()
        super.onDestroy()
    }

    abstract val actionBarId: Int?
    abstract val actionBarTitle: String?

    fun updateActionBar() {
        val view = view ?: return
        updateActionBar(view)
    }

    private fun updateActionBar(view: View) {
        // A hidden bar is never built, so no miniplayer is set up either.
        if (isActionBarHidden) {
            view.findViewById<ViewGroup?>(R.id.booklibrary_custom_action_bar)?.visibility = View.GONE
            return
        }

        view.findViewById<ViewGroup?>(R.id.booklibrary_custom_action_bar)?.apply {
            visibility = View.VISIBLE
            // A missing provider or a null bar both become Optional(null), so the chain still
            // emits and the success handler just sees a null result.
            actionBarProvider
                .flatMap { provider ->
                    provider?.actionBar(
                        id = actionBarId,
                        title = actionBarTitle,
                        actionBarContainerView = this,
                        actionBarView = this.findViewById(R.id.booklibraryui_custom_action_bar)
                    )?.map { Optional(it) } ?: Single.just(Optional(null))
                }
                .subscribeBy(
                    onSuccess = { (result) ->
                        if (result?.miniplayerView != null) {
                            updateMiniplayer(result.miniplayerView, result.miniplayerConfig)
                        }
                    }
                )
                .disposeIn(disposeBag)
        }
    }

    private fun updateMiniplayer(miniplayerView: BooklibraryuiMiniplayerBinding, config: MiniplayerController.Config?) {
        // Stops the old controller first so only the newest miniplayer view keeps being updated.
        miniplayerController?.stopUpdating()
        miniplayerController = MiniplayerController(miniplayerView).also {
            if (config != null) {
                it.applyConfiguration(config)
            }
        }
        // Each state reads the field when it arrives, so updates go to whichever controller is
        // current.
        bookLibraryController.toObservable().flatMap { it.audioPlayerGateway.state }.subscribeBy(
            onNext = {
                miniplayerController?.onPlaybackStateChanged(it)
            },
        )
            .disposeIn(disposeBag)
    }
}
