package fi.selbenix.editions

import android.content.Context
import android.content.Intent
import fi.selbenix.common.interfaces.Cancelable

/** Interface for handling opening (and downloading) of editions. */
interface EditionPresenter {
    /**
     * Prepares, downloads and then opens an edition and shows it in an internal reader.
     *
     * @param edition The `Edition` object that should be shown.
     * @param context The `Context` implementation for starting activities.
     * @param onFinishedOpening Completion block that will return success or error once the opening
     * is complete.
     */
    fun openEdition(
        edition: Edition,
        context: Context,
        onFinishedOpening: (error: OpenError?) -> Unit
    )

    /**
     * Prepares, downloads and then opens an edition and shows it in an internal reader, starting
     * at the given page.
     *
     * @param edition The `Edition` object that should be shown.
     * @param context The `Context` implementation for starting activities.
     * @param page The index of the page that should be shown after opening.
     * @param onFinishedOpening Completion block that will return success or error once the opening
     * is complete.
     */
    fun openEdition(
        edition: Edition,
        context: Context,
        page: Int,
        onFinishedOpening: (error: OpenError?) -> Unit
    )

    /**
     * Unlike openEdition, this takes no Context and starts nothing. The prepared Intent is handed
     * to onIntentReady so the caller decides when and from where to launch the reader. Both
     * callback arguments are nullable, so check error before using intent.
     */
    fun getOpenEditionIntent(
        edition: Edition,
        onIntentReady: (intent: Intent?, error: OpenError?) -> Unit
    )

    /**
     * Same as the overload above, but the resulting Intent should open the reader at the given
     * page index.
     */
    fun getOpenEditionIntent(
        edition: Edition,
        page: Int,
        onIntentReady: (intent: Intent?, error: OpenError?) -> Unit
    )
    /**
     * Downloads the edition without opening it.
     *
     * The returned cancelable cancels the download operation.
     *
     * @param edition An `Edition` object that should be preloaded.
     * @param downloadProgressListener A `DownloadProgressListener` for tracking download progress.
     *
     * @return A `Cancelable` for canceling downloading the `Edition`.
     */
    fun downloadEdition(
        edition: Edition,
        downloadProgressListener: DownloadProgressListener
    ): Cancelable?
}
