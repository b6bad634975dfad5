package fi.selbenix.booklibraryui

/**
 * Told by the library when the user leaves or returns to the top level of the library tab.
 */
interface LibraryNavigationDelegate {
    fun onDidNavigateFromLibraryTabTopLevel()

    fun onDidNavigateToLibraryTabTopLevel()
}
