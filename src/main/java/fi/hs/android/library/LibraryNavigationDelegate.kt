package fi.hs.android.library

import fi.hs.android.common.UnpersistedSettings
import fi.selbenix.booklibraryui.LibraryNavigationDelegate

// Hides the front page bottom navigation while the library tab's top level is left
fun navigationDelete(unpersistedSettings: UnpersistedSettings): LibraryNavigationDelegate = object : LibraryNavigationDelegate {
    override fun onDidNavigateFromLibraryTabTopLevel() {
        unpersistedSettings.frontPageBottomNaviVisibility = false
    }

    // Returning to the top level shows the bar again, which keeps it paired with the hide above.
    override fun onDidNavigateToLibraryTabTopLevel() {
        unpersistedSettings.frontPageBottomNaviVisibility = true
    }
}
