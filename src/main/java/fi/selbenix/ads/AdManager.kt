package fi.selbenix.ads

import android.app.Application
import fi.selbenix.ads.interfaces.AdManagerListening
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.ads.interfaces.IAnalyticsUserTokenDownloader
import fi.selbenix.ads.interfaces.SlotAds
import fi.selbenix.common.StorageOption
import fi.selbenix.common.UiThreadExecutor
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * The app's ad manager. As an ad SDK it is a plain stand-in here: it keeps its networking and
 * listeners so that the editions run, and serves no ads (no slot ad is ever downloaded, no
 * flight is handed out, no user token is fetched).
 */
class AdManager private constructor(
    private val application: Application,
    private val applicationIdentifier: String,
    private val storageOption: StorageOption,
    private val appdataNetworking: AppdataNetworking,
) : AdManagerListening, SlotAds {

    /**
     * Told about the ad manager's state, for as long as it is registered.
     */
    interface PersistentListener {
        fun onAdManagerInvalidated() {}

        fun onLoaded(identifier: String, container: File)

        fun onLoadFailed(identifier: String, container: File)
    }

    private val slotListeners = mutableSetOf<AdManagerListening.SlotListener>()
    private val persistentListeners = mutableSetOf<PersistentListener>()
    private var usesSlotAds = false

    fun setUsesSlotAds() {
        usesSlotAds = true
    }

    override fun nextFlightForSlot(slotName: String): SlotAdFlight? = null

    override fun addSlotListener(listener: AdManagerListening.SlotListener) {
        slotListeners.add(listener)
    }

    override fun removeSlotListener(listener: AdManagerListening.SlotListener) {
        slotListeners.remove(listener)
    }

    override fun addPersistentListener(listener: PersistentListener) {
        persistentListeners.add(listener)
    }

    override fun removePersistentListener(listener: PersistentListener) {
        persistentListeners.remove(listener)
    }

    /**
     * No ad is ever loaded here.
     */
    fun hasLoadedAd(identifier: String, container: File): Boolean = false

    fun getAd(identifier: String, container: File): Ad? = null

    /**
     * Loads nothing: the registered listeners hear, on the main thread, that the load failed.
     */
    fun loadAd(identifier: String, url: URL, priority: Int, container: File) {
        UiThreadExecutor.execute {
            persistentListeners.toList().forEach { it.onLoadFailed(identifier, container) }
        }
    }

    /**
     * The ad analytics: sends nothing.
     */
    fun addAnalyticsEvent(category: String, path: JSONArray, attributes: JSONObject) {
    }

    private fun isDownloadingSlotAds(): Boolean = false

    private fun getAppdataNetworking(): AppdataNetworking = appdataNetworking

    private fun getUserToken(listener: IAnalyticsUserTokenDownloader.TokenListener) {
        listener.onToken(null)
    }

    /**
     * Where the MRAID script for the ads' web views would be kept; no file is ever stored.
     */
    private fun getMraidFile(): File? = null

    private fun invalidate() {
        slotListeners.clear()
        persistentListeners.toList().forEach { it.onAdManagerInvalidated() }
    }

    companion object {
        /**
         * The app's own ad manager, with internal storage and an app data queue of its own.
         */
        @JvmStatic
        fun create(application: Application, applicationIdentifier: String): AdManager =
            AdManager(application, applicationIdentifier, StorageOption.INTERNAL, AppdataNetworking(application))

        @JvmStatic
        private fun create(
            application: Application,
            applicationIdentifier: String,
            storageOption: StorageOption,
            appdataNetworking: AppdataNetworking,
            isAdInventoryAnalyticsEnabled: Boolean,
        ): AdManager = AdManager(application, applicationIdentifier, storageOption, appdataNetworking)
    }
}
