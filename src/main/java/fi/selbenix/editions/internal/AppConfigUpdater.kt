/*
 * Builds one AppconfigDownload per instance and exposes a callback-based refresh of the app
 * config. The init block must call UrlProvider.configure with the context and app id before
 * reading UrlProvider.appconfigUrl, so that the download is created with the configured address.
 */
package fi.selbenix.editions.internal

import android.content.Context
import android.content.SharedPreferences
import fi.selbenix.common.appconfig.AppconfigDownload
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.SdkConfig
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider

internal class AppConfigUpdater<T : SdkConfig>(
    context: Context,
    appId: String,
    downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    appconfigStore: AppconfigStore<T>,
    preferences: SharedPreferences,
    networkStateProvider: NetworkStateProvider
) {
    private val appconfigDownload: AppconfigDownload<T>

    init {
        UrlProvider.configure(
            context, appId
        )
        appconfigDownload = AppconfigDownload(
            UrlProvider.appconfigUrl,
            downloadFactory,
            downloadQueue,
            appconfigStore,
            preferences,
            networkStateProvider
        )
    }

    fun updateAppConfig(callback: (success: Boolean) -> Unit) {
        // Only EtagDownload.Result.FAILED maps to false; every other result value is reported to
        // the callback as success.
        appconfigDownload.download { result ->
            callback(result !== EtagDownload.Result.FAILED)
        }
    }
}
