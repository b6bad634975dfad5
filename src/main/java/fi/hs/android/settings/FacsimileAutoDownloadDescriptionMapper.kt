/*
 * Chooses the description string resource for facsimile auto-download by login state, with a
 * separate text for users who are not logged in.
 */
package fi.hs.android.settings

object FacsimileAutoDownloadDescriptionMapper : (Boolean) -> Int {
    override fun invoke(loggedIn: Boolean) = when (loggedIn) {
        true -> R.string.settings_facsimiles_auto_download_description
        false -> R.string.settings_facsimiles_auto_download_description_not_logged_in
    }
}
