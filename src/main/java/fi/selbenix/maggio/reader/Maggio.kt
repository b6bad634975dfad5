package fi.selbenix.maggio.reader

import android.content.Context
import android.view.Display
import fi.selbenix.ads.AdManager
import fi.selbenix.maggio.reader.bookmarks.BookmarksGateway

/**
 * The edition reader's configuration, shared by every reader screen: the ad manager its ads come
 * from, the display it renders for and the features the editions SDK turns on.
 */
class Maggio private constructor(
    val adManager: AdManager?,
    val display: Display,
    val context: Context,
) {
    var bookmarksGateway: BookmarksGateway? = null
        private set

    var disablePreplacedAds: Boolean = false
        private set

    var enableCrosswords: Boolean = false
        private set

    private fun setBookmarksGateway(bookmarksGateway: BookmarksGateway?) {
        this.bookmarksGateway = bookmarksGateway
    }

    private fun setDisablePreplacedAds(disablePreplacedAds: Boolean) {
        this.disablePreplacedAds = disablePreplacedAds
    }

    private fun setEnableCrosswords(enableCrosswords: Boolean) {
        this.enableCrosswords = enableCrosswords
    }

    companion object {
        private var instance: Maggio? = null

        /**
         * Replaces any earlier configuration.
         */
        @JvmStatic
        fun configureInstance(adManager: AdManager?, display: Display, context: Context) {
            instance = Maggio(adManager, display, context.applicationContext)
        }

        /**
         * Throws when [configureInstance] has not run.
         */
        @JvmStatic
        fun getInstance(): Maggio = instance ?: throw IllegalStateException("Maggio has not been configured")

        @JvmStatic
        private fun invalidateInstance() {
            instance = null
        }
    }
}
