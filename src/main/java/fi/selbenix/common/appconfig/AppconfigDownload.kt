/*
 * Fetches the app config with an ETag-based conditional download and hands the body to
 * AppconfigStore. download first checks connectivity and then runs an EtagDownload. Its delegate
 * reads and writes the stored ETag in SharedPreferences and saves the response when the download
 * completes. A failed download or a body that cannot be parsed clears the ETag, so the next
 * attempt fetches the full body again.
 */
package fi.selbenix.common.appconfig

import android.content.SharedPreferences

import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.urldownload.URLDownload

import java.net.URL

class AppconfigDownload<T : SdkConfig>(
    url: URL,
    downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    private val appconfigStore: AppconfigStore<T>,
    private val preferences: SharedPreferences,
    private val networkStateProvider: NetworkStateProvider
) {
    private val download: EtagDownload = EtagDownload(downloadFactory.downloadToMemory(url), downloadQueue)

    fun download(completion: (EtagDownload.Result) -> Unit) {
        if (!networkStateProvider.isInternetConnectionAvailable()) {
            Log.debug { "Internet connection not available." }
            completion(EtagDownload.Result.FAILED)
            return
        }
        download.download(object : EtagDownload.Delegate {
            override var etag: String?
                get() {
                    // The ETag is offered only when a parsed config exists. Otherwise the server
                    // could answer not-modified while nothing usable is stored locally.
                    if (appconfigStore.appconfig != null) {
                        return preferences.getString("richieappconfigetag", null)
                    }
                    return null
                }
                set(value) {
                    preferences.edit().putString("richieappconfigetag", value).apply()
                }

            override fun onDownloadCompleted(
                download: URLDownload,
                result: EtagDownload.Result
            ) {
                var finalResult = result

                if (finalResult == EtagDownload.Result.SUCCESS) {
                    val responseAsString = download.responseAsUTF8String
                    // A success whose body is missing or is rejected by the store becomes FAILED,
                    // so SUCCESS reaches the caller only once the new config has been stored.
                    if (responseAsString == null || !appconfigStore.setAppConfig(responseAsString)) {
                        finalResult = EtagDownload.Result.FAILED
                    }
                }
                if (finalResult == EtagDownload.Result.FAILED) {
                    preferences.edit().remove("richieappconfigetag").apply()
                }

                completion(finalResult)
            }
        })
    }
}
