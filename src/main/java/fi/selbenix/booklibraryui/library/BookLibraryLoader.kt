/*
 * Builds the library's entry list by loading EPUB, audiobook and edition identifiers in parallel,
 * then letting the local item store turn the three collections into stored items, each wrapped in
 * a BookLibraryEntry sharing one delegate. Each source is a Single that starts its disk or feed
 * load and emits once the matching completion signal arrives. Subscriptions made while waiting for
 * editions initialisation are kept in the loader's disposeBag.
 */
package fi.selbenix.booklibraryui.library

import fi.selbenix.booklibraryui.audiobooks.AudiobookLibrary
import fi.selbenix.booklibraryui.books.Library
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.functions.Function3
import java.util.UUID

/* package */ class BookLibraryLoader(
    private val epubLibrary: Library,
    private val audiobookLibrary: AudiobookLibrary,
    private val editionsBooksContext: EditionsBooksContext?,
    private val localItemStore: LocalItemStore,
    private val entryDelegate: BookLibraryEntry.Delegate
) {
    /**
     * Collects the subscriptions created in loadEditions.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * zip waits for all three sources and fails if any fails; localItemStore.load returns its own
     * Single, hence the flatMap before mapping items to entries.
     */
    fun load(): Single<List<BookLibraryEntry>> =
        Single.zip(
            loadEpubs(),
            loadAudiobooks(),
            loadEditions(),
            Function3 { epubGuids, audiobooksGuids, editionsGuids ->
                localItemStore.load(
                    epubGuids,
                    audiobooksGuids,
                    editionsGuids
                )
            }
        ).flatMap { it }
         .map { item ->
             item.map { localItem ->
                 BookLibraryEntry(
                     entryDelegate,
                     localItem.guid,
                     localItem.editionsId,
                     localItem.secondaryGuid,
                     localItem.kind
                 )
             }
         }

    //region private

    private fun loadEpubs(): Single<Collection<Guid>> {
        // The listener is registered before the disk load starts so its completion callback is not
        // missed; it emits the guids of the books present at that moment.
        return Single.create { emitter ->
            val listener = {
                emitter.onSuccess(epubLibrary.books.map { it.guid })
            }
            epubLibrary.addListener(listener)
            epubLibrary.startLoadingBooksFromDisk()
        }
    }

    private fun loadAudiobooks(): Single<Collection<Guid>> {
        // The disk load starts when this method is called, not on subscription; the returned
        // Single reads the audiobook keys once loading completes.
        audiobookLibrary
            .startLoadingAudiobooksFromDisk()
        return audiobookLibrary
            .audiobookLoadingCompleted
            .map {
                audiobookLibrary.audiobooks.keys as Collection<Guid>
            }
    }

    private fun loadEditions(): Single<Collection<UUID>> {
        // With no editions context, init token or init signal, this succeeds at once with an empty
        // list; an init completion other than COMPLETED also yields an empty list.
        return Single.create { emitter ->
            editionsBooksContext?.initToken?.initCompleted?.let { initCompleted ->
                disposeBag.add(initCompleted.subscribeBy { initCompletion: EditionsInitToken.InitCompletion ->
                    if (initCompletion == EditionsInitToken.InitCompletion.COMPLETED) {
                        // The feed is updated first and the downloaded edition ids are read inside
                        // its callback, so they reflect the refreshed feed.
                        editionsBooksContext.editions.updateFeed {
                            val entries = editionsBooksContext.editions.downloadedEditionsProvider
                                .downloadedEditions()
                                .map { it.id }
                            emitter.onSuccess(entries)
                        }
                    } else {
                        emitter.onSuccess(emptyList())
                    }
                })
            } ?: emitter.onSuccess(emptyList())
        }
    }

    //endregion
}
