package fi.hs.android.library

import fi.selbenix.booklibraryui.BookLibraryController
import org.koin.core.scope.Scope

class Library(scope: Scope) {
    private var internalScope: Scope? = scope

    // Resolves the controller once so that it gets created, then releases the scope.
    fun init() {
        internalScope?.get<BookLibraryController>()
        // Dropping the scope makes any later init call do nothing.
        internalScope = null
    }
}
