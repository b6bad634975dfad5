package fi.selbenix.booklibraryui

import android.view.ViewGroup
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single

/** An object that handles the ActionBar used above publication content. */
interface ActionBarProvider {

    /**
     * Called by [ViewerFragment] when it needs a new ActionBar.
     *
     * The returned [Single] is expected to emit a [ExtraContents] when it's subscribed to.
     * It is expected to be subscribed on a background thread, so the implementor will need to
     * marshall UI operations to the main thread themselves if so desired.
     *
     * If there already is a pre-existing ActionBar, [onDestroyView] is always called prior to
     * calling [actionBar].
     *
     * @param id An id unique to the pub that the ActionBar is being requested for.
     * @param title The name of the pub that the ActionBar was requested for.
     * @param actionBarContainerView An empty view that is a child of the view the provided
     *        `actionBar` will be added to. It is given here so that this returned [Single] can
     *        begin loading in the out-of-ViewerFragment data eagerly, if so desired.
     * @param actionBarView The ActionBar will be added to this viewgroup.
     * @return A [Single] that emits the needed data required to display in the ActionBar.
     */
    fun actionBar(
        id: Int?,
        title: String?,
        actionBarContainerView: ViewGroup,
        actionBarView: ViewGroup
    ): Single<ExtraContents>?

    /**
     * Containes any extra needed data for the action bar.
     *
     * [miniplayerView] can be null, which indicates an absence of a miniplayer.
     *
     * @property miniplayerView The miniplayer to add under the actionbar. Absence of miniplayer
     * is possible by passing null.
     * @property miniplayerConfig The configuration for the miniplayer.
     */
    class ExtraContents(
        val miniplayerView: BooklibraryuiMiniplayerBinding?,
        val miniplayerConfig: MiniplayerController.Config
    )

    /**
     * The [ViewerFragment] will send button clicks to the host app via the [onButtonClicked]
     * Observable, allowing the host app to respond accordingly.
     */
    sealed class ButtonClick {
        // These are singletons, so a `when` over ButtonClick is exhaustive with these two cases.
        object Back : ButtonClick()
        object BookActions : ButtonClick()
    }

    /**
     * The host subscribes to this to react to back and book-actions presses from ViewerFragment.
     */
    val onButtonClicked: Observable<ButtonClick>

    /**
     * Called by [ViewerFragment] when its view is destroyed.
     *
     * Another call to [actionBar] is expected during the next view creation.
     */
    fun onDestroyView()
}
