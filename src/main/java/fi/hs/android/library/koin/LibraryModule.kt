/*
 * Registers the library feature's singletons in a snap module: Library, LibraryBookOpening, and a
 * LibraryAnalyticsListener bound as BookLibraryAnalytics. It also registers a
 * BookLibraryController, which is started with services resolved from the same graph. Because the
 * controller is set up inside apply, start runs first, then the analytics listener is added, and
 * only then is the instance returned.
 */
package fi.hs.android.library.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.laneContentService.RichieTokenProviderFactory
import fi.hs.android.library.Library
import fi.hs.android.library.LibraryAnalyticsListener
import fi.hs.android.library.LibraryBookOpening
import fi.hs.android.library.articleOpener
import fi.hs.android.library.coverOverlayProvider
import fi.hs.android.library.readingListHost
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.booklibraryui.analytics.BookLibraryAnalytics
import org.koin.android.ext.koin.androidContext

/**
 * This is a getter, not a stored value, so each read of libraryModule calls snapModule again and
 * builds a new module.
 */
val libraryModule: SnapModule get() = snapModule {

    single<Library> { Library(this) }

    single<LibraryBookOpening> { LibraryBookOpening(this) }

    single<BookLibraryAnalytics> { LibraryAnalyticsListener(this) }

    single {
        BookLibraryController().apply {
            start(
                context = androidContext(),
                adManager = get(),
                tokenProvider = get<RichieTokenProviderFactory>().tokenProvider { safe, safeDialogs, organTag ->
                    if (!safe.isLoggedIn) {
                        safeDialogs.showLoginRequiredForLibraryDialog {}
                    } else {
                        safeDialogs.showErrorDialog()
                    }
                },
                bookOpening = get<LibraryBookOpening>(),
                // The reading list is the user's library favourites of the app's backend.
                readingListHost = readingListHost(get(), get(), get(), androidContext(), get(), this, get(), get(), get(), get(), this@single),
                articleOpener = articleOpener(this@single),
                coverOverlayProvider = coverOverlayProvider(androidContext(), get(), get(), get()),
                colorProvider = LibraryColorProvider(androidContext())
            )
            addAnalyticsListener(get<BookLibraryAnalytics>())
        }
    }


}
