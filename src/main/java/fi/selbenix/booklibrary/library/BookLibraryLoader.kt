/*
 * Waits for the epub library, the audiobook library and the library content feed to finish
 * loading, then runs the completion callback given to startLoading. Each source reports through
 * its own listener, which sets a flag and rechecks the flags. Completion runs from any listener
 * call made once the epub, audiobook and feed flags are all true. When an editions context exists,
 * editions are loaded through its init token.
 */
package fi.selbenix.booklibrary.library

import fi.selbenix.audiobooks.AudiobookLibrary
import fi.selbenix.booklibrary.feed.LibraryContentFeedHolder
import fi.selbenix.books.Library
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable

internal class BookLibraryLoader(
    private val epubLibrary: Library,
    private val audiobookLibrary: AudiobookLibrary,
    private val editionsBooksContext: EditionsBooksContext?,
    private val libraryContentFeedHolder: LibraryContentFeedHolder
) {

    private val disposeBag = CompositeDisposable()

    private var epubLoadingCompleted = false
    private var audiobookLoadingCompleted = false
    private var editionsLoadingCompleted = false
    private var libraryContentFeedUpdateCompleted = false

    /**
     * Set by startLoading. It is lateinit, so no completion check may run before startLoading has
     * been called.
     */
    private lateinit var completion: () -> Unit

    fun startLoading(completion: () -> Unit) {
        this.completion = completion

        epubLibrary.startLoadingBooksFromDisk()
        epubLibrary.addListener(object : Library.Listener {
            override fun onLoadedBooksFromDisk() {
                onEpubLoadingFinished()
            }
        })

        audiobookLibrary.startLoadingAudiobooksFromDisk()
        audiobookLibrary.addListener {
            onAudiobookLoadingFinished()
        }

        // Only a COMPLETED init state triggers updateFeed; WAITING and FAILED emissions do
        // nothing. Without an editions context, the editions step counts as done at once.
        val disposable: Disposable? = editionsBooksContext?.initToken?.initCompleted?.subscribeBy(onNext = { initCompletion ->
            if (initCompletion == EditionsInitToken.InitCompletion.COMPLETED) {
                editionsBooksContext.editions.updateFeed {
                    onEditionsLoadingFinished(it)
                }
            }
        }) ?: run {
            editionsLoadingCompleted = true
            null
        }
        if (disposable != null) {
            disposeBag.add(disposable)
        }

        // If a feed already exists, the step is marked done up front instead of waiting for a
        // listener call.
        if (libraryContentFeedHolder.hasLibraryContentFeed) {
            libraryContentFeedUpdateCompleted = true
        }

        libraryContentFeedHolder.addListener {
            onLibraryContentFeedUpdated()
        }
    }

    private fun checkCompletionState() {
        if (epubLoadingCompleted && audiobookLoadingCompleted && libraryContentFeedUpdateCompleted) {
            completion()
        }
    }

    private fun onEpubLoadingFinished() {
        epubLoadingCompleted = true
        checkCompletionState()
    }

    private fun onAudiobookLoadingFinished() {
        audiobookLoadingCompleted = true
        checkCompletionState()
    }

    private fun onEditionsLoadingFinished(successful: Boolean) {
        editionsLoadingCompleted = true
        checkCompletionState()
    }

    private fun onLibraryContentFeedUpdated() {
        // An update that leaves no feed keeps the flag false, but the completion check still runs.
        if (libraryContentFeedHolder.hasLibraryContentFeed) {
            libraryContentFeedUpdateCompleted = true
        }
        checkCompletionState()
    }
}
