/*
 * Base fragment that, once created, waits for the shared book library and then passes each library
 * update to the subclass's onBookLibraryUpdated. It also adds error-reporting breadcrumbs whenever
 * it resumes and whenever its tab becomes visible.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.valueOrThrow
import fi.selbenix.common.ui.tabbar.TabVisibility
import fi.selbenix.common.utils.RichieErrorReporting
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BookLibraryListeningFragment : Fragment(), TabVisibility {

    private val bookLibrary: ProviderSingleWrapper<BookLibrary> = Provider.bookLibrary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.lifecycleScope.launchWithOuterScope {
            val lib: BookLibrary = bookLibrary.single.valueOrThrow()

            // Collection runs in lifecycleScope, so it ends when the fragment's lifecycle is
            // destroyed.
            lib.onLibraryUpdated
                .onEach { onBookLibraryUpdated(it) }
                .launchIn(lifecycleScope)
        }
    }

    override fun onResume() {
        super.onResume()
        RichieErrorReporting.addBreadcrumb("Opened fragment: ${javaClass}")
    }

    /**
     * Only the change to visible adds a breadcrumb; hiding the tab records nothing.
     */
    override fun onTabVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            RichieErrorReporting.addBreadcrumb("Tab became visible with fragment: ${javaClass}")
        }
    }

    abstract fun onBookLibraryUpdated(bookLibrary: BookLibrary)
}
